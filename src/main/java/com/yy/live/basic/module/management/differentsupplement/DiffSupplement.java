/*
 * A supplement's module list, copied in the constructor so the caller's later changes don't reach
 * it.
 */
package com.yy.live.basic.module.management.differentsupplement;

import java.util.ArrayList;
import java.util.List;

/**
 * A supplement to a component: the modules it loads.
 */
public class DiffSupplement {
    private final List<String> mModules;

    public DiffSupplement(List<String> modules) {
        // The ArrayList copy constructor throws NullPointerException on a null list. getModules
        // returns this internal copy itself.
        mModules = new ArrayList<>(modules);
    }

    public List<String> getModules() {
        return mModules;
    }
}
