// Stand-in for the host's core interface ILivePluginCore (a core the host registers).
package com.yymobile.core.mobilelive;

public interface ILivePluginCore {
    void queryNobelGrowupCard(long uid);
}
