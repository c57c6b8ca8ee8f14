// Stand-in for the host's component base: a fragment of a live room whose presenter is bound
// through the X$$PresenterBinder it carries and driven by the fragment's lifecycle; with login and
// network checks and toasts, status views (loading, no data, reload, network error) laid over its
// view, and a main-thread handler whose pending work ends with it.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.android.sniper.api.mvp.PresenterBinders;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.StatusViews;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.SafeDispatchHandler;

@SuppressWarnings({"unchecked", "rawtypes"})
public class Component<P extends MvpPresenter<V>, V extends MvpView> extends RxFragment implements MvpView {
    private P mPresenter;
    private PresenterBinder mBinder;
    private DialogLinkManager mLinkDialogManager;
    private Handler mHandler;
    private final StatusViews mStatus = new StatusViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinder = PresenterBinders.of(this);
        if (mBinder != null) {
            mPresenter = (P) mBinder.bindPresenter(this);
            mPresenter.attachView((V) this);
            mPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mLinkDialogManager != null) {
            mLinkDialogManager.dismissDialog();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.detachView();
            mBinder.unbindPresenter();
        }
        super.onDestroy();
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new SafeDispatchHandler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public P getPresenter() {
        return mPresenter;
    }

    /** Identifies the activity that holds the component (its hash code). */
    public int getActivityContext() {
        return getActivity() == null ? 0 : getActivity().hashCode();
    }

    public DialogLinkManager getLinkDialogManager() {
        if (mLinkDialogManager == null) {
            mLinkDialogManager = new DialogLinkManager(getActivity());
        }
        return mLinkDialogManager;
    }

    public void onOrientationChanged(boolean isLandscape) {
    }

    public boolean isLandScapeMode() {
        return getActivity() != null
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isLogined() {
        return LoginUtil.isLogined();
    }

    /** Whether the network is up; a toast says so when it is not. */
    public boolean checkNetToast() {
        boolean available = getActivity() != null && NetworkUtils.isNetworkAvailable(getActivity());
        if (!available) {
            toast("网络不给力，请稍后重试");
        }
        return available;
    }

    public boolean isNetworkAvailable() {
        return getActivity() != null && NetworkUtils.isNetworkAvailable(getActivity());
    }

    /** True while the activity can show the component: attached, not finishing or destroyed. */
    public boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public void toast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(int resId) {
        if (getActivity() != null) {
            toast(getActivity().getString(resId));
        }
    }

    public void showLoading() {
        showLoading(getView());
    }

    /** A loading view over the view (the component's own, before it is set). */
    public void showLoading(View view) {
        mStatus.show(view, StatusViews.loading(getContext()));
    }

    /** A no-data view with the icon and text; a tap on it runs getNoMobileLiveDataListener(). */
    public void showNoData(int drawable, int text) {
        showNoData(drawable, getContext() == null ? "" : getContext().getString(text));
    }

    public void showNoData(int drawable, String text) {
        mStatus.show(getView(), StatusViews.text(getContext(), drawable, text, getNoMobileLiveDataListener()));
    }

    /** A reload view over the view (text 0: the network's); a tap on it runs getLoadListener(). */
    public void showReload(View view, int drawable, int text) {
        String reload = text != 0 && getContext() != null ? getContext().getString(text) : "网络不给力，点击重试";
        mStatus.show(view, StatusViews.text(getContext(), drawable, reload, getLoadListener()));
    }

    /** A network-error view; a tap on it runs getLoadListener(). */
    public void showNetworkErr() {
        showReload(getView(), 0, 0);
    }

    public void hideStatus() {
        mStatus.hide();
    }

    public View.OnClickListener getLoadListener() {
        return null;
    }

    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }
}
