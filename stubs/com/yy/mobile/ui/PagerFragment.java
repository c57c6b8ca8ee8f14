// Stand-in for the host's base fragment of a pager's pages: the page's status views (loading, no
// data, network error) over its view, the network check, and the pager's selection calls.
package com.yy.mobile.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.yy.mobile.util.NetworkUtils;

public class PagerFragment extends Fragment {
    private static final String STATUS_TAG = "STATUS_TAG";
    private final StatusViews mStatus = new StatusViews();

    /** The pager settled on page pageIndex. */
    public void onPageScrollComplete(int pageIndex) {
    }

    public void onSelected(int pageIndex) {
    }

    public void onUnSelected(int pageIndex) {
    }

    public boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public boolean isNetworkAvailable() {
        return getActivity() != null && NetworkUtils.isNetworkAvailable(getActivity());
    }

    /** True when the network is up; otherwise a toast says it is not. */
    public boolean checkNetToast() {
        boolean available = isNetworkAvailable();
        if (!available && getActivity() != null) {
            Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
        }
        return available;
    }

    public void showLoading(View view, int width, int height) {
        mStatus.show(view, StatusViews.loading(getContext()));
    }

    /** A no-data view; a tap on it runs getNoMobileLiveDataListener(). */
    public void showNoData() {
        mStatus.show(getView(), StatusViews.text(getContext(), 0, "暂无数据", getNoMobileLiveDataListener()));
    }

    /** A network-error view; a tap on it runs getLoadListener(). */
    public void showNetworkErr() {
        mStatus.show(getView(), StatusViews.text(getContext(), 0, "网络不给力，点击重试", getLoadListener()));
    }

    /** Removes the status view (and a status fragment that the page put in). */
    public void hideStatus() {
        mStatus.hide();
        if (isAdded()) {
            Fragment status = getChildFragmentManager().findFragmentByTag(STATUS_TAG);
            if (status != null) {
                getChildFragmentManager().beginTransaction().remove(status).commitAllowingStateLoss();
            }
        }
    }

    public View.OnClickListener getLoadListener() {
        return null;
    }

    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }
}
