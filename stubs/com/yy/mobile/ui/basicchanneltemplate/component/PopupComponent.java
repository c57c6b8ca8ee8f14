// Stand-in for the host's popup component base: a dialog fragment of a live room whose bus
// handlers (EventCompat) are bound from create to destroy, with a main-thread handler, status
// views (loading, network error) laid over its view, login and network checks and toasts; its
// root is the component root of its activity.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.StatusViews;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.SafeDispatchHandler;

public class PopupComponent extends RxDialogFragment implements EventCompat {
    private Handler mHandler;
    private final StatusViews mStatus = new StatusViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onEventBind();
    }

    @Override
    public void onDestroy() {
        onEventUnBind();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    public IComponentRoot getRoot() {
        return ComponentRoot.of(getActivity());
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new SafeDispatchHandler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /** True while the activity can show the popup: attached, not finishing or destroyed. */
    public boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public void onOrientationChanged(boolean isLandscape) {
    }

    /** True when the network is up; otherwise a toast says it is not. */
    public boolean checkNetToast() {
        boolean available = getContext() != null && NetworkUtils.isNetworkAvailable(getContext());
        if (!available && getContext() != null) {
            Toast.makeText(getContext(), "网络不给力", 0).show();
        }
        return available;
    }

    public void showLoading() {
        mStatus.show(getView(), StatusViews.loading(getContext()));
    }

    /** A network-error view; a tap on it runs getLoadListener(). */
    public void showNetworkErr() {
        mStatus.show(getView(), StatusViews.text(getContext(), 0, "网络不给力，点击重试", getLoadListener()));
    }

    public void hideStatus() {
        mStatus.hide();
    }

    /** What a tap on the network-error view does. */
    public View.OnClickListener getLoadListener() {
        return null;
    }

    /** Whether the popup's dialog is on screen. */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public boolean isLogined() {
        return LoginUtil.isLogined();
    }

    public boolean isNetworkAvailable() {
        return getActivity() != null && NetworkUtils.isNetworkAvailable(getActivity());
    }

    public void toast(String text) {
        toast(text, android.widget.Toast.LENGTH_SHORT);
    }

    public void toast(int resId) {
        toast(resId, android.widget.Toast.LENGTH_SHORT);
    }

    public void toast(int resId, int duration) {
        if (getActivity() != null) {
            toast(getActivity().getString(resId), duration);
        }
    }

    private void toast(String text, int duration) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, duration).show();
        }
    }
}
