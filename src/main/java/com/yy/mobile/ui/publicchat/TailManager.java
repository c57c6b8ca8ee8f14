/*
 * Reads flags from the extend info map of the channel link core, through one shared instance.
 */
package com.yy.mobile.ui.publicchat;

import com.yy.mobile.util.StringUtils;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;

/**
 * What the channel's extras ("tails") say about the room's chat.
 */
public class TailManager {
    private static final TailManager INSTANCE = new TailManager();

    public static TailManager getInstatnce() {
        return INSTANCE;
    }

    /** True in a channel whose song plug-in is up (the room was opened with "isSongPluginUp"). */
    public boolean isSongPrivilegeChannel() {
        // With no channel link core this gives false without reading the map; otherwise the value
        // under "isSongPluginUp" goes through safeParseBoolean.
        IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
        return core != null && StringUtils.safeParseBoolean(core.getExtendInfo().get("isSongPluginUp"));
    }
}
