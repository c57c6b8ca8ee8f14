/*
 * Builds and fills the banner view shown with a big gift effect. The constructor inflates a
 * layout, looks up the sender, gift name, gift icon and count views, and sets a count of 1 and a
 * default background. Callers then push content through setBannerInfo, setGiftAreaText and
 * setGiftNumber. setBannerInfo and setGiftNumber skip the sender, gift-name and count views when
 * the value matches the one last written, so repeated calls with the same data leave those views
 * untouched. The banner's dp size is converted to pixels and stored in static fields shared by
 * every instance.
 */
package com.yy.mobile.ui.gift.BigGift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.util.ResolutionUtils;

public class BigGiftBanner {
    private Context mContext;    
    private View mRootView;
    
    private RecycleImageView mIvBannerImageBg;
    private TextView mTvSendName;       //送礼人
    private TextView mTvGiftName;       //礼物名称
    private RecycleImageView mIvGiftIcon;
    private TextView mTvGiftNumber;     //礼物数量
    
    /**
     * Last count written to the count view; it starts at 0, so the first setGiftNumber(1) from
     * init differs and writes "x1".
     */
    private int giftNumber = 0;
    
    /**
     * Last sender name and gift text applied, kept only to skip redundant view updates.
     */
    private String tempSendName;
    private String tempGiftName;
    
    /**
     * Banner size in dp; init converts these to pixels into bannerWidth and bannerHeight.
     */
    private static final int BannerWidht = 260;
    private static final int BannerHeight = 22;
    
    /**
     * Pixel size of the banner, static and so overwritten by each new instance's init; 0 until the
     * first banner is built.
     */
    public static int bannerWidth = 0;
    public static int bannerHeight = 0;
    
    
    
    public BigGiftBanner(Context context) {
        mContext = context;
        // Inflated without a parent, so the caller attaches the view returned by getBannerView.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.banner_big_gift_layout, null);
        init();
    }
    
    
    public View getBannerView() {
        return mRootView;
    }
    
    private void init() {
        mIvBannerImageBg = (RecycleImageView)mRootView.findViewById(R.id.banner_bg_id);
        bannerWidth = (int) ResolutionUtils.convertDpToPixel(BannerWidht, mContext);
        bannerHeight = (int) ResolutionUtils.convertDpToPixel(BannerHeight, mContext);
        mTvSendName = (TextView)mRootView.findViewById(R.id.banner_userName);
        mTvGiftName = (TextView)mRootView.findViewById(R.id.banner_giftName);
        mIvGiftIcon = (RecycleImageView)mRootView.findViewById(R.id.banner_giftIcon);
        mTvGiftNumber = (TextView)mRootView.findViewById(R.id.banner_giftNumber);
        // Runs after the view lookups because setGiftNumber writes to mTvGiftNumber without a null
        // check.
        setGiftNumber(1);
        setBannerBackground(R.drawable.big_gift_effect_bg);
    }
    
    
    public void setBannerBackground(int resId) {
        if(mIvBannerImageBg != null) {
            mIvBannerImageBg.setBackgroundResource(resId);
        }
    }
    
    /**
     * 设置Banner区不同内容的信息
     */
    public void setBannerInfo(String name,String giftName,String giftIconUrl,int nobleLevel) {
        // Returns with no change if either name is null; giftIconUrl is not checked here and goes
        // straight to the image loader.
        if(name == null || giftName == null) return ;    
        //送礼人
    {
        // The sender text and noble icon are only rebuilt when the name changes, so a new
        // nobleLevel with the same name leaves the icon as it was.
        if(!name.equals(tempSendName)) {
            tempSendName = name;
            if(mTvSendName != null) {
                mTvSendName.setText(name);
                if (nobleLevel > 0) {
                    Drawable drawable = mContext.getResources().getDrawable(EntIdentityIconSet.getIconResId(nobleLevel));

                    if (drawable != null) {
                        // setCompoundDrawables uses the drawable's own bounds, so they are set
                        // first to a 20dp square placed left of the name.
                        drawable.setBounds(0, 0, (int) ResolutionUtils.convertDpToPixel(20, mContext),  (int) ResolutionUtils.convertDpToPixel(20, mContext));
                        mTvSendName.setCompoundDrawables(drawable, null, null, null);
                    }
                }else{
                    // Without a noble level the icon is cleared and a 2dp top padding is applied
                    // instead.
                    mTvSendName.setCompoundDrawables(null, null, null, null);
                    mTvSendName.setPadding(0, (int) ResolutionUtils.convertDpToPixel(2, mContext), 0,0);
                }
            }
        }
    }
    
    //礼物名称 
    {
        if(!giftName.equals(tempGiftName)) {
            tempGiftName = giftName;
            if(mTvGiftName != null) {
                // Displayed as "送" followed by the gift name.
                String strGiftName = String.format("送%s", giftName);
                mTvGiftName.setText(strGiftName);
            }
        }
    }
    
    //礼物图标
    {
        if(mIvGiftIcon != null) {
            // The icon is reloaded on every call, with the default gift image as fallback.
            ImageLoader.loadImage(giftIconUrl, mIvGiftIcon, ImageConfig.defaultImageConfig(),R.drawable.lr_ic_default_gift);
        }
    }
    
    
    
    }
    
    public void setGiftAreaText(SpannableString spannableStr) {
        if(mTvGiftName != null) {
            if(null != spannableStr) {
                // Records the span's plain text as the last gift text, so a later setBannerInfo
                // only rewrites the view when its gift name differs from this text.
                tempGiftName = spannableStr.toString();
                mTvGiftName.setText(spannableStr);
            }
        }
    }
    
    
    public void setGiftNumber(int giftNumber) {
        if(this.giftNumber != giftNumber) {
            this.giftNumber = giftNumber;
            String strGiftNumber = String.format("x%d", giftNumber);
            // Formatted as "x" plus the count, e.g. 5 gives "x5".
            mTvGiftNumber.setText(strGiftNumber);
        }
    }
}
