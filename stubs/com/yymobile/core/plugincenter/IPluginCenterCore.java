// Stand-in for the host's core interface IPluginCenterCore (the plug-in centre; a core the host registers).
package com.yymobile.core.plugincenter;

import java.util.List;
import java.util.Map;

public interface IPluginCenterCore {
    /** The plug-ins of the room's template, as the server last sent them; null before. */
    PluginInfo getPluginInfo();

    /** Asks the server for the plug-ins of the template. */
    void queryPluginInfo(long templateId);

    List<Long> getOwUserIds();

    Map<Long, PluginInfo.AuthorityInfo> getUserInfos();

    /** The plug-in that runs in the room now, or null. */
    com.yymobile.liveapi.plugincenter.SinglePluginInfo getCurrentActivatedPlugin();
}
