/*
 * Deprecated plain holder of a component name and a module name. Both are set once by the
 * constructor and read back through two getters, with no setters.
 */
package com.yy.live.basic.module.management;

import android.support.annotation.NonNull;

@Deprecated
public class AddModuleEvent{

    private String component;
    private String module;

    public AddModuleEvent(@NonNull String component, @NonNull String module){
        this.component = component;
        this.module = module;
    }

    public String getComponent(){
        return component;
    }

    public String getModule(){
        return module;
    }
}
