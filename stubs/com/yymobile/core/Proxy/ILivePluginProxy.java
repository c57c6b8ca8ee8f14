// Stand-in for the host's core interface ILivePluginProxy (a core the host registers).
package com.yymobile.core.Proxy;

public interface ILivePluginProxy {
}
