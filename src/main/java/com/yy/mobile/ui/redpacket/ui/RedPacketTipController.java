/*
 * Shows a small bubble tip inside a RelativeLayout parent that closes when it is tapped.
 * onCreateView inflates it without a parent, onViewCreated wires the tap to dismiss and exposes
 * the text view, and onOrientationChanged pins the tip to the top-left.
 */
package com.yy.mobile.ui.redpacket.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;
import com.yy.mobile.util.ResolutionUtils;

public class RedPacketTipController extends AbstractViewController {
    /**
     * Public so callers can set the tip text once onViewCreated has bound it.
     */
    public TextView vaultTip;
    private BubbleLayout mBubbleLayout;

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_red_packet_vault_tip, null);
    }

    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The inflated root must be a BubbleLayout, or this cast throws.
        mBubbleLayout = (BubbleLayout) view;
        findViewById(R.id.vault_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        vaultTip = (TextView) findViewById(R.id.vault_tip_txt);
        onOrientationChanged(isLandScape());
    }

    protected void onOrientationChanged(boolean isLandscape) {
        // The isLandscape flag is not used: whenever the tip is attached it gets the same
        // top-aligned placement, 30 dp from the top and 10 dp from the left.
        if (mRootView != null && mRootView.getParent() != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.topMargin = (int) ResolutionUtils.convertDpToPixel(30f, getActivity());
            lp.leftMargin = (int) ResolutionUtils.convertDpToPixel(10f, getActivity());
            mRootView.setLayoutParams(lp);
        }
    }
}
