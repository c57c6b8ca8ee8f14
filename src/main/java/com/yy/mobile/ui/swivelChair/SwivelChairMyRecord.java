/*
 * Shows the user's swivel-chair win records as a paged list in a popup. initPager sets up the
 * title bar, pull-to-refresh and endless scrolling, then requests page 1. Each request goes to the
 * turn-chair core with the user id, the page number and a page size of 20. Replies arrive as bus
 * events in onTurnChairMyRecord, which fills the adapter, switches between the list, no-data and
 * error views, and marks the last page. A 10-second timeout together with mAwaitingReply keeps
 * late replies from being applied, and basic user info events pass user info to the adapter's
 * setHead.
 */
package com.yy.mobile.ui.swivelChair;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMyRecord_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.turnchair.ITurnChairCore;
import com.yymobile.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwivelChairMyRecord extends BasePopupComponent implements EventCompat {
    private View recordTitle;
    private View nodataLay;
    private SimpleTitleBar mTitleBar;
    private PullToRefreshListView mListView;
    private EndlessListScrollListener mEndlessListScrollListener;
    /**
     * Page last requested, starting at 1. It is raised before a load and lowered again when that
     * load fails or times out, so the next scroll asks for the same page.
     */
    private int mPageNo = 1;
    private int pageNum = 20;
    /**
     * Set when a page returns fewer than pageNum rows, or none after rows are shown.
     * shouldLoadData then stops endless loading until a later successful reply clears it.
     */
    private boolean isLastPage = false;
    /**
     * Set by every request and cleared by the reply that gets handled, or by the timeout task in
     * some cases; a reply that arrives while it is false is dropped.
     */
    private boolean mAwaitingReply = false;

    private SwivelChairMyRecordAdapter adapter;
    private EventBinder mSwivelChairMyRecordSniperEventBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.translucent_micgragment);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.swivelchair_myrecord_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initPager(v);
    }

    @Override
    public void onDestroy() {
        // Cancels a pending timeout so it cannot run after the fragment is destroyed.
        getHandler().removeCallbacks(checkRequestTimeoutTask);
        super.onDestroy();
    }

    /**
     * Runs when no reply arrives within 10 s. If rows are shown, it rolls back the page number so
     * the next scroll retries the same page, and the late reply is dropped. If nothing is shown,
     * it shows the network error.
     */
    private Runnable checkRequestTimeoutTask = new Runnable() {
        @Override
        public void run() {
            getHandler().removeCallbacks(checkRequestTimeoutTask);
            finishLoadData();
            if (adapter != null && adapter.getCount() > 0){
                checkNetToast();
                if (mPageNo > 1) {
                    mPageNo--;
                    mAwaitingReply = false;
                }
            }else {
                showNetworkErr();
            }
        }
    };

    private View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading();
            reLoadData();
        }
    };

    public View.OnClickListener getLoadListener() {
        return mOnclick;
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTurnChairMyRecord(ITurnChairClient_onTurnChairMyRecord_EventArgs args) {
        int result = args.mResult;
        ArrayList<Map<String, String>> records = args.mRecords;

        // The timeout is cancelled before the awaiting check, so no reply, whether kept or
        // dropped, leaves it pending.
        getHandler().removeCallbacks(checkRequestTimeoutTask);
        if (!mAwaitingReply) {
            return;
        }
        mAwaitingReply = false;
        if (!checkActivityValid() || null == adapter) {
            return;
        }
        finishLoadData();
        hideStatus();
        // A result of 1 means failure. On page 1 the error view is shown; on later pages the page
        // number is rolled back so the next scroll requests the same page.
        if (result==1) {//请求失败
            if (mPageNo == 1) {
                showNetworkErr();
            } else {
                mPageNo--;
            }
            return;
        }

        isLastPage = false;
        // An empty reply while the list is empty shows the no-data view. If rows are already
        // shown, it means the previous page was the last, so only a marker row with isLastPage "1"
        // is added.
        if (null == records || records.size() == 0) {
            if (adapter.getCount() == 0) {
                if(null != nodataLay && null != recordTitle){//无数据
                    nodataLay.setVisibility(View.VISIBLE);
                    recordTitle.setVisibility(View.GONE);
                }
            } else {
                isLastPage = true;
                HashMap<String, String> lastInfo = new HashMap<>();
                lastInfo.put("isLastPage", "1");
                ArrayList<Map<String, String>> no = new ArrayList<>();
                no.add(lastInfo);
                adapter.setData(no, false);
            }
            return;
        } else {//有数据
            if(nodataLay != null) {
                nodataLay.setVisibility(View.GONE);
            }
            if (null != recordTitle) {
                recordTitle.setVisibility(View.VISIBLE);
            }
        }

        // Page 1 goes to setData with true, as on a refresh, and later pages go with false.
        // Example: page 3 returning 7 of 20 rows gets the marker row appended and isLastPage set,
        // which ends endless loading.
        if (mPageNo == 1) {//首次加载
            adapter.setData(records, true);
        } else {//加载下一页
            if (records.size() < pageNum) {
                isLastPage = true;
                HashMap<String, String> lastInfo = new HashMap<>();
                lastInfo.put("isLastPage", "1");
                records.add(lastInfo);
            }
            adapter.setData(records, false);
        }
    }

    @BusEvent
    public void onRequestBasicUserInfo(IUserClient_onRequestBasicUserInfo_EventArgs e) {
        e.getUserIdList();
        List<UserInfo> userInfoList = e.getUserInfoList();
        e.getIsLocalData();
        e.getError();
        e.getCtx();
        // Every basic user info event on the default bus reaches this method, whatever request it
        // answers, and its user list goes to the adapter's setHead.
        if (null != adapter) {
            adapter.setHead(userInfoList);
        }
    }

    private void initPager(View v) {
        recordTitle = v.findViewById(R.id.turnchair_myrecord_title);
        nodataLay = v.findViewById(R.id.turnchair_nodata_lay);
        mTitleBar = (SimpleTitleBar) v.findViewById(R.id.title_bar);
        mTitleBar.setTitlte("中奖记录");
        mTitleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkActivityValid())
                    dismissAllowingStateLoss();
            }
        });
        v.findViewById(R.id.no_data_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkActivityValid())
                    dismissAllowingStateLoss();
            }
        });
        mListView = (PullToRefreshListView) v.findViewById(R.id.turnchair_myrecord_listview);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                reLoadData();
            }
        });
        adapter = new SwivelChairMyRecordAdapter(getActivity());
        mListView.setAdapter(adapter);
        ((ListView)mListView.getRefreshableView()).setSelector(R.drawable.transparent);
        mEndlessListScrollListener = new EndlessListScrollListener((StatusLayout) v.findViewById(R.id.status_layout));
        mEndlessListScrollListener.setVisibleThreshold(3);
        mEndlessListScrollListener.setListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public void onLoadData() {
                if(checkNetToast()) {//有网络时加载下一页，无网络结束加载
                    if(!isLastPage)
                        loadMoreData();
                }else{
                    finishLoadData();
                }
            }

            @Override
            public boolean shouldLoadData() {
                return checkNetToast() && !isLastPage;
            }
        });
        mListView.setOnScrollListener(mEndlessListScrollListener);
        // The loading view is shown before the first request, and hideStatus in the reply handler
        // clears it.
        showLoading();
        loadData();
    }

    /**
     * Resets to page 1, so the reply handler treats the result as a first load.
     */
    private void reLoadData() {//刷新加载
        mPageNo = 1;
        loadData();
    }

    /**
     * The page number is raised before the request, so the failure and timeout paths lower it
     * again.
     */
    private void loadMoreData() {// 加载下页数据
        mPageNo++;
        loadData();
    }

    private void loadData() {
        // Re-arms the 10-second timeout so only the newest request is timed, then marks a reply as
        // awaited before the query is sent.
        getHandler().removeCallbacks(checkRequestTimeoutTask);
        getHandler().postDelayed(checkRequestTimeoutTask, 10 * 1000);
        mAwaitingReply = true;
        ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairMyRecord(
                LoginUtil.getUid(), mPageNo, pageNum);
    }

    /**
     * Ends both the pull-to-refresh and the endless-scroll loading states. It is called on
     * timeout, on a handled reply, and when the scroll listener fires with no network.
     */
    private void finishLoadData() {
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        if (mEndlessListScrollListener != null) {
            mEndlessListScrollListener.onLoadComplete();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mSwivelChairMyRecordSniperEventBinder == null) {
            mSwivelChairMyRecordSniperEventBinder = new SwivelChairMyRecord$$EventBinder();
        }
        mSwivelChairMyRecordSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mSwivelChairMyRecordSniperEventBinder != null) {
            mSwivelChairMyRecordSniperEventBinder.unBindEvent();
        }
    }
}
