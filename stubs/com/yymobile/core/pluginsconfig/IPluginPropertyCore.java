// Stand-in for the host's core interface IPluginPropertyCore (a core the host registers).
package com.yymobile.core.pluginsconfig;

public interface IPluginPropertyCore {
}
