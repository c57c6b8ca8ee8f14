/*
 * Wraps a LuckyListController in the module lifecycle: it is created on init from the context and
 * component and destroyed on dispose. Orientation changes are ignored.
 */
package com.yy.live.module.luckylist;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.turntable.popuptips.LuckyListController;

public class LuckyListModule extends ELBasicModule {

    private LuckyListController mLuckyListController;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);

        // The guard keeps a repeated init on the same instance from replacing a controller that
        // already exists.
        if (null == mLuckyListController) {
            mLuckyListController = new LuckyListController(mContext, mComponent);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (mLuckyListController != null) {
            mLuckyListController.onDestroy();
        }
    }

    /**
     * Nothing is forwarded on orientation change.
     */
    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }
}
