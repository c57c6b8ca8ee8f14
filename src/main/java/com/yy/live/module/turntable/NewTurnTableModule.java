/*
 * Owns one TurnTableAccess for the room's view 0, creating it on init and destroying it on
 * dispose.
 */
package com.yy.live.module.turntable;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.turntable.TurnTableAccess;

/**
 * 新版幸运轮盘: puts the turntable entry in the room; a tap on it opens the turntable.
 */
public class NewTurnTableModule extends ELBasicModule {

    private TurnTableAccess mTurnTableAccess;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // The null check keeps a repeated init from attaching a second entry; onDispose nulls the
        // field so that a later init builds a fresh one.
        if (null == mTurnTableAccess) {
            mTurnTableAccess = new TurnTableAccess();
            mTurnTableAccess.init(mContext);
            mTurnTableAccess.attachEntry(moduleContext.getView(0));
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (mTurnTableAccess != null) {
            mTurnTableAccess.onDestroy();
            mTurnTableAccess = null;
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }
}
