/*
 * Links a module's visibility lifecycle to its component. Each of onModuleGone, onModuleInvisible
 * and onModuleVisible runs the base handler first, then passes the module code 2, 1 or 0 to
 * setComponentVisibility with the component's activity context.
 */
package com.yy.live.basic;

import android.view.View;

public abstract class ELAbsBehaviorComponent<P> extends ELBasicModule<P> {

    /**
     * 把模块的可见性给到AbsBehaviorComponent，由Component去实现具体的表现
     *
     * @param visibility      Current module component visibility, value must be 0 (visible), 1 (invisible) or 2 (gone)
     */
    @Deprecated
    public abstract void setComponentVisibility(int activityContext, int visibility);

    /**
     * Maps module codes to View constants: 0 to VISIBLE, 1 to INVISIBLE, 2 to GONE. Any other
     * value, such as 3, throws IllegalArgumentException.
     */
    protected static int convertToViewVisibility(int value) {
        if (value == 1) {
            return View.INVISIBLE;
        } else if (value == 0) {
            return View.VISIBLE;
        } else if (value == 2) {
            return View.GONE;
        } else {
            throw new IllegalArgumentException("Illegal argument value: " + value);
        }
    }

    @Override
    public void onModuleGone() {
        super.onModuleGone();
        // Needs modudleContext to be set, which onPreCreateView does and onDispose undoes.
        setComponentVisibility(modudleContext.getComponent().getActivityContext(), 2);
    }

    @Override
    public void onModuleInvisible() {
        super.onModuleInvisible();
        setComponentVisibility(modudleContext.getComponent().getActivityContext(), 1);
    }

    @Override
    public void onModuleVisible() {
        super.onModuleVisible();
        setComponentVisibility(modudleContext.getComponent().getActivityContext(), 0);
    }
}
