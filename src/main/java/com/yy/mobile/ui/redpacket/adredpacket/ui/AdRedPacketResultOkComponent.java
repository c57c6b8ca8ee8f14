/*
 * Shows the result page for a successful grab, with the amount won taken from the result passed in
 * the "ad" argument. onCreate reads that result. onCreateContentView fixes the title and blanks
 * the result line. initViews writes the formatted amount followed by a fixed suffix, and
 * onLoadSkin colors the line.
 */
package com.yy.mobile.ui.redpacket.adredpacket.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.redpacket.PageCategory;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yymobile.core.redpacket.AdRedPacketResult;
import com.yymobile.core.redpacket.AdSkinConfig;

public class AdRedPacketResultOkComponent extends AdRedPacketTemplate {
    public static final String TAG = "AdRedPacketResultOkComponent";

    AdRedPacketResult mAdRedPacketResult;

    private TextView mTvResult1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAdRedPacketResult = arguments.getParcelable("ad");
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, RelativeLayout parent, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.adredpacket_template_result_ok, parent, false);
        tvTitle.setText("\u606d\u559c\u4f60\u83b7\u5f97");
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);


        mTvResult1 = (TextView) content.findViewById(R.id.tv_result_1);

        // Blanking the line first means it stays empty unless initViews finds a positive amount.
        mTvResult1.setText("");
        return content;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRedPacketItem.category = PageCategory.C;
        if (mAdRedPacketResult != null) {
            // A zero or negative amount, or no result at all, leaves the line blank.
            if (mAdRedPacketResult.giftGrabRediamond > 0) {
                String s = "";
                try {
                    // If formatting throws, the plain decimal digits are used instead; for example
                    // 12345 becomes "12345".
                    s = StringUtils.formatCommonSeperate(mAdRedPacketResult.giftGrabRediamond);
                } catch (Exception e) {
                    s = String.valueOf(mAdRedPacketResult.giftGrabRediamond);
                }
                if (!FP.empty(s)) {
                    mTvResult1.setText(s + "\u6d3b\u52a8\u7ea2\u94bb");
                }
            }

        }
    }

    @Override
    protected void onLoadSkin(String rootDir, AdSkinConfig skinConfig) {
        // The result line takes the skin's text RGB at full opacity.
        mTvResult1.setTextColor(Color.argb(255, skinConfig.textR, skinConfig.textG, skinConfig.textB));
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
