/*
 * Lifecycle callbacks a module gets from its manager, mirroring the component's own.
 */
package com.yy.live.basic;

import android.os.Bundle;

/**
 * The lifecycle that the module manager drives on each module.
 */
public interface ModuleLifeCycle {
    void onCreateView();

    void onResume();

    void onPause();

    void onDispose();

    void onSaveInstanceState(Bundle outState);

    /**
     * The value is true for landscape and false for portrait.
     */
    void onOrientationChanges(boolean isLandscape);
}
