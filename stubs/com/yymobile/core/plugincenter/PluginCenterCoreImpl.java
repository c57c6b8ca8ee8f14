// Stand-in for the host's plug-in centre core: the plug-in list and the operators come from the
// server, which is not here: queries are logged, and what is known so far is kept.
package com.yymobile.core.plugincenter;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginCenterCoreImpl implements IPluginCenterCore {
    private PluginInfo mPluginInfo;
    private final List<Long> mOwUserIds = new ArrayList<>();
    private final Map<Long, PluginInfo.AuthorityInfo> mUserInfos = new HashMap<>();

    @Override
    public PluginInfo getPluginInfo() {
        return mPluginInfo;
    }

    @Override
    public void queryPluginInfo(long templateId) {
        MLog.info("PluginCenterCore", "queryPluginInfo template=%d", templateId);
    }

    @Override
    public List<Long> getOwUserIds() {
        return mOwUserIds;
    }

    @Override
    public Map<Long, PluginInfo.AuthorityInfo> getUserInfos() {
        return mUserInfos;
    }

    private com.yymobile.liveapi.plugincenter.SinglePluginInfo mActivatedPlugin;

    @Override
    public com.yymobile.liveapi.plugincenter.SinglePluginInfo getCurrentActivatedPlugin() {
        return mActivatedPlugin;
    }

    /** The plug-in that the host started in the room (null: none). */
    public void setCurrentActivatedPlugin(com.yymobile.liveapi.plugincenter.SinglePluginInfo plugin) {
        mActivatedPlugin = plugin;
    }
}
