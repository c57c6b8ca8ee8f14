/*
 * Shows the first-send tip bubble, hides it on tap or five seconds after each show, and places it
 * bottom-right of its parent at a fixed 157 by 47dp. In landscape the bottom margin is 87dp and in
 * portrait 47dp; the right margin is 25dp in both.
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
import com.yy.mobile.util.ScreenUtil;

public class FirstSendTipsController extends AbstractViewController {

    private View tipsView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the return so the tip view can be looked up from it and given its click
        // listener here.
        mRootView = inflater.inflate(R.layout.layout_firstsend_tips,null);
        tipsView = mRootView.findViewById(R.id.firstsend_tips);
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        return mRootView;
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        onOrientationChanged(isLandScape());
    }

    @Override
    protected void onOrientationChanged(boolean landScape) {
        // Layout params are set on tipsView, not on the root, and only once tipsView has a parent.
        if(tipsView != null && tipsView.getParent() != null){
            // Posted, so the params are built later from the handler's queue; landScape is
            // captured from this call.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The alignment rules apply only inside a RelativeLayout, so other parent
                    // types are left alone.
                    if(tipsView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.getInstance().dip2px(157), ScreenUtil.getInstance().dip2px(47));
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        if(landScape){
                            layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 87);
                            layoutParams.rightMargin = DensityUtil.dip2px(getActivity(), 25);
                        }else{
                            layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 47);
                            layoutParams.rightMargin = DensityUtil.dip2px(getActivity(), 25);
                        }
                        tipsView.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    @Override
    public void show(){
        super.show();
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        },5000);
    }
}
