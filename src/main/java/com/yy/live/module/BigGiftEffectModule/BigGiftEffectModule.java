/*
 * Hosts the big gift effect in a live-room module. init takes the first view of the module context
 * as a RelativeLayout and gives it, with the context, to a new BigGiftEffectController. Later
 * orientation, pause, resume and dispose callbacks are forwarded to that controller. Each forward
 * is guarded by a null check, so a callback that arrives before init does nothing.
 */
package com.yy.live.module.BigGiftEffectModule;

import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.gift.BigGiftEffectController;
import com.yy.mobile.util.log.MLog;

public class BigGiftEffectModule extends ELBasicModule {

    private static final String TAG = "BigGiftEffectModule";

    BigGiftEffectController bigGiftEffectController;

    RelativeLayout viewGroup;

    @Override
    public void init(ELModuleContext moduleContext, String pluginName) {

        super.init(moduleContext, pluginName);

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "[wwd 大礼物特效模板]");
        }

        // The cast requires view 0 to be a RelativeLayout; any other type throws
        // ClassCastException here.
        viewGroup = (RelativeLayout) moduleContext.getView(0);

        bigGiftEffectController = new BigGiftEffectController();
        // The controller is given its context and container before any lifecycle callback can
        // reach it.
        bigGiftEffectController.setViewInfo(mContext, viewGroup);
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (bigGiftEffectController != null) {
            bigGiftEffectController.onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();

        if (bigGiftEffectController != null) {
            // deInit runs after the base class has disposed; the field keeps its reference
            // afterwards.
            bigGiftEffectController.deInit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (bigGiftEffectController != null) {
            bigGiftEffectController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bigGiftEffectController != null) {
            bigGiftEffectController.onResume();
        }
    }
}
