// Stand-in for the host's base fragment: an MVP view with a main-thread handler, the activity's
// dialogs, and status views (loading, no data) laid over its view.
package com.yy.mobile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.SafeDispatchHandler;

public class BaseLinkFragment<P extends MvpPresenter<V>, V extends MvpView> extends Fragment implements MvpView {
    private Handler mHandler;
    private View mStatusView;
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
        showStatus(getContext() == null ? null : new ProgressBar(getContext()));
    }

    /** A no-data view; a tap on it runs getLoadListener(). */
    public void showNoData() {
        if (getContext() == null) {
            return;
        }
        TextView noData = new TextView(getContext());
        noData.setText("暂无数据");
        noData.setOnClickListener(getLoadListener());
        showStatus(noData);
    }

    public void hideStatus() {
        if (mStatusView != null && mStatusView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mStatusView.getParent()).removeView(mStatusView);
        }
        mStatusView = null;
    }

    /** What a tap on the no-data view does. */
    public View.OnClickListener getLoadListener() {
        return null;
    }

    /** A status view asked for before the fragment's view exists goes on it once it does. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mStatusView != null && mStatusView.getParent() == null) {
            addStatus(view);
        }
    }

    private void showStatus(View status) {
        hideStatus();
        mStatusView = status;
        if (status != null) {
            addStatus(getView());
        }
    }

    private void addStatus(View root) {
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(mStatusView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
