/*
 * Module that shows the full-service broadcast. init takes view 0 as a ViewGroup and stores a
 * single-space string under the "openShow" preference key. It then creates the
 * DiamondBroadcastViewController once, and only if mContext is available. Orientation, pause and
 * dispose are forwarded to the controller. Gone and invisible hide it, and visible shows it. Every
 * forward is skipped while the controller is null.
 */
package com.yy.live.module.DiamondBroadcastModule.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.fullservicebroadcast.DiamondBroadcastViewController;
import com.yy.mobile.util.pref.CommonPref;

public class FullSeviceBoradCastModule extends ELBasicModule {


    private DiamondBroadcastViewController diamondBroadcastViewController;

    @Override
    public void init(ELModuleContext moduleContext, String pluginName) {
        super.init(moduleContext, pluginName);

        ViewGroup viewGroup=(ViewGroup)moduleContext.getView(0);

        // Written on every init, including repeated ones, before the controller check.
        CommonPref.instance().put("openShow", " ");

        // The null check keeps a repeated init from replacing an existing controller. If mContext
        // is null, no controller is made and every later callback does nothing.
        if (diamondBroadcastViewController == null && mContext != null) {
            diamondBroadcastViewController = createViewController(mContext, viewGroup);
        }
    }

    /**
     * An overridable factory, so a subclass can return a different controller built from the same
     * context and container.
     */
    protected DiamondBroadcastViewController createViewController(Context context, ViewGroup viewGroup){
        return new DiamondBroadcastViewController(context, viewGroup);
    }
    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (diamondBroadcastViewController != null){
            diamondBroadcastViewController.onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (diamondBroadcastViewController != null){
            diamondBroadcastViewController.onPause();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (diamondBroadcastViewController != null){
            // The field is not cleared here, so a later visible or pause callback would still
            // reach the destroyed controller.
            diamondBroadcastViewController.onDestory();
        }
    }

    /**
     * Gone and invisible are handled the same way: both hide the controller, and only
     * onModuleVisible shows it again.
     */
    @Override
    public void onModuleGone() {
        super.onModuleGone();
        if (diamondBroadcastViewController != null) {
            diamondBroadcastViewController.hide();
        }
    }

    @Override
    public void onModuleInvisible() {
        super.onModuleInvisible();
        if (diamondBroadcastViewController != null) {
            diamondBroadcastViewController.hide();
        }
    }

    @Override
    public void onModuleVisible() {
        super.onModuleVisible();
        if (diamondBroadcastViewController != null) {
            diamondBroadcastViewController.show();
        }
    }
}
