/*
 * Shows the result page for a grab that won nothing. It has two text lines whose color comes from
 * the skin's text RGB, and initViews marks the page as category C.
 */
package com.yy.mobile.ui.redpacket.adredpacket.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.redpacket.PageCategory;
import com.yymobile.core.redpacket.AdSkinConfig;

public class AdRedPacketResultNoneComponent extends AdRedPacketTemplate {
    public static final String TAG = "AdRedPacketResultNoneComponent";


    private TextView tvResult1;
    private TextView tvResult2;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, RelativeLayout parent, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.adredpacket_template_result_none, parent, false);
        tvResult1 = (TextView) content.findViewById(R.id.tv_result_1);
        tvResult2 = (TextView) content.findViewById(R.id.tv_result_2);
        return content;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Uses the same category C as the other result pages.
        mRedPacketItem.category = PageCategory.C;
    }

    @Override
    protected void onLoadSkin(String rootDir, AdSkinConfig skinConfig) {
        // Both lines get the skin's text color at full opacity; the texts themselves come from the
        // layout.
        int color = Color.argb(255, skinConfig.textR, skinConfig.textG, skinConfig.textB);
        tvResult1.setTextColor(color);
        tvResult2.setTextColor(color);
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
