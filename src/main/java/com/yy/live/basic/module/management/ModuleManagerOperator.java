/*
 * The calls a component makes on its module manager. initManager comes first, then the lifecycle
 * calls in the order the component gets them. Supplements are applied by name and later cancelled
 * by the id they returned.
 */
package com.yy.live.basic.module.management;

import android.os.Bundle;

import com.yy.live.basic.ELAbsModule;

/**
 * A component's module manager, as the component drives it.
 */
public interface ModuleManagerOperator {
    void initManager(ELModuleContext context);

    /**
     * The second argument gives a delay, in milliseconds, before modules load.
     */
    void initManager(ELModuleContext context, long delayLoadModuleMiles);

    void onCreateView();

    void onResume();

    void onPause();

    void onDispose();

    void onSaveInstanceState(Bundle outState);

    void onOrientationChanges(boolean isLandscape);

    boolean onBackPressed();

    ELAbsModule getModuleByName(String moduleName);

    String getAttachedComponentName();

    /** The id of the supplement applied, or -1 when there is none by that name. */
    int applySupplement(String diffName);

    /**
     * Takes an id that applySupplement returned.
     */
    boolean cancelSupplement(int featureId);
}
