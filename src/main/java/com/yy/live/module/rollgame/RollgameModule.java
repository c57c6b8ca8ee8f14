/*
 * Module that hosts a RollgameController of type 0 in view 0 of its module context and forwards
 * orientation, visibility and disposal to it.
 */
package com.yy.live.module.rollgame;

import android.view.ViewGroup;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

public class RollgameModule extends ELBasicModule {

    private RollgameController rollgameController;

    @Override
    public void init(ELModuleContext moduleContext, String param) {
        super.init(moduleContext, param);
        final ViewGroup pkView = moduleContext.getView(0);
        // Prevents a second controller from being built if init runs again while one exists.
        if (rollgameController == null) {
            rollgameController = new RollgameController(0);
            rollgameController.attach(mContext);
            rollgameController.create(moduleContext.getSaveInstance(), pkView);
        }

    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (rollgameController != null) {
            rollgameController.orientationChanged(isLandscape);
        }
    }

    @Override
    public void onModuleInvisible() {
        super.onModuleInvisible();
        if (rollgameController != null) {
            rollgameController.hide();
        }
    }

    @Override
    public void onModuleVisible() {
        super.onModuleVisible();
        if (rollgameController != null) {
            rollgameController.show();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (rollgameController != null) {
            rollgameController.destroy();
            // Clearing the field lets a later init build a fresh controller, and until then the
            // other callbacks do nothing.
            rollgameController = null;
        }
    }
}
