/*
 * Hosts the talent-scout countdown for a channel. init creates one TalentScoutController in the
 * context's second view slot and asks the talent-scout core for the current state. It asks again
 * after each successful channel join. The controller receives that state through its own bus
 * binding. Orientation changes are forwarded to the controller, and dispose destroys it.
 */
package com.yy.live.module.talentscout;

import android.view.ViewGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.talentscout.ITalentScoutCore;

public class TalentScoutModule extends ELBasicModule implements EventCompat {
	
	private TalentScoutController talentScoutController;

	private EventBinder mTalentScoutModuleSniperEventBinder;

	@Override
	public void init(ELModuleContext moduleContext, String channelId) {
		super.init(moduleContext, channelId);

		ViewGroup parent = (ViewGroup) moduleContext.getView(1);
		// The controller and the first state request happen once per module instance; a later init
		// reuses the controller without requesting again.
		if (talentScoutController == null) {
			talentScoutController = new TalentScoutController();
			talentScoutController.attach(mContext);
			talentScoutController.create(moduleContext.getSaveInstance(), parent);
			//请求一次
			ICoreManagerBase.getCore(ITalentScoutCore.class).requestTalentScoutState();
		}
	}


	@Override
	public void onOrientationChanges(boolean isLandscape) {
		// Assumes init has already created the controller.
		talentScoutController.orientationChanged(isLandscape);
	}

	@BusEvent(sync = true)
	public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
		busEventArgs.getInfo();
		// Re-requests the state after each successful join, so a countdown already running in the
		// new channel appears.
		ICoreManagerBase.getCore(ITalentScoutCore.class).requestTalentScoutState();
	}

	@Override
	public void onDispose() {
		super.onDispose();
		// Destroying the controller drops its pending countdown tick along with the handler's
		// callbacks.
		if (talentScoutController != null){
			talentScoutController.destroy();
		}
	}

	@Override
	public void onEventBind() {
		super.onEventBind();
		
		if (mTalentScoutModuleSniperEventBinder == null) {
			mTalentScoutModuleSniperEventBinder = new TalentScoutModule$$EventBinder();
		}
		mTalentScoutModuleSniperEventBinder.bindEvent(this);
	}

	@Override
	public void onEventUnBind() {
		super.onEventUnBind();
		if (mTalentScoutModuleSniperEventBinder != null) {
			mTalentScoutModuleSniperEventBinder.unBindEvent();
		}
	}
}
