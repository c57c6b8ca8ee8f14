package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.util.ActivityUtilKt;

/**
 * A piece of an activity's screen that manages its own root view: {@link #create} makes the view
 * and puts it in its container and binds the bus handlers; {@link #destroy} undoes both.
 */
public abstract class AbstractViewController implements EventCompat {
    protected View mRootView;
    private Activity mActivity;

    public void attach(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void create(Bundle savedInstanceState, ViewGroup container) {
        mRootView = onCreateView(LayoutInflater.from(mActivity), container, savedInstanceState);
        if (mRootView != null && container != null && mRootView.getParent() == null) {
            container.addView(mRootView);
        }
        onEventBind();
    }

    /** The controller's root view, or null when it has none. */
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void destroy() {
        onEventUnBind();
        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    protected boolean isLandScape() {
        return ActivityUtilKt.isLandScape(mActivity);
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
