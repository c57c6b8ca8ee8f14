package com.yy.moduleconfigs;

import com.yy.live.basic.ELBasicModule;

/**
 * The initial parameters of the modules, by component and module name (generated style).
 */
public class ModuleInitialParameter {
    /**
     * The parameter of the module in the component, or null when it has none.
     */
    public static ELBasicModule.ModuleInitialParameter getModuleParamter(String component, String module) {
        return null;
    }
}
