// Stand-in for the host's base fragment: an MVP view with a main-thread handler, the activity's
// dialogs, and status views (loading, no data) laid over its view.
package com.yy.mobile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.SafeDispatchHandler;

public class BaseLinkFragment<P extends MvpPresenter<V>, V extends MvpView> extends Fragment implements MvpView {
    private Handler mHandler;
    private final StatusViews mStatus = new StatusViews();
    private DialogLinkManager mLinkDialogManager;

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLinkDialogManager != null) {
            mLinkDialogManager.dismissDialog();
        }
        super.onDestroy();
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new SafeDispatchHandler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public DialogLinkManager getLinkDialogManager() {
        if (mLinkDialogManager == null) {
            mLinkDialogManager = new DialogLinkManager(getActivity());
        }
        return mLinkDialogManager;
    }

    /** True while the activity can show the fragment: attached, not finishing or destroyed. */
    public boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public void showLoading() {
        mStatus.show(getView(), StatusViews.loading(getContext()));
    }

    /** A no-data view; a tap on it runs getLoadListener(). */
    public void showNoData() {
        mStatus.show(getView(), StatusViews.text(getContext(), 0, "暂无数据", getLoadListener()));
    }

    public void hideStatus() {
        mStatus.hide();
    }

    /** What a tap on the no-data view does. */
    public View.OnClickListener getLoadListener() {
        return null;
    }

    /** A status view asked for before the fragment's view exists goes on it once it does. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatus.attach(view);
    }
}
