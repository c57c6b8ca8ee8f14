// Stand-in for the host's plug-in property core: the properties by key, as the plug-in set them.
package com.yymobile.core.pluginsconfig;

import java.util.HashMap;
import java.util.Map;

public class PluginPropertyCoreImpl implements IPluginPropertyCore {
    private final Map<String, Object> mConfigs = new HashMap<>();

    @Override
    public void addCustomerConfig(String key, Object value) {
        mConfigs.put(key, value);
    }

    @Override
    public Object getCustomerConfig(String key, Object defaultValue) {
        return mConfigs.containsKey(key) ? mConfigs.get(key) : defaultValue;
    }
}
