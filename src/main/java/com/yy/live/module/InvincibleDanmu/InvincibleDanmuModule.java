/*
 * Module wrapper for the invincible danmu feature. init creates one InvincibleDanmuController,
 * attaches it to the activity context, and creates it with the saved instance state and view 0.
 * Orientation, resume and pause are forwarded while the controller exists. Dispose destroys it and
 * clears the field, so later callbacks are skipped.
 */
package com.yy.live.module.InvincibleDanmu;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

public class InvincibleDanmuModule extends ELBasicModule {

    InvincibleDanmuController invincibleDanmuController;

    @Override
    public void init(ELModuleContext moduleContext, String pluginName) {
        super.init(moduleContext, pluginName);

        // Only builds a controller when none exists, so a repeated init keeps the current one.
        if (invincibleDanmuController == null) {
            invincibleDanmuController = new InvincibleDanmuController();
            invincibleDanmuController.attach(mContext);
            // View 0 comes from the inherited modudleContext field, while the saved state comes
            // from the moduleContext parameter.
            invincibleDanmuController.create(moduleContext.getSaveInstance(),modudleContext.getView(0));
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (invincibleDanmuController != null) {
            invincibleDanmuController.onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (invincibleDanmuController != null) {
            invincibleDanmuController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (invincibleDanmuController != null) {
            invincibleDanmuController.onPause();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();

        if (invincibleDanmuController != null) {
            invincibleDanmuController.destroy();
            // Clearing the reference lets a later init build a fresh controller.
            invincibleDanmuController = null;
        }
    }

}
