// Stand-in for the host's core interface IPluginPropertyCore (plug-in properties; a core the host registers).
package com.yymobile.core.pluginsconfig;

public interface IPluginPropertyCore {
    void addCustomerConfig(String key, Object value);

    Object getCustomerConfig(String key);
}
