// Stand-in for the host's core interface IPluginPropertyCore (plug-in properties; a core the host registers).
package com.yymobile.core.pluginsconfig;

public interface IPluginPropertyCore {
    void addCustomerConfig(String key, Object value);

    /** The value set for the key, or the default when it has none. */
    Object getCustomerConfig(String key, Object defaultValue);
}
