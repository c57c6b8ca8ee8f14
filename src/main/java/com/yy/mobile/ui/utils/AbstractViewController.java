package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of an activity's screen that manages its own root view: create() inflates it into a
 * container, show() and dismiss() put it on screen and take it off.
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

    /** Inflates the root view into the container and lets the subclass set it up. */
    public void create(Bundle savedInstanceState, ViewGroup container) {
        if (mActivity == null || mRootView != null) {
            return;
        }
        mRootView = onCreateView(LayoutInflater.from(mActivity), container, savedInstanceState);
        if (mRootView == null) {
            return;
        }
        if (container != null && mRootView.getParent() == null) {
            container.addView(mRootView);
        }
        onViewCreated(mRootView, savedInstanceState);
    }

    /** The root view; a controller without one shows nothing. */
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void onViewCreated(View view, Bundle savedInstanceState) {
    }

    protected void onOrientationChanged(boolean isLandscape) {
    }

    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public void show() {
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    /** Takes the root view off the screen; create() makes a new one. */
    public void dismiss() {
        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        mRootView = null;
    }

    protected boolean isLandScape() {
        return mActivity != null
                && mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
