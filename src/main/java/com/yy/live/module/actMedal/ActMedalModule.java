/*
 * Ties an ActMedalController to the live room module lifecycle. init creates the controller and
 * initialises it with the module context, onDispose passes disposal on to it, and orientation
 * changes are ignored.
 */
package com.yy.live.module.actMedal;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.actmedal.ActMedalController;

/**
 * 活动获取的勋章页，直播间页
 */
public class ActMedalModule extends ELBasicModule {
    private ActMedalController actMedalController;
    @Override
    public void onOrientationChanges(boolean isLandscape) {

    }

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        actMedalController = new ActMedalController();
        actMedalController.init(mContext);
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // The null check covers onDispose arriving before init has created the controller.
        if(actMedalController!= null) {
            actMedalController.onDispose();
        }
    }
}
