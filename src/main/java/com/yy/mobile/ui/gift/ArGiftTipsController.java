/*
 * The dismiss timer starts once in onViewCreated rather than in show, so the three seconds count
 * from view creation. Orientation changes place the bubble bottom-right with 50dp and 10dp
 * margins, then post an arrow adjustment.
 */
package com.yy.mobile.ui.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;

/**
 * AR礼物的vr up提示气泡，显示3s后自动消失
 */
public class ArGiftTipsController extends AbstractViewController{
    private BubbleLayout mBubbleLayout;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_gift_vr_up_tips,null);
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mBubbleLayout = (BubbleLayout) view;
        onOrientationChanged(isLandScape());

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },3000);
    }

    @Override
    protected void onOrientationChanged(boolean landScape) {
        // Nothing happens until the root is attached to a parent.
        if(mRootView != null && mRootView.getParent() != null){
            // Alignment rules only take effect in a RelativeLayout, so other parent types keep
            // their current params.
            if(mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 50);
                layoutParams.rightMargin = DensityUtil.dip2px(getActivity(), 10);
                mRootView.setLayoutParams(layoutParams);
            }
            // Posted so it runs after the current layout request and getMeasuredWidth reflects the
            // new size; the arrow sits 24dp left of the right edge, e.g. if 24dp converts to 48
            // px, a 300 px bubble puts it at 252 px.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mBubbleLayout.setArrowPosition(mBubbleLayout.getMeasuredWidth() - DensityUtil.dip2px(getActivity(), 24));
                }
            });
        }
    }
}
