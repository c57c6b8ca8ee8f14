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
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.SafeDispatchHandler;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "rawtypes"})
public class BasePluginEntLiveActivity<P extends MvpPresenter<V>, V extends MvpView> extends FragmentActivity implements MvpView, EventCompat {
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
        onEventBind();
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
        onEventUnBind();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mDialogLinkManager != null) {
            mDialogLinkManager.dismissDialog();
        }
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

    /** Whether the page lays itself out under the status bar (as handleStatusBar() asks). */
    protected boolean needHandleStatusBar = handleStatusBar();
    private android.os.Handler mHandler;
    private DialogLinkManager mDialogLinkManager;

    /** The page's bus handlers are bound from onCreate until onDestroy. */
    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    public android.os.Handler getHandler() {
        if (mHandler == null) {
            mHandler = new SafeDispatchHandler(android.os.Looper.getMainLooper());
        }
        return mHandler;
    }

    public DialogLinkManager getDialogLinkManager() {
        if (mDialogLinkManager == null) {
            mDialogLinkManager = new DialogLinkManager(this);
        }
        return mDialogLinkManager;
    }

    /** True while the page can show things: not finishing or destroyed. */
    public boolean checkActivityValid() {
        return !isFinishing() && !isDestroyed();
    }

    /** True when the network is up; otherwise a toast says it is not. */
    public boolean checkNetToast() {
        boolean available = NetworkUtils.isNetworkAvailable(this);
        if (!available) {
            android.widget.Toast.makeText(this, "网络不给力", android.widget.Toast.LENGTH_SHORT).show();
        }
        return available;
    }
}
