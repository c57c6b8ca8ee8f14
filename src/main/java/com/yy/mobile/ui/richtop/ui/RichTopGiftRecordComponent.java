/*
 * Fragment that lists rich-top gift records for the current channel, with sale-noble commission
 * warnings placed ahead of them. dataList is the one list shown by the adapter and rebuilt by the
 * bus handlers, laid out as warnings, then a DividerEntity, then gift entries. onCreateView seeds
 * it from the core's cached gifts, starts a one-minute refresh loop and asks for commission
 * details, while answers come back through bus events bound in onViewCreated and unbound in
 * onDestroyView. Tapping a row asks for that user's profile, and the info card opens when the
 * matching profile event arrives.
 */
package com.yy.mobile.ui.richtop.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLiveGift_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onSaleNobelCommissionResp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopLiveGiftInfo;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ent.EntError;
import com.yymobile.core.ent.protos.IEntProtocol;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.noble.IEntIdentityCore;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RichTopGiftRecordComponent extends BaseLinkFragment {

    private static final String TAG = "RichTopGiftRecord";

    private PullToRefreshListView mListView;

    RichTopGiftRecordAdapter mAdapter;

    /**
     * Holds three item types (SaleNobelCommissionWarn, DividerEntity, RichTopLiveGiftInfo), so any
     * code reading it must check types.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Warnings are kept apart from dataList because a gift refresh clears dataList and must put
     * the warnings back in front.
     */
    private List<EntIdentity.SaleNobelCommissionWarn> saleNobelCommissionWarnList = new ArrayList<>();

    private boolean mIsLandscape = false;
    private RelativeLayout noneDataLayout;
    /**
     * Uid of the last tapped row, reset to 0 once its card is shown; a tap on the divider also
     * sets it to 0.
     */
    private long mWaitingUid;

    /**
     * In milliseconds: 60000 ms is one minute between automatic refreshes.
     */
    private  static final  long fleshInterval = 60000;

    public static RichTopGiftRecordComponent instance() {
        return new RichTopGiftRecordComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_richtop_gift_record_component, container, false);
        mListView = (PullToRefreshListView) root.findViewById(R.id.list_contribution);
        noneDataLayout = (RelativeLayout) root.findViewById(R.id.richtop_now_no_data);
        // Divider first, then the cached gifts; with an empty cache the list holds exactly one
        // item, which the check below treats as no data.
        dataList.add(new DividerEntity());
        dataList.addAll(ICoreManagerBase.getCore(IRichTopCore.class).getRichTopLiveGiftInfoList());
        mAdapter = new RichTopGiftRecordAdapter(dataList, getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setScrollingWhileRefreshingEnabled(true);
        mListView.setOnScrollListener(new PauseOnScrollListener(true, true));
        // Completion of a pull-to-refresh is signalled by onRefreshComplete in
        // onQueryRichTopLiveGift or onQueryRichTopError.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });

        ((ListView) mListView.getRefreshableView()).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts rows of the list view's own adapter, which can include
                // header rows, so the item is read from there rather than from dataList by index.
                Object item = parent.getAdapter().getItem(position);
                long uid = 0;
                if(item instanceof RichTopLiveGiftInfo){
                    uid = ((RichTopLiveGiftInfo)item).uid;
                }else if(item instanceof EntIdentity.SaleNobelCommissionWarn){
                    uid = ((EntIdentity.SaleNobelCommissionWarn)item).buyUid;
                }
                // Skips a repeat request for a uid whose profile is already awaited; for example
                // tapping uid 42 twice before the reply sends one request. Uid 0 (divider rows)
                // never triggers a request.
                if (mWaitingUid != uid && uid > 0) {
                    if (ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(uid) != null) {
                        onRequestProfile(ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(uid));
                    } else {
                        ICoreManagerBase.getCore(IProfileCore.class).requestProfile(uid);
                    }
                }
                // Recorded so the asynchronous profile reply can be matched to this tap.
                mWaitingUid = uid;
            }
        });


        // Only the divider means the cache was empty, so the empty layout and loading state show
        // while fresh data is fetched.
        if (dataList.size() == 1 && dataList.get(0) instanceof DividerEntity) {
            noneDataLayout.setVisibility(View.VISIBLE);
            showLoading();
            requestData();
        }



        // Starts the refresh loop; fleshRichTopTask reposts itself until onDestroyView removes it.
        getHandler().postDelayed(fleshRichTopTask,fleshInterval);
        // The reply arrives through onSaleNobelCommissionResp.
        ICoreManagerBase.getCore(IEntIdentityCore.class).queryNobelSaleCommisionDetail(LoginUtil.getUid());
        return root;
    }

    @Override
    public void onDestroyView() {

        // Stops the refresh loop so no request is scheduled after the view is gone.
        getHandler().removeCallbacks(fleshRichTopTask);
        saleNobelCommissionWarnList.clear();
        dataList.clear();
        super.onDestroyView();
        if (mRichTopGiftRecordComponentSniperEventBinder != null) {
            mRichTopGiftRecordComponentSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return reload;
    }

    /**
     * Retry action for the base fragment's status view: show loading again and refetch.
     */
    private View.OnClickListener reload = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading();
            requestData();
        }
    };

    private Runnable fleshRichTopTask = new Runnable() {
        @Override
        public void run() {

            // Removing before reposting keeps at most one pending copy of this task, so the loop
            // cannot multiply.
            getHandler().removeCallbacks(fleshRichTopTask);
            requestData();
            getHandler().postDelayed(fleshRichTopTask,fleshInterval);

        }
    };

    private void requestData() {
        // Asynchronous; the result comes back as onQueryRichTopLiveGift or onQueryRichTopError.
        ICoreManagerBase.getCore(IRichTopCore.class).queryLiveGift(0, 50);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onQueryRichTopLiveGift(IRichTopClient_onQueryRichTopLiveGift_EventArgs busEventargs) {
        long topCid = busEventargs.mTopCid;
        long subCid = busEventargs.mSubCid;
        List<RichTopLiveGiftInfo> richTopGiftInfoList = busEventargs.mRichTopGiftInfoList;
        // Status is hidden before the channel check, so a reply for another channel still clears
        // loading but leaves the list unchanged.
        hideStatus();
        if (!isThisChannel(topCid, subCid)) {
            return;
        }
        mListView.onRefreshComplete();
        // Rebuilds the list as warnings, divider, gifts; for example 2 warnings and 3 gifts give 6
        // items with the divider at index 2.
        dataList.clear();
        if(!saleNobelCommissionWarnList.isEmpty()){
            dataList.addAll(saleNobelCommissionWarnList);
        }
        dataList.add(new DividerEntity());
        if(richTopGiftInfoList != null && !richTopGiftInfoList.isEmpty()){
            dataList.addAll(richTopGiftInfoList);
            MLog.info(TAG,"onQueryRichTopLiveGift list = " + Arrays.toString(richTopGiftInfoList.toArray()));
        }
        if (null != mAdapter && checkActivityValid()) {
            mAdapter.notifyDataSetChanged();
        }

        MLog.info(TAG,"onQueryRichTopLiveGift dataList = " + Arrays.toString(dataList.toArray()));
        // A size of 1 means only the divider is present, so the empty layout is shown while the
        // divider row remains.
        if (dataList.isEmpty()) {
            showNoData();
        } else if(dataList.size() == 1){
            noneDataLayout.setVisibility(View.VISIBLE);
        }else {
            noneDataLayout.setVisibility(View.GONE);
        }

    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onQueryRichTopError(IRichTopClient_onQueryRichTopError_EventArgs busEventArgs) {
        IEntProtocol protocol = busEventArgs.mEntProtocol;
        EntError error = busEventArgs.mEntError;
        // The refresh indicator is stopped only when the error carries a protocol object.
        if (protocol != null) {
            if (mListView != null) {
                mListView.onRefreshComplete();
            }
        }
    }

    @BusEvent
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs busEventArgs) {
        EntUserInfo info = busEventArgs.getInfo();
        onRequestProfile(info);
    }

    public void onRequestProfile(EntUserInfo info) {
        // A detached fragment has no activity or fragment manager for the card, so the profile is
        // ignored.
        if(null == getActivity()){
            return;
        }
        // Only the awaited uid opens a card; resetting to 0 stops a later event for the same user
        // reopening it and lets that row be tapped again.
        if (info != null && mWaitingUid > 0 && mWaitingUid == info.uid) {
            mWaitingUid = 0;
            final boolean showRevenue;
            // Revenue details are hidden only for the "social" business id; any other id,
            // including null, shows them.
            if ("social".equals(Temp.getCurrentBussinessId())) {
                showRevenue = false;
            }else {
                showRevenue = true;
            }
            new PersonalInfoCardBuilder(info.uid)
                    .setIsSignAnchor(info.userType == 1)
                    .setHasDimBehind(true)
                    .setShowContribution(showRevenue)
                    .setHasNoble(false)
                    .setShowTrasureLove(showRevenue)
                    .withFragmentManager(getFragmentManager())
                    .show();
        }
    }

    @BusEvent
    public void onSaleNobelCommissionWarn(IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs busEventArgs) {
        EntIdentity.SaleNobelCommissionWarn warn = busEventArgs.getWarn();
        if(null != warn){
            MLog.info(TAG,"onSaleNobelCommissionWarn warn = " + warn);
            // The new warning is appended to the stored list but inserted at index 0 of dataList,
            // so it shows first now, yet after the next gift refresh it moves behind the earlier
            // warnings.
            saleNobelCommissionWarnList.add(warn);
            dataList.add(0,warn);
            if(null != mAdapter){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @BusEvent
    public void onSaleNobelCommissionResp(IEntIdentityClient_onSaleNobelCommissionResp_EventArgs busEventArgs) {
        ArrayList<EntIdentity.SaleNobelCommissionWarn> list = busEventArgs.getList();
        if(null != list && !list.isEmpty()){
            MLog.info(TAG,"onSaleNobelCommissionResp list = " + Arrays.toString(list.toArray()));
            hideStatus();
            // Replaces the stored warnings and inserts them, in reply order, at the front of
            // dataList ahead of the divider.
            saleNobelCommissionWarnList.clear();
            saleNobelCommissionWarnList.addAll(list);
            dataList.addAll(0,saleNobelCommissionWarnList);
            if(null != mAdapter){
                mAdapter.notifyDataSetChanged();
            }
        }
        MLog.info(TAG,"onSaleNobelCommissionResp dataList = " + Arrays.toString(dataList.toArray()));
        // Same empty-state rule as after a gift refresh; it runs even when the reply list is null
        // or empty.
        if(dataList.isEmpty()){
            showNoData();
        }else if(dataList.size() == 1){
            noneDataLayout.setVisibility(View.VISIBLE);
        }else {
            noneDataLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Both the top and the sub channel id must match the current channel.
     */
    private boolean isThisChannel(long topSid, long subSid) {
        return topSid == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid && subSid == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
    }

    private EventBinder mRichTopGiftRecordComponentSniperEventBinder;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The binder is created once and reused across view recreations; it is bound here each
        // time a view is created and unbound in onDestroyView.
        if (this.mRichTopGiftRecordComponentSniperEventBinder == null) {
            this.mRichTopGiftRecordComponentSniperEventBinder = new RichTopGiftRecordComponent$$EventBinder();
        }
        this.mRichTopGiftRecordComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, bundle);
    }

    /**
     * Carries no data; it only marks the boundary between warnings and gift entries in dataList.
     */
    public static class DividerEntity{}
}
