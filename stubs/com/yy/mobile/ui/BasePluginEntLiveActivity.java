// Stand-in for the host's base activity of live plug-in pages: binds the presenter through the
// X$$PresenterBinder that the activity carries (when it has one) and drives it with the activity's
// lifecycle; its lifecycle registry is the one the activity forwards events to by hand. The
// activity in front is reported to the host's activity manager, until it stops. It binds the
// page's events, holds its main-thread handler, dialogs, toasts and loading / reload views.
package com.yy.mobile.ui;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.android.sniper.api.mvp.PresenterBinders;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.android.sniper.api.event.EventCompat;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "rawtypes"})
public class BasePluginEntLiveActivity<P extends MvpPresenter<V>, V extends MvpView> extends FragmentActivity implements MvpView, EventCompat {
    /** Whether the host's SDK is ready; the stand-in SDK always is. */
    protected final AtomicBoolean sdkInitStatus = new AtomicBoolean(true);
    protected P mPresenter;
    private PresenterBinder mBinder;
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private boolean mResumed;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DialogLinkManager mDialogLinkManager;
    private final StatusViews mStatus = new StatusViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onEventBind();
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
        if (YYActivityManager.INSTANCE.getCurrentActivity() == this) {
            YYActivityManager.INSTANCE.setCurrentActivity(null);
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

    /** Where the page binds its events (called on create) and unbinds them (on destroy). */
    public void onEventBind() {
    }

    public void onEventUnBind() {
    }

    /** The main thread's handler; what is pending on it ends with the page. */
    public Handler getHandler() {
        return mHandler;
    }

    public DialogLinkManager getDialogLinkManager() {
        if (mDialogLinkManager == null) {
            mDialogLinkManager = new DialogLinkManager(this);
        }
        return mDialogLinkManager;
    }

    /** Whether the network is up; a toast says so when it is not. */
    public boolean checkNetToast() {
        boolean available = NetworkUtils.isNetworkAvailable(this);
        if (!available) {
            toast("网络不给力，请稍后重试");
        }
        return available;
    }

    public boolean checkActivityValid() {
        return !isFinishing() && !isDestroyed();
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    /** A loading view over the page. */
    public void showLoading() {
        mStatus.show(findViewById(android.R.id.content), StatusViews.loading(this));
    }

    /** A reload view over the page; a tap on it runs getLoadListener(). */
    public void showReload() {
        mStatus.show(findViewById(android.R.id.content), StatusViews.text(this, 0, "加载失败，点击重试", getLoadListener()));
    }

    public void hideStatus() {
        mStatus.hide();
    }

    /** What a tap on the reload view does. */
    public View.OnClickListener getLoadListener() {
        return null;
    }

    /** True between onResume and onPause. */
    public boolean isResume() {
        return mResumed;
    }

    /** Whether the page lays itself out under the status bar (as handleStatusBar() asks). */
    protected boolean needHandleStatusBar = handleStatusBar();
}
