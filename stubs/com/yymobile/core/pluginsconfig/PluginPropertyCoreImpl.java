// Stand-in for the host's plug-in configuration core: the configuration comes from the server,
// which is not here, so every key has its default.
package com.yymobile.core.pluginsconfig;

public class PluginPropertyCoreImpl implements IPluginPropertyCore {
    @Override
    public Object getCustomerConfig(String key, Object defaultValue) {
        return defaultValue;
    }
}
