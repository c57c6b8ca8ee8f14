/*
 * Shows one row of the lucky list (rank badge, gift icon, name and amount), all read from the
 * LuckyListItemInfo given at construction. initView inflates the row layout and adds it as a
 * full-width child 40 dp high, so the row is fixed once it is built. The one-argument constructor
 * uses a newly constructed LuckyListItemInfo.
 */
package com.yy.mobile.ui.turntable.popuptips;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yymobile.core.gift.GiftConfigParser;

public class LuckyListItemView extends RelativeLayout {

    private LuckyListItemInfo mItemInfo = new LuckyListItemInfo();
    private RelativeLayout mRootView;
    private Context mContext;
    private TextView tvRank,tvName,tvNum;
    private RecycleImageView giftIcon;

    public LuckyListItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LuckyListItemView(Context context, LuckyListItemInfo item) {
        super(context);
        mContext = context;
        mItemInfo = item;
        initView();
    }

    private void initView(){
        mRootView = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.layout_luckylist_item,null);
        tvName = (TextView)mRootView.findViewById(R.id.tv_name);
        tvNum = (TextView)mRootView.findViewById(R.id.tv_num);
        tvRank = (TextView)mRootView.findViewById(R.id.tv_rank);
        giftIcon = (RecycleImageView)mRootView.findViewById(R.id.gift_icon);
        // giftType "1" uses the bundled red diamond icon. Any other type looks up the gift config
        // by the parsed id and loads its iconPath. When no config item exists it passes an empty
        // path, with lr_ic_default_gift given as the default drawable.
        if ("1".equals(mItemInfo.giftType)) {
            giftIcon.setImageResource(R.drawable.icon_red_diamond);
        } else {
            String gifticon = "";
            if (GiftConfigParser.getInstance().getGiftConfigItemByType(StringUtils.safeParseInt(mItemInfo.id))!=null) {
                gifticon = GiftConfigParser.getInstance().getGiftConfigItemByType(StringUtils.safeParseInt(mItemInfo.id)).iconPath;
            }
            ImageLoader.loadImage(gifticon, giftIcon, ImageConfig.smallImageConfig(), R.drawable.lr_ic_default_gift);
        }
        // A null or empty name is replaced with a fixed default name, which is written back into
        // the item itself.
        if (mItemInfo.name == null || "".equals(mItemInfo.name)) {
            mItemInfo.name = "手机YY新人";
        }
        tvName.setText(mItemInfo.name);
        tvNum.setText(mItemInfo.num);
        // Rank 0 shows the text "4+". Ranks 1 to 3 get their own badge background and no text is
        // set, and any other rank leaves the badge as inflated.
        if (mItemInfo.rank == 0) {
            tvRank.setText("4+");
        } else if (mItemInfo.rank == 1) {
            tvRank.setBackgroundResource(R.drawable.bg_luckylist_rank1);
        } else if (mItemInfo.rank == 2) {
            tvRank.setBackgroundResource(R.drawable.bg_luckylist_rank2);
        } else if (mItemInfo.rank == 3) {
            tvRank.setBackgroundResource(R.drawable.bg_luckylist_rank3);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int)ResolutionUtils.convertDpToPixel(40, mContext));
        addView(mRootView,params);
    }

}
