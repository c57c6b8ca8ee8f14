/*
 * Hosts a ConfessionWallController inside a behavior component. init builds the controller with a
 * user-type RevenueDrive and the module context's first view. The orientation, resume, pause,
 * dispose and visibility callbacks are each forwarded to the controller. Every forward is
 * null-guarded, so a call made before init does nothing.
 */
package com.yy.live.module.comfessionwallmodule;

import android.widget.RelativeLayout;

import com.yy.live.basic.ELAbsBehaviorComponent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.comfessionwall.BaseDrive;
import com.yy.mobile.ui.comfessionwall.ConfessionWallController;
import com.yy.mobile.ui.comfessionwall.RevenueDrive;

public class ConfessionWallModule extends ELAbsBehaviorComponent {

    ConfessionWallController confessionWallController;

    @Override
    public void init(ELModuleContext moduleContext, String point) {
        super.init(moduleContext, point);

        // The null check stops a repeated init from building a second controller, so the first
        // controller and its view are kept.
        if (confessionWallController == null) {
            RevenueDrive revenueDrive = null;
            revenueDrive = new RevenueDrive(BaseDrive.MobileType.User);

            // getView(0) is cast to RelativeLayout, so that view must be a RelativeLayout or init
            // throws ClassCastException.
            confessionWallController = new ConfessionWallController(mContext, (RelativeLayout) moduleContext.getView(0), revenueDrive);
            confessionWallController.init();
        }
    }

    @Override
    public void onOrientationChanges(boolean _isLandscape) {
        if (confessionWallController != null) {
            confessionWallController.onOrientationChanges(_isLandscape);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (confessionWallController != null) {
            confessionWallController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (confessionWallController != null) {
            confessionWallController.onPause();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (confessionWallController != null) {
            confessionWallController.onDispose();
        }
    }

    /**
     * The from argument is not passed on; the controller receives only the visibility value.
     */
    @Override
    public void setComponentVisibility(int from, int visibility) {
        if (confessionWallController != null) {
            confessionWallController.setComponentVisibility(visibility);
        }
    }
}
