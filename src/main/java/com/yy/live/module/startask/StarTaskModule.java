/*
 * Module that builds a WeekTaskAccess from the module context's component and view 0, then drives
 * it through orientation, resume, pause and dispose.
 */
package com.yy.live.module.startask;

import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.startask.WeekTaskAccess;
import com.yy.mobile.util.log.MLog;

/**
 * <p>
 * 活动周周星宝典任务Module。
 *
 */
public class StarTaskModule extends ELBasicModule {

    private WeekTaskAccess weekTaskAccess;

    @Override
    public void init(ELModuleContext moduleContext, String moduleParam) {
        super.init(moduleContext, moduleParam);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("StarTaskModule", "init----------------");
        }
        // The access is initialized only once per module instance.
        if (null == weekTaskAccess) {
            weekTaskAccess = new WeekTaskAccess();
            // View 0 must be a RelativeLayout, otherwise the cast throws ClassCastException.
            weekTaskAccess.init(moduleContext.getComponent(), (RelativeLayout) moduleContext.getView(0));
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (null != weekTaskAccess) {
            weekTaskAccess.onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onResume() {
        // Resume, pause and dispose notify the access before calling the base class, the reverse
        // of the modules above, which call super first.
        if (null != weekTaskAccess) {
            weekTaskAccess.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (null != weekTaskAccess) {
            weekTaskAccess.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDispose() {
        if (null != weekTaskAccess) {
            weekTaskAccess.onDestroy();
        }
        super.onDispose();
    }
}
