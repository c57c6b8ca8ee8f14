/*
 * Hosts the heat-ball effect inside the live module framework. init builds a
 * HeatBallEffectController on the module context's view at index 0 and gives it the current
 * orientation. Later orientation changes are forwarded to it, and dispose destroys it; null checks
 * cover calls that come before init.
 */
package com.yy.live.module.heatball;

import android.content.res.Configuration;
import android.view.ViewGroup;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.gift.hotball.HeatBallEffectController;

public class HotBallModule extends ELBasicModule {

    private HeatBallEffectController heatBallEffectController;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);

        ViewGroup parent = moduleContext.getView(0);
        heatBallEffectController = new HeatBallEffectController(mContext, parent);

        // Only ORIENTATION_LANDSCAPE passes true; portrait and undefined configurations both count
        // as not landscape.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            heatBallEffectController.setOrientation(true);
        } else {
            heatBallEffectController.setOrientation(false);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (heatBallEffectController != null) {
            heatBallEffectController.onDestroy();
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (heatBallEffectController != null) {
            heatBallEffectController.onOrientationChange(isLandscape);
        }
    }
}
