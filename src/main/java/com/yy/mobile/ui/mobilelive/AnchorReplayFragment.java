/*
 * Shows one anchor's replays as a list of two-column rows that refreshes on pull and loads more
 * pages as the user scrolls. loadFirstPage and the scroll listener's onLoadData request a page
 * from the mobile live core. The result arrives later as a bus event, which the generated binder
 * passes to onQueryRecordListInfo; that handler feeds the adapter, records whether the last page
 * was reached and shows status views. mPageNo is shared: each request sets it, and the handler
 * reads it to choose between replacing and appending. mReplayList mirrors the loaded entries so
 * that they, the page number and the last-page flag survive an instance-state save.
 */
package com.yy.mobile.ui.mobilelive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onQueryRecordListInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.PagerFragment;
import com.yy.mobile.ui.common.MobileLiveNoDataFragment;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.mobilelive.AnchorReplayInfo;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import java.util.ArrayList;

/**
 * 直播回看fragment
 */
public class AnchorReplayFragment extends PagerFragment {

    private static final String TAG = "AnchorReplayFragment";

    public static final String PARAM_UID = "anchorReplayFragment_param_uid";  //传入的param，这里是uid
    private long mUid;
    private static final String REPLAY_LIST = "replay_list";
    public static final String KEY_PAGE_NO = "KEY_PAGE_NO";
    public static final String KEY_IS_LAST_PAGE = "KEY_IS_LAST_PAGE";

    private int index = 0;
    /**
     * One-based page counter; page 1 means the next result replaces the list instead of appending.
     */
    private int mPageNo = 1;
    private static final int PAGER_SIZE = 20;
    private ArrayList<AnchorReplayInfo.AnchorReplayPageInfo> mReplayList =
            new ArrayList<AnchorReplayInfo.AnchorReplayPageInfo>();
    private PullToRefreshListView mListView;
    private AnchorReplayAdapter mAdapter;
    private View mFootView;

    private EndlessListScrollListener mEndlessListScrollListener;
    private boolean isLastPage = false;
    private boolean isFirstLoadData = true;
    private EventBinder mAnchorReplayFragmentSniperEventBinder;

    public static AnchorReplayFragment newInstance(long uid) {
        AnchorReplayFragment fragment = new AnchorReplayFragment();
        Bundle args = new Bundle();
        args.putLong(PARAM_UID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments take priority over saved state; when the key is absent, the current value
            // stays.
            mUid = getArguments().getLong(PARAM_UID, mUid);
        } else if (savedInstanceState != null) {
            mUid = savedInstanceState.getLong(PARAM_UID, mUid);
        }
    }

    @Override public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        isFirstLoadData = true;
        View view = inflater.inflate(R.layout.fragment_anchor_replay, container, false);
        mFootView = inflater.inflate(R.layout.item_anchor_replay_footer, null, false);
        mListView = (PullToRefreshListView) view.findViewById(R.id.lvbc_listview_h);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull refresh reloads page 1 without the loading view; the pull indicator stays
                // until the result handler completes it.
                loadFirstPage(false, getView());
            }
        });
        mAdapter = new AnchorReplayAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        mEndlessListScrollListener = new EndlessListScrollListener((StatusLayout) view.findViewById(R.id.lvbc_container_h));
        // 上拉加载，定死3
        mEndlessListScrollListener.setVisibleThreshold(3);
        mEndlessListScrollListener.setListener(new EndlessListScrollListener.EndlessListener() {
            @Override public boolean shouldLoadData() {
                //检查网络
                if (checkNetToast()) {
                    // More pages are requested only when the network is available and the last
                    // page has not been reached.
                    return !isLastPage;
                } else {
                    // 网络不可用，不让加载
                    return false;
                }
            }

            @Override public void onLoadData() {
                if (checkNetToast()) {
                    // The page advances before the request, and the offset is (page - 1) * 20, so
                    // page 2 asks for entries 20 to 39; a failed result rolls the page back in
                    // onQueryRecordListInfo.
                    mPageNo++;
                    CoreFactory.getCore(IMobileLiveCore.class).queryRecordListInfoHistory(mUid, (mPageNo - 1) * PAGER_SIZE,
                                    PAGER_SIZE);
                } else {
                    // Without network, no result event will arrive, so both loading indicators are
                    // completed here.
                    mEndlessListScrollListener.onLoadComplete();
                    mListView.onRefreshComplete();
                }
            }
        });


        mEndlessListScrollListener.setParentOnScrollListener(new AbsListView.OnScrollListener(){

            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(true, true, mEndlessListScrollListener);
        // A list holds only one scroll listener, so the endless listener is handed to the pause
        // listener instead of being set directly.
        mListView.setOnScrollListener(pauseOnScrollListener);

        //恢复数据
        if (savedInstanceState != null) {
            isFirstLoadData = false;
            // On restore, the saved entries go to the adapter as a refresh and no network load is
            // started.
            mReplayList = savedInstanceState.getParcelableArrayList(REPLAY_LIST);
            mPageNo = savedInstanceState.getInt(KEY_PAGE_NO, 1);
            isLastPage = savedInstanceState.getBoolean(KEY_IS_LAST_PAGE, false);
            mAdapter.setData(mReplayList, true);
        } else {
            //第一次加载数据
            if (isFirstLoadData) {
                isFirstLoadData = false;
                loadFirstPage(true, view);
            }
        }
        view.setId(index);
        ((TextView) mFootView.findViewById(R.id.home_footer_tips)).setTextColor(0x80ffffff);
        return view;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the mirrored entries together with the paging state so onCreateView can rebuild
        // the list without a request.
        outState.putParcelableArrayList(REPLAY_LIST, mReplayList);
        outState.putBoolean(KEY_IS_LAST_PAGE, isLastPage);
        outState.putInt(KEY_PAGE_NO, mPageNo);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (mAnchorReplayFragmentSniperEventBinder != null) mAnchorReplayFragmentSniperEventBinder.unBindEvent();
    }

    @Override public void onPause() {
        super.onPause();
        // Stops the pull indicator so it is not left spinning after leaving the page.
        if (mListView.isRefreshing()) {
            mListView.onRefreshComplete();
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPageScrollComplete(int pageIndex) {
        super.onPageScrollComplete(pageIndex);
        // When the page is shown, page 1 is loaded if no load has run yet or the adapter is empty,
        // provided the network is available; a tab that failed or got nothing retries when
        // scrolled back to.
        if ((isFirstLoadData || ((mAdapter != null) && (mAdapter.getCount() == 0))) && isNetworkAvailable()) {
            loadFirstPage(true, getView());
        }
        isFirstLoadData = false;
    }

    private void loadFirstPage(boolean isShow, View view) {
        // The page resets first because the result handler treats page 1 as a replace.
        mPageNo = 1;
        if (isShow) {
            showLoading(view, 0, 0);
        }
        // The end-of-list footer is removed while reloading; the handler adds it back once the
        // last page is reached.
        if (mListView != null && mListView.getRefreshableView() != null && mFootView != null) {
            ((ListView) mListView.getRefreshableView()).removeFooterView(mFootView);
        }
        // For page 1 the offset mPageNo - 1 is 0, which matches the (page - 1) * 20 formula used
        // for later pages.
        CoreFactory.getCore(IMobileLiveCore.class).queryRecordListInfoHistory(mUid, mPageNo - 1, PAGER_SIZE);
    }

    @BusEvent(sync = true)
    public void onQueryRecordListInfo(IMobileLiveClient_onQueryRecordListInfo_EventArgs busEventArgs) {
        int result = busEventArgs.getResult();
        long uid = busEventArgs.getUid();
        AnchorReplayInfo data = busEventArgs.getRecordlist();
        // A result for another uid is ignored entirely, and this fragment's indicators are left
        // unchanged.
        if (uid != mUid) {
            return;
        }

        mEndlessListScrollListener.onLoadComplete();
        mListView.onRefreshComplete();
        hideStatus();

        if (result == 0 && data != null) {
            // Page 1 replaces the content, and an empty list clears the adapter and shows the
            // no-data view; mReplayList is then cleared so it restarts from this page.
            if (mPageNo == 1) {
                if (FP.empty(data.replayList)) {
                    mAdapter.clearData();
                    showNoData();
                } else {
                    mAdapter.setData(data.replayList, true);
                }
                mReplayList.clear();
            } else {
                // Later pages append; an empty page leaves the adapter as it is because setData
                // returns early.
                mAdapter.setData(data.replayList, false);
            }

            if (data.replayList != null) {
                mReplayList.addAll(data.replayList);
            }
            isLastPage = data.isLastPage();
        } else {
            // When page 1 fails, existing rows are kept and only a network toast is shown; with no
            // rows, the no-data or network-error view is shown depending on connectivity.
            if (mPageNo == 1) {
                if ((mAdapter != null) && (mAdapter.getCount() > 0)) {
                    checkNetToast();
                } else {
                    if (isNetworkAvailable()) {
                        showNoData();
                    } else {
                        showNetworkErr();
                    }
                }
            } else {
                // Undoes the increment from onLoadData so the next scroll asks for the same offset
                // again; a failed page 3, for example, goes back to 2 and retries offset 40.
                mPageNo--;
                checkNetToast();
            }
        }

        // Removing before adding keeps exactly one footer; it is added as not selectable, and only
        // when rows exist.
        if (isLastPage && mFootView != null) {
            if (mListView != null && mListView.getRefreshableView() != null && mAdapter != null &&
                    mAdapter.getCount() > 0) {
                ((ListView) mListView.getRefreshableView()).removeFooterView(mFootView);
                ((ListView) mListView.getRefreshableView()).addFooterView(mFootView, null, false);
            }
        }
    }

    /**
     * Shared retry for the load-error and no-data views; it reloads page 1 and shows the loading
     * view.
     */
    View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            //点击重新拉取
            loadFirstPage(true, getView());
        }
    };

    @Override public View.OnClickListener getLoadListener() {
        return mOnclick;
    }

    @Override public View.OnClickListener getNoMobileLiveDataListener() {
        return mOnclick;
    }

    @Override public void onSelected(int pageIndex) {
        super.onSelected(pageIndex);
    }

    @Override public void onUnSelected(int pageIndex) {
        super.onUnSelected(pageIndex);
    }

    /**
     * 显示无数据占位图
     */
    @Override
    public void showNoData() {
        if (!checkActivityValid()) return;
        View mContainer = getView();
        if (mContainer == null) {
            MLog.error(TAG, "tester, showNoData view is NULL");
            return;
        }

        final View layout = mContainer.findViewById(R.id.status_layout);
        // A fragment replace needs a positive container id, so without one nothing is shown.
        if (layout.getId() <= 0) {
            MLog.error(TAG, "tester, had not set layout id ");
            return;
        }

        MobileLiveNoDataFragment noDataFragment = new MobileLiveNoDataFragment();
        noDataFragment.setListener(getLoadListener());
        // commitAllowingStateLoss lets this run even after instance state was saved, where a plain
        // commit would throw.
        getChildFragmentManager().beginTransaction().replace(layout.getId(), noDataFragment, "STATUS_TAG").commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Bound here and unbound in onDestroyView, so events reach the fragment only while it has
        // a view; the binder object is reused when the view is recreated.
        if (mAnchorReplayFragmentSniperEventBinder == null) {
            mAnchorReplayFragmentSniperEventBinder = new AnchorReplayFragment$$EventBinder();
        }
        mAnchorReplayFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, bundle);
    }
}
