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
 * A piece of an activity's screen that manages its own root view: create() makes the view and puts
 * it into the container, show()/hide() toggle it, destroy() takes it out. A controller that is an
 * EventCompat has its bus handlers bound from create to destroy.
 */
public abstract class AbstractViewController {
    protected View mRootView;
    /** Set in onCreatePrepare to start hidden until show(). */
    protected boolean isInitHidden;
    private Activity mActivity;
    private Handler mHandler;

    public void attach(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void create(Bundle savedInstanceState, ViewGroup container) {
        onCreatePrepare(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mActivity != null ? mActivity : container.getContext());
        mRootView = onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            return;
        }
        if (container != null && mRootView.getParent() == null) {
            container.addView(mRootView);
        }
        onViewCreated(mRootView, savedInstanceState);
        if (isInitHidden) {
            mRootView.setVisibility(View.GONE);
        }
        if (this instanceof EventCompat) {
            ((EventCompat) this).onEventBind();
        }
    }

    protected void onCreatePrepare(Bundle savedInstanceState) {
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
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

    public void dismiss() {
        hide();
    }

    public void orientationChanged(boolean isLandscape) {
        onOrientationChanged(isLandscape);
    }

    protected void onOrientationChanged(boolean isLandscape) {
    }

    protected boolean isLandScape() {
        return mActivity != null
                && mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new SafeDispatchHandler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public void onEventBind() {
    }

    protected void onDestroy() {
    }

    public void onEventUnBind() {
    }

    public void destroy() {
        if (this instanceof EventCompat) {
            ((EventCompat) this).onEventUnBind();
        }
        onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }
}
