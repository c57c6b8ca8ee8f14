/*
 * Ties a module to an activity and binds or unbinds its bus events around the module's life.
 */
package com.yy.mobile.ui.basicfunction.report;

import android.app.Activity;

import com.yy.android.sniper.api.event.EventCompat;

/**
 * A helper module bound to an activity: a module that handles bus events (an EventCompat) has them
 * bound from its construction until destroy().
 */
public class BaseModule {
    private Activity mActivity;

    public BaseModule(Activity activity) {
        mActivity = activity;
        // This runs inside the superclass constructor, before any subclass field is assigned, so
        // onEventBind cannot rely on subclass state.
        if (this instanceof EventCompat) {
            ((EventCompat) this).onEventBind();
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void destroy() {
        if (this instanceof EventCompat) {
            ((EventCompat) this).onEventUnBind();
        }
        // After destroy, getActivity() returns null; the handlers check for that before using it.
        mActivity = null;
    }
}
