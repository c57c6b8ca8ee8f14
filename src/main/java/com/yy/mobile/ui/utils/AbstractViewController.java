package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.util.SafeDispatchHandler;

/**
 * A piece of an activity's screen that manages its own root view: attach(activity), then
 * create(saved, container) builds the view (onCreatePrepare, onCreateView, added to the container,
 * bus handlers bound, onViewCreated); destroy() takes it away again.
 */
public abstract class AbstractViewController implements EventCompat {
    protected View mRootView;
    /** Set in onCreatePrepare to add the view hidden; show() shows it. */
    protected boolean isInitHidden;
    private Activity mActivity;
    private Handler mHandler;
    private boolean mCreated;

    public void attach(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void create(Bundle savedInstanceState, ViewGroup container) {
        onCreatePrepare(savedInstanceState);
        View view = onCreateView(LayoutInflater.from(mActivity), container, savedInstanceState);
        if (view != null) {
            mRootView = view;
        }
        if (mRootView == null) {
            return;
        }
        mRootView.setVisibility(isInitHidden ? View.GONE : View.VISIBLE);
        if (container != null && mRootView.getParent() == null) {
            container.addView(mRootView);
        }
        mCreated = true;
        onEventBind();
        onViewCreated(mRootView, savedInstanceState);
    }

    protected void onCreatePrepare(Bundle savedInstanceState) {
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void onViewCreated(View view, Bundle savedInstanceState) {
    }

    protected void onOrientationChanged(boolean isLandscape) {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }

    public void orientationChanged(boolean isLandscape) {
        if (mCreated) {
            onOrientationChanged(isLandscape);
        }
    }

    public void pause() {
        if (mCreated) {
            onPause();
        }
    }

    public void show() {
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    /** Takes the view away for good (destroy). */
    public void dismiss() {
        destroy();
    }

    /** Unbinds, drops the pending work and removes the view; create() builds it again. */
    public void destroy() {
        if (!mCreated) {
            return;
        }
        mCreated = false;
        onEventUnBind();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        onDestroy();
        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    /** True until create() and again after destroy(). */
    public boolean isDetached() {
        return !mCreated;
    }

    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new SafeDispatchHandler(Looper.getMainLooper());
        }
        return mHandler;
    }

    protected boolean isLandScape() {
        return mActivity != null
                && mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
