package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.view.View;

/**
 * A piece of an activity's screen that manages its own root view.
 */
public abstract class AbstractViewController {
    protected View mRootView;
    private Activity mActivity;

    public void attach(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
