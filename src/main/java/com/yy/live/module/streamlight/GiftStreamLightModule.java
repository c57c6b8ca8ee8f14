/*
 * Loads a gift "stream light" fragment into a container view when the module is initialised. The
 * container is the first view slot of the module context, cast to a RelativeLayout. Before
 * loading, it turns on small-gift recording in the gift container and builds a Bundle with an
 * environment value and the activity flag. It picks the game variant of the fragment when the
 * channel link core reports a game template, and the plain variant otherwise. On dispose it
 * unregisters the live module for the current business id; the orientation and visibility
 * callbacks do no more than log.
 */
package com.yy.live.module.streamlight;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.yy.live.basic.ELAbsBehaviorComponent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.publicapi.PublicApiManager;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.streamlight.GameStreamLightComponent;
import com.yy.mobile.ui.streamlight.StreamLightComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Proxy.LiveModuleManagerProxy;
import com.yymobile.core.gift.IGiftCore;

public class GiftStreamLightModule extends ELAbsBehaviorComponent{

	private final static String TAG = "GiftStreamLightModule";
	RelativeLayout viewGroup;

	
	@Override
	public void init(ELModuleContext moduleContext,String channelId) {
		super.init(moduleContext,channelId);
		
		if(MLog.isLogLevelAboveDebug())
			MLog.debug(TAG, "GiftMode onEntertaimentTemplateInit");

		// If slot 0 yields no view, viewGroup stays null and loadStreamLightComponent returns
		// without loading anything.
		viewGroup = (RelativeLayout) moduleContext.getView(0);
		loadStreamLightComponent();
	}
	
	private void loadStreamLightComponent() {
		MLog.info(TAG, "[loadStreamLightComponent]");
		if (viewGroup == null) {
			return;
		}
		// Set before the fragment is added, so recording is already on when the fragment starts.
		ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer().setSmallGiftsNeedRecord(true);
		Bundle bundle = new Bundle();
		bundle.putInt("env_key", 0);
		bundle.putBoolean("hasActivity_key", PublicApiManager.hasActivity);
		// A null channel link core falls through to the plain StreamLightComponent, as does a
		// non-game template.
		if(ICoreManagerBase.getChannelLinkCore()!= null && ICoreManagerBase.getChannelLinkCore().isGameTeplate())
		{
			// The fragment goes into the container by its view id through the host component's
			// child fragment manager. The tags "gamestream" and "stream" tell the two variants
			// apart.
			ViewUtils.loadFragment(mContext, viewGroup.getId(),mComponent.getChildFragmentManager(),bundle, GameStreamLightComponent.class, "gamestream");
		}
		else
			ViewUtils.loadFragment(mContext, viewGroup.getId(),mComponent.getChildFragmentManager(),bundle, StreamLightComponent.class, "stream");
	}
	
	@Override
	public void onOrientationChanges(boolean isLandscape) {

	}

	@Override
	public void setComponentVisibility(int context, int visibility) {
		MLog.info(TAG, "setComponentVisibility " + visibility);

	}

	@Override
	public void onDispose() {
		super.onDispose();
		LiveModuleManagerProxy.getInstance().unregisterLiveModule(Temp.getCurrentBussinessId());
	}

}
