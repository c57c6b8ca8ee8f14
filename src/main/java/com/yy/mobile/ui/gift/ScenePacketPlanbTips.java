/*
 * Tips view that pins itself to the bottom-right of a RelativeLayout parent in portrait and hides
 * in landscape, both when the orientation changes and whenever it is shown.
 */
package com.yy.mobile.ui.gift;

import android.widget.RelativeLayout;

import com.yy.mobile.ui.gift.guid.ScenePacketTips;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;

public class ScenePacketPlanbTips extends ScenePacketTips{

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        // Only RelativeLayout params can carry these alignment rules; tips in any other parent are
        // left unchanged.
        if(mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if(isLandscape){
                hide();
            } else {
                // Margins of 10 dp on the right and 47 dp at the bottom, converted to pixels for
                // the screen's density.
                lp.rightMargin = DensityUtil.dip2px(getActivity(), 10);
                lp.bottomMargin = DensityUtil.dip2px(getActivity(), 47);
            }
            mRootView.requestLayout();
        }
    }

    @Override
    public void show() {
        super.show();
        // show runs first and then hides again in landscape, so in that orientation the tips end
        // up hidden.
        if(isLandScape()){
            MLog.info("ScenePacketPlanbTips", "landscape");
            hide();
        }
    }
}
