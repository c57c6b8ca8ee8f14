/*
 * Hosts a common-tip controller inside the first view supplied by the module context. init builds,
 * attaches and creates the controller in that view, then posts any cached tip on the plugin bus so
 * it is shown at once. Orientation changes go to the controller and disposal destroys it; both
 * skip the call when init never ran.
 */
package com.yy.live.module.commontip;

import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.commontip.CommonTipController;
import com.yy.mobile.ui.commontip.core.CommonTipInfo;
import com.yy.mobile.ui.commontip.core.ICommonTipCore;
import com.yymobile.core.ICoreManagerBase;

public class CommonTipModule extends ELBasicModule {

	private CommonTipController commonTipController;

	@Override
	public void init(ELModuleContext context, String componentName) {
		super.init(context,componentName);
		ViewGroup viewGroup = context.getView(0);
		commonTipController = new CommonTipController(mContext);
		commonTipController.attach(mContext);
		commonTipController.create(null, viewGroup);

		// A tip cached by the core before this module existed is replayed as a broadcast event;
		// nothing is posted when the cache is empty.
		CommonTipInfo tipInfo = ICoreManagerBase.getCore(ICommonTipCore.class).getCacheCommonTipInfo();
		if(tipInfo!=null){
			PluginBus.INSTANCE.get().post(new ICommonTipClient_onCommonTipBroadcast_EventArgs(tipInfo));
		}
	}

	@Override
	public void onDispose() {
		super.onDispose();
		if (commonTipController!=null) {
			commonTipController.destroy();
		}
	}

	@Override
	public void onOrientationChanges( boolean isLandscape) {
		if(commonTipController!=null)
			commonTipController.orientationChanged(isLandscape);
	}
}
