// Stand-in for the host's base activity of live plug-in pages: binds the presenter through the
// X$$PresenterBinder that the activity carries (when it has one) and drives it with the activity's
// lifecycle; its lifecycle registry is the one the activity forwards events to by hand. The
// activity in front is reported to the host's activity manager.
package com.yy.mobile.ui;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.android.sniper.api.mvp.PresenterBinders;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.util.activity.YYActivityManager;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "rawtypes"})
public class BasePluginEntLiveActivity<P extends MvpPresenter<V>, V extends MvpView> extends FragmentActivity implements MvpView {
    /** Whether the host's SDK is ready; the stand-in SDK always is. */
    protected final AtomicBoolean sdkInitStatus = new AtomicBoolean(true);
    protected P mPresenter;
    private PresenterBinder mBinder;
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private boolean mResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinder = PresenterBinders.of(this);
        if (mBinder != null) {
            mPresenter = (P) mBinder.bindPresenter(this);
            mPresenter.attachView((V) this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        YYActivityManager.INSTANCE.setCurrentActivity(this);
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        mResumed = false;
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.detachView();
            mBinder.unbindPresenter();
        }
        super.onDestroy();
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /** True when the page sets the status bar itself. */
    protected boolean handleStatusBar() {
        return false;
    }

    /** True when the page took the back press. */
    protected boolean onHandleBackPressed() {
        return false;
    }

    public boolean needBackToMainWhenKickedOff() {
        return true;
    }

    /** True between onResume and onPause. */
    public boolean isResume() {
        return mResumed;
    }
}
