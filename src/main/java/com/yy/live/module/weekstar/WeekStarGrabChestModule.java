/*
 * Builds a full-screen container for the week-star chest and listens for the user leaving the
 * current channel. init adds a RelativeLayout to the first view from the module context.
 * onEventBind and onEventUnBind attach and detach a generated binder that delivers leave-channel
 * events to leaveCurrentChannel.
 */
package com.yy.live.module.weekstar;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * 周星-抽奖箱
 */

public class WeekStarGrabChestModule extends ELBasicModule implements EventCompat {


    private static final String TAG = "WeekStarGrabChestModule";
    ViewGroup parent;
    ViewGroup mRootView;


    @Override
    public void init(ELModuleContext moduleContext, String moduleName) {
        super.init(moduleContext, moduleName);
        // parent is assigned before the component check, so it is set even when no container is
        // built.
        parent = moduleContext.getView(0);

        // Without a component there is no Context to create the view with, so mRootView stays
        // null.
        if (mComponent == null) {
            return;
        }
        mRootView = new RelativeLayout(mComponent.getContext());
        mRootView.setId(R.id.weekstar_grab_chest_container_layout__module);
        // -1 is MATCH_PARENT, so the container fills the parent in both width and height.
        mRootView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        //添加到父view中
        parent.addView(mRootView);

    }

    @Override
    public void onDispose() {
        super.onDispose();
    }


    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        eventArgs.getInfo();
    }


    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused on later binds.
        if (mWeekStarGrabChestModuleSniperEventBinder == null) {
            mWeekStarGrabChestModuleSniperEventBinder = new WeekStarGrabChestModule$$EventBinder();
        }
        mWeekStarGrabChestModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Guards against unbinding when onEventBind never ran.
        if (mWeekStarGrabChestModuleSniperEventBinder != null) {
            mWeekStarGrabChestModuleSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mWeekStarGrabChestModuleSniperEventBinder;
}
