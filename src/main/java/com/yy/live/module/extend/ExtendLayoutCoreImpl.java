/*
 * Core service registered under IExtendLayoutCore whose one action turns a show or hide request
 * into an event on the union-live plugin bus, which ExtendLayoutModule handles by setting its
 * overlay's visibility.
 */
package com.yy.live.module.extend;

import com.duowan.mobile.entlive.events.IExtendLayoutClient_onToggleExtendLayout_EventArgs;
import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yymobile.core.AbstractBaseCore;

@DartsRegister(dependent = IExtendLayoutCore.class )
public class ExtendLayoutCoreImpl extends AbstractBaseCore implements IExtendLayoutCore {

    public ExtendLayoutCoreImpl() {
    }

    @Override
    public void toggleExtendLayout(boolean show) {
        PluginBus.INSTANCE.get().post(new IExtendLayoutClient_onToggleExtendLayout_EventArgs(show));
    }

}
