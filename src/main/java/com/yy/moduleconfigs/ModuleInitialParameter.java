/*
 * Gives module initial parameters from a static map keyed by "component/module". The map is filled
 * once in the static block, and getModuleParamter only reads it.
 */
package com.yy.moduleconfigs;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.module.LeftTopWebView.LeftTopWebViewModule;

import java.util.HashMap;
import java.util.Map;

/**
 * The initial parameters of the modules, by component and module name (generated style).
 */
public class ModuleInitialParameter {
    /**
     * Keys join the component class name and the module class name with a slash. For example,
     * "com.yy.live.livetemplate.LiveComponent/com.yy.live.module.LeftTopWebView.LeftTopWebViewModule".
     */
    private static final Map<String, ELBasicModule.ModuleInitialParameter> sParameters = new HashMap<>();

    static {
        // the live room's top-left activity notice is the live type's
        sParameters.put("com.yy.live.livetemplate.LiveComponent/com.yy.live.module.LeftTopWebView.LeftTopWebViewModule",
                new LeftTopWebViewModule.LeftTopWebViewModuleParameter(true));
    }

    /**
     * The parameter of the module in the component, or null when it has none.
     */
    public static ELBasicModule.ModuleInitialParameter getModuleParamter(String component, String module) {
        // The key is built in the same "component/module" form as in the static block; any pair
        // not put there gives null from the HashMap.
        return sParameters.get(component + "/" + module);
    }
}
