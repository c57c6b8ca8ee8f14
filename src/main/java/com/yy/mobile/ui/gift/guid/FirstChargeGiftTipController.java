/*
 * Shows a small tip in the bottom-right corner of a RelativeLayout parent, with three mutually
 * exclusive variants that each showTips method switches between before calling show(). Tapping the
 * tip posts an event asking for the gift component to load, then hides the tip. Every show()
 * schedules a hide five seconds later. The tip views are found in onCreateView, so the show
 * methods only change visibility once the view exists; before that they still call show().
 */
package com.yy.mobile.ui.gift.guid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_loadGiftCompnont_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;

public class FirstChargeGiftTipController extends AbstractViewController {

    /**
     * First tip variant; together with mTips2 and mTips3 it stays null until onCreateView inflates
     * the layout.
     */
    private View mTips1;
    private View mTips2;
    /**
     * Only variant whose text is set in code, chosen in showTipsThree.
     */
    private TextView mTips3;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_firstcharge_tips, null);
        mTips1 = mRootView.findViewById(R.id.firstcharge_tips1);
        mTips2 = mRootView.findViewById(R.id.firstcharge_tips2);
        mTips3 = (TextView) mRootView.findViewById(R.id.firstcharge_tips3);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before hide(), so listeners receive it even though the tip
                // goes away on the same tap.
                RxBus.getDefault().post(new IFirstRechargeClient_loadGiftCompnont_EventArgs());
                hide();
            }
        });
        return mRootView;
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Applies the corner position once the view exists; later rotations reach
        // onOrientationChanged directly.
        onOrientationChanged(isLandScape());
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        // A view with no parent has no layout to adjust yet, so nothing is posted until it is
        // attached.
        if (mRootView != null && mRootView.getParent() != null) {
            // The change is posted to the handler rather than applied inline, so it runs as a
            // later message.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Fresh params replace the old ones instead of editing them, so any earlier
                    // rules or margins are dropped.
                    if (mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Pins the tip to the bottom-right corner, 47dp up and 9dp in from the
                        // edges.
                        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        if (isLandscape) {
                            rl.bottomMargin = DensityUtil.dip2px(getActivity(), 47);
                            rl.rightMargin = DensityUtil.dip2px(getActivity(), 9);
                        } else {
                            rl.bottomMargin = DensityUtil.dip2px(getActivity(), 47);
                            rl.rightMargin = DensityUtil.dip2px(getActivity(), 9);
                        }
                        mRootView.setLayoutParams(rl);
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        // Each call to show() queues its own hide, so a tip shown twice within five seconds is
        // hidden by the first timer.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 5000);
    }

    public void showTipsOne() {
        // The null check skips visibility changes before the view is inflated, but show() still
        // runs.
        if (mTips1 != null && mTips2 != null && mTips3 != null) {
            mTips1.setVisibility(View.VISIBLE);
            mTips2.setVisibility(View.GONE);
            mTips3.setVisibility(View.GONE);
        }
        show();
    }

    public void showTipsTwo() {
        if (mTips1 != null && mTips2 != null && mTips3 != null) {
            mTips1.setVisibility(View.GONE);
            mTips2.setVisibility(View.VISIBLE);
            mTips3.setVisibility(View.GONE);
        }
        show();
    }

    public void showTipsThree(int totalFirstRechargeDays) {
        if (mTips1 != null && mTips2 != null && mTips3 != null) {
            mTips1.setVisibility(View.GONE);
            mTips2.setVisibility(View.GONE);
            mTips3.setVisibility(View.VISIBLE);
            // Picks one of two fixed texts: the first when totalFirstRechargeDays is below 3 (for
            // example 2), the second for 3 or more.
            if (totalFirstRechargeDays < 3) {
                mTips3.setText("限时3天钜惠，首充好礼不断");
            } else {
                mTips3.setText("限时特惠，首充好礼不断");
            }
        }
        show();
    }
}
