// Stand-in for the host's core interface IPluginCenterCore (a core the host registers).
package com.yymobile.core.plugincenter;

public interface IPluginCenterCore {
}
