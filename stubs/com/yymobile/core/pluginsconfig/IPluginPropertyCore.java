// Stand-in for the host's core interface IPluginPropertyCore (a core the host registers).
package com.yymobile.core.pluginsconfig;

public interface IPluginPropertyCore {
    /** The configured value of the key, or the default when it has none. */
    Object getCustomerConfig(String key, Object defaultValue);
}
