/*
 * Wraps a NobleSeatController in a live-room module. init builds the controller from the module's
 * context and its component's fragment manager. Orientation, resume, pause and dispose callbacks
 * are then passed on to it for as long as it exists.
 */
package com.yy.live.module.nobleSeat;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.nobleSeat.NobleSeatController;

public class NobleSeatModule extends ELBasicModule {
    protected NobleSeatController nobleSeatController;
    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        initController();
    }

    /**
     * Called from init only after super.init has run, since it reads mContext and mComponent.
     */
    protected void initController() {
        nobleSeatController = new NobleSeatController();
        nobleSeatController.init(mContext, mComponent.getFragmentManager());
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (nobleSeatController != null) {
            nobleSeatController.onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nobleSeatController != null) {
            nobleSeatController.onResume();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (nobleSeatController != null) {
            nobleSeatController.onDispose();
            // Dropped after dispose, so the null checks in the other callbacks skip a disposed
            // controller.
            nobleSeatController = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nobleSeatController != null) {
            nobleSeatController.onPause();
        }
    }
}
