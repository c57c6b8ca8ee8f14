/*
 * Hosts a PluginCenterContainer inside the live module lifecycle. init creates the container on
 * the module context's first view, and the resume, orientation and dispose callbacks are then
 * forwarded to it. onPause only logs.
 */
package com.yy.live.module.plugincentermodule;

import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.plugincenter.PluginCenterContainer;
import com.yy.mobile.util.log.MLog;

public class PluginCenterModule extends ELBasicModule {

    private static final String TAG = "~~~~PluginCenterModule";

    private PluginCenterContainer pluginCenterContainer;


    @Override
    public void init(ELModuleContext modudleContext, String extend) {
        super.init(modudleContext, extend);
        MLog.info(TAG, "onEntertaimentTemplateInit ");

        pluginCenterContainer = new PluginCenterContainer();
        // The module context's view 0 must be a RelativeLayout, or this cast throws.
        pluginCenterContainer.init(mContext, (RelativeLayout) modudleContext.getView(0));
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.info(TAG, "onResume");
        // The null check keeps resume, orientation and dispose callbacks that arrive before init
        // from failing.
        if (null != pluginCenterContainer){
            pluginCenterContainer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.info(TAG, "onPause");
    }

    @Override
    public void onDispose() {
        MLog.info(TAG, "onDestroy");

        // The container is destroyed before super.onDispose runs, while the module context is
        // still in place.
        if (null != pluginCenterContainer){
            pluginCenterContainer.destory();
        }

        super.onDispose();
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (null != pluginCenterContainer){
            pluginCenterContainer.onOrientationChange(isLandscape);
        }
    }
}
