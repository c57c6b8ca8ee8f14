/*
 * Gives a part of the screen a lifecycle of its own on top of an activity. attach sets the
 * activity; create then runs onCreatePrepare, onCreateView and onViewCreated in that order,
 * followed by onEventBind. destroy undoes these steps in reverse. mCreated guards both ends, so a
 * repeated create or destroy does nothing, and a destroyed controller can be created again. The
 * handler from getHandler runs on the main thread, and its pending work is dropped in destroy.
 */
package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.api.event.EventCompat;

/**
 * A piece of an activity's screen that manages its own root view: create() makes the view in a
 * container (adding it unless the subclass attached it already) and binds the bus handlers;
 * show()/hide() toggle it; dismiss() or destroy() unbinds them and takes the view out again.
 */
public abstract class AbstractViewController implements EventCompat {
    protected View mRootView;
    /** Set in onCreatePrepare to start hidden until show(). */
    protected boolean isInitHidden;
    private Activity mActivity;
    private ViewGroup mContainer;
    private Handler mHandler;
    private Boolean mLandscape;
    private boolean mCreated;

    public void attach(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /** The activity's fragment manager, or null when it has none. */
    public FragmentManager getSupportFragmentManager() {
        return mActivity instanceof FragmentActivity ? ((FragmentActivity) mActivity).getSupportFragmentManager() : null;
    }

    /** Makes the root view once until destroy(); a controller that has one keeps it. */
    public final void create(Bundle savedInstanceState, ViewGroup container) {
        if (mCreated) {
            return;
        }
        // Set before the hooks run, so a create call made from inside them returns at once.
        mCreated = true;
        mContainer = container;
        // Runs before the view is made, so flags it sets, such as isInitHidden, are seen below.
        onCreatePrepare(savedInstanceState);
        // Without an activity, the container's context is used.
        LayoutInflater inflater = LayoutInflater.from(mActivity != null ? mActivity : container.getContext());
        mRootView = onCreateView(inflater, container, savedInstanceState);
        // A view that is the container itself, or that already has a parent, is not added again.
        if (mRootView != null && container != null && mRootView != container && mRootView.getParent() == null) {
            container.addView(mRootView);
        }
        if (mRootView != null) {
            onViewCreated(mRootView, savedInstanceState);
            if (isInitHidden) {
                mRootView.setVisibility(View.GONE);
            }
        }
        // Handlers are bound only once the view exists, so they can use it.
        onEventBind();
    }

    /** Unbinds, drops the pending work and removes the view; create() builds it again. */
    public void destroy() {
        if (!mCreated) {
            return;
        }
        mCreated = false;
        // Unbinding comes first, so no bus event reaches the controller while it tears down.
        onEventUnBind();
        onDestroy();
        if (mHandler != null) {
            // Passing null removes every callback and message posted through getHandler.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Mirrors create: a root view that is the container itself is left in place.
        if (mRootView != null && mRootView != mContainer && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        mRootView = null;
    }

    protected void onCreatePrepare(Bundle savedInstanceState) {
    }

    /** The controller's root view, or null when it has none. */
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void onViewCreated(View view, Bundle savedInstanceState) {
    }

    protected void onResume() {
    }

    /** The animation of the root view's showing or hiding; none by default. */
    protected android.view.animation.Animation onCreateAnimation(boolean enter) {
        return null;
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }

    public void orientationChanged(boolean isLandscape) {
        onOrientationChanged(isLandscape);
    }

    protected void onOrientationChanged(boolean isLandscape) {
        // Once set, this value wins over the configuration in isLandScape; a subclass that
        // overrides this without calling super leaves it unset.
        mLandscape = isLandscape;
    }

    /** The last orientation told, else the activity's. */
    protected boolean isLandScape() {
        if (mLandscape != null) {
            return mLandscape;
        }
        return mActivity != null
                && mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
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

    /** True until create() and again after destroy(). */
    public boolean isDetached() {
        return !mCreated;
    }

    public void pause() {
        // onPause is not called before create or after destroy.
        if (mCreated) {
            onPause();
        }
    }

    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
