/*
 * Shows the award result of an ad red packet: the gift icon, the gift name, and an optional button
 * that opens the award page. onCreate reads the result from the "ad" argument. onCreateContentView
 * fixes the title and hides the button. initViews fills the views from the result and shows the
 * button only when giftAwardUrl is non-empty. A tap builds the page URL from common request
 * parameters plus the current channel and packet id, closes the popup and opens the page in a web
 * view.
 */
package com.yy.mobile.ui.redpacket.adredpacket.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.image.RoundConerImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.redpacket.PageCategory;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.redpacket.AdRedPacketResult;
import com.yymobile.core.redpacket.AdSkinConfig;
import com.yymobile.core.utils.CommonParamUtil;

import java.io.File;

public class AdRedPacketResultAwardComponent extends AdRedPacketTemplate {
    public static final String TAG = "AdRedPacketResultAwardComponent";

    private RoundConerImageView ivGift;
    private TextView tvResult;
    private Button btnSend;

    /**
     * Stays null when no arguments are given. The views then keep their layout defaults and the
     * button stays invisible.
     */
    AdRedPacketResult mAdRedPacketResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAdRedPacketResult = arguments.getParcelable("ad");
            MLog.info(TAG, "->onCreate " + mAdRedPacketResult);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, RelativeLayout parent, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.adredpacket_template_result_award, parent, false);

        tvTitle.setText("\u606d\u559c\u4f60\u83b7\u5f97");
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);

        ivGift = (RoundConerImageView) content.findViewById(R.id.iv_gift);
        tvResult = (TextView) content.findViewById(R.id.tv_result);
        btnSend = (Button) content.findViewById(R.id.btn_send);
        // INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden.
        btnSend.setVisibility(View.INVISIBLE);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the URL check from initViews, so a tap without a URL does nothing.
                if (mAdRedPacketResult != null && !FP.empty(mAdRedPacketResult.giftAwardUrl)) {

                    RequestParam param = CommonParamUtil.fillCommonParam();
                    // The channel ids are read at tap time, so they reflect the channel the viewer
                    // is in at that moment.
                    param.put("topCid", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
                    param.put("subCid", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid));
                    param.put("adRPId", mAdRedPacketResult.redPacketId);

                    // The parameters are appended as a query string to giftAwardUrl.
                    String url = RequestManager.getUrlWithQueryString(mAdRedPacketResult.giftAwardUrl, param);
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "->onClick award url=%s", url);
                    }
                    // When the navigation API is absent, the popup neither closes nor navigates.
                    if (CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                        // Closing through the close button runs its usual close handling before
                        // the web view opens.
                        ivClose.performClick();
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(getActivity(), url);
                    }
                }
            }
        });

        return content;
    }

    @Override
    protected void onLoadSkin(String rootDir, AdSkinConfig skinConfig) {
        // The text color uses the skin's button RGB at full opacity, while the background waits on
        // an asynchronous load. A failed load keeps the layout's background.
        int btnColor = Color.argb(255, skinConfig.btnR, skinConfig.btnG, skinConfig.btnB);
        btnSend.setTextColor(btnColor);
        if (!FP.empty(skinConfig.button2)) {
            ImageLoader.loadBitmap(getActivity(), rootDir + File.separator + skinConfig.button2, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onLoadFailed(Exception e) {

                }

                @Override
                public void onResourceReady(Bitmap bitmap) {
                    ViewUtils.setBackground(btnSend, new BitmapDrawable(btnSend.getResources(), bitmap));
                }
            });
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Marks this page with category C, as the other result pages do.
        mRedPacketItem.category = PageCategory.C;
        if (mAdRedPacketResult != null) {
            if (!FP.empty(mAdRedPacketResult.giftIconUrl)) {
                // The default gift drawable is passed for use while the icon loads or if it cannot
                // be loaded.
                ImageLoader.loadImage(ivGift, mAdRedPacketResult.giftIconUrl, R.drawable.lr_ic_default_gift);
            }
            if (!FP.empty(mAdRedPacketResult.giftName)) {
                tvResult.setText(mAdRedPacketResult.giftName);
            }
            if (!FP.empty(mAdRedPacketResult.giftAwardUrl)) {
                btnSend.setVisibility(View.VISIBLE);
            } else {
                btnSend.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
