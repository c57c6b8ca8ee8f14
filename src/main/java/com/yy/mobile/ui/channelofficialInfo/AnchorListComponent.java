/*
 * Screen that lists the anchors of the current channel. When its view is created it binds bus
 * events and requests the list. The response handler fills in cached subscribe flags, moves the
 * on-mic anchor to the top and batch-queries the flags still unknown. Row buttons call back into
 * subscribe or unsubscribe, which first check network, activity and login. The anchor uid and row
 * position are kept in mUid and mPositon so the asynchronous result events can update the matching
 * row. Tapping a row either closes the info panel, for the current anchor, or opens that anchor's
 * personal card.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.duowan.mobile.entlive.events.IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs;
import com.unionyy.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.widget.ListViewForScrollView;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.subscribe.ISubscribeCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnchorListComponent extends Component implements AnchorListItem.OnSubscribeListener {

    public static final String TAG = "AnchorListComponent";
    private ListViewForScrollView mAnchorList;
    private AnchorListAdapter mAnchorAdapter;
    private IChannelLinkCore channelCore;
    /**
     * mUid and mPositon record the last anchor acted on. Result handlers update the row at
     * mPositon only when the event's uid equals mUid, so the list must not change order between
     * the action and its result.
     */
    private long mUid;
    private int mPositon;
    private View mRootView;

    public static AnchorListComponent newInstance() {
        AnchorListComponent f = new AnchorListComponent();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        channelCore = ICoreManagerBase.getChannelLinkCore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_anchor_list_layout, container, false);
        mAnchorList = (ListViewForScrollView) mRootView.findViewById(R.id.anchor_list);

        mAnchorAdapter = new AnchorListAdapter(getContext());
        mAnchorAdapter.setSubscribeListener(this);
        mAnchorList.setAdapter(mAnchorAdapter);
        mAnchorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                final AnchorInfo anchorInfo = mAnchorAdapter.getItem(i);

                // Tapping the anchor marked current posts an event to close this info component
                // instead of opening a card.
                if (anchorInfo.isCurrent) {
                    PluginBus.INSTANCE.get().post(new IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs());
                } else {
                    // Context and resources are checked first, so a tap that lands after the
                    // screen is detached does nothing.
                    if (getContext() != null && getContext().getResources() != null) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel_5_2(LoginUtil.getUid(), "51019", "0002");
                        // Also recorded when the card opens, so a later subscribe result whose uid
                        // matches updates this row.
                        mPositon = i;
                        mUid = anchorInfo.uid;
                        new PersonalInfoCardBuilder(anchorInfo.uid)
                                .setIsSignAnchor(true)
                                .setUserIcon(anchorInfo.avatar)
                                .setHasDimBehind(true)
                                .setShowTrasureLove(true)
                                .withFragmentManager(getChildFragmentManager())
                                .show();
                    }
                }
            }
        });

        return mRootView;
    }

    private EventBinder mAnchorListComponentSniperEventBinder;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created once and reused. bindEvent runs before requestData so the
        // subscription already exists when the response event is posted.
        if (mAnchorListComponentSniperEventBinder == null) {
            mAnchorListComponentSniperEventBinder = new AnchorListComponent$$EventBinder();
        }
        mAnchorListComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        requestData();
    }

    @BusEvent
    public void onReqAnchorListRsp(IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs busEventArgs) {
        List<AnchorInfo> list = busEventArgs.getAnchorList();
        List<Long> anchorUids = new ArrayList<>();
        AnchorInfo currentAnchorInfo = null;
        boolean hasFrist = false;

        // A null or empty list shows the no-anchors placeholder and leaves the adapter's previous
        // data in place.
        if (list != null && list.size() > 0) {
            for (AnchorInfo anchorInfo : list) {
                // Anchors whose subscribe state is already cached take it directly; the rest are
                // collected for one batch query.
                if (CoreFactory.getCore(ISubscribeCore.class).isQuerySubscribeResultHashMap(anchorInfo.uid)) {
                    anchorInfo.isSubscribe = CoreFactory.getCore(ISubscribeCore.class).getQuerySubscribeResultHashMap(anchorInfo.uid);
                } else {
                    anchorUids.add(anchorInfo.uid);
                }
                // Only the first anchor whose uid equals the current top mic id is marked current,
                // even if that uid appears again.
                if (anchorInfo.uid == ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() && !hasFrist) {
                    currentAnchorInfo = anchorInfo;
                    currentAnchorInfo.isCurrent = true;
                    hasFrist = true;
                }
            }

            if (currentAnchorInfo != null) {
                // Moves that anchor to the front; for example, [A, B, C] with C on mic becomes [C,
                // A, B].
                list.remove(currentAnchorInfo);
                list.add(0, currentAnchorInfo);
            }

            // The batch result is applied later by onQueryBookAnchorBatchResult to whatever list
            // the adapter holds at that time.
            queryAnchorIsSubscribe(anchorUids);
            mAnchorAdapter.upadteAnchorList(list);
            mAnchorList.setVisibility(View.VISIBLE);
            hideStatus();
        } else {
            showNoData(R.drawable.icon_no_anchors, R.string.anchor_list_tips);
        }
    }

    private void requestData() {
        // Without a network, the reload view is shown and nothing is requested.
        if(isNetworkAvailable()){
            showLoading();
            // Requests by the current channel's top and sub ids; the reply comes back as an event
            // handled by onReqAnchorListRsp.
            ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).reqAnchorList(channelCore.getCurrentChannelInfo().topSid, channelCore.getCurrentChannelInfo().subSid);
        }else{
            showReload(mRootView,0,0);
        }
    }

    /**
     * 查询主播是否关注
     *
     * @param anchorUids
     */
    private void queryAnchorIsSubscribe(List<Long> anchorUids) {
        // Skips the request when every anchor's state was already cached.
        if (!FP.empty(anchorUids)) {
            ICoreManagerBase.getCore(ISubscribeCore.class).queryBookAnchorBatchReq(LoginUtil.getUid(), anchorUids);
        }
    }

    @Override
    public void onSubscribeListener(int position, long uid) {
        //有网络
        if (checkNetToast() && checkActivityValid()){
            // A logged-out user gets the login dialog when the API is available, and the position
            // and uid are not recorded.
            if (!isLogined()) {
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) getContext());
                }
                return;
            }

            mPositon = position;
            mUid = uid;
            // The row is not changed here; onSubscribeResult sets its flag once the result
            // arrives.
            ICoreManagerBase.getCore(ISubscribeCore.class).subscribe(uid);

            // Statistics event: key1 carries the top channel id when channel info exists, and key2
            // is "1" here, while the unsubscribe path sends "2".
            Property property = new Property();
            ChannelInfo channelInfo = channelCore.getCurrentChannelInfo();
            if (channelInfo != null)
                property.putString("key1", String.valueOf(channelInfo.topSid));
            property.putString("key2", "1");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51019", "0006", property);
        }
    }

    @Override
    public void onUnSubscribeListener(int position, final long uid) {
        //有网络
        if (checkNetToast() && checkActivityValid()) {
            if (!isLogined()) {
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) getContext());
                }
                return;
            }
            mPositon = position;
            mUid = uid;
            if (getContext() != null) {
                int labelColor = Spdt.color(R.color.confirm_btn_color);
                final DialogLinkManager dialogManager = new DialogLinkManager(getContext());
                // Unsubscribing asks for confirmation first. Cancel does nothing; only OK sends
                // the request and the statistics event.
                dialogManager.showDialog(new OkCancelDialog("确定不再关注吗?", "不再关注", labelColor, "取消", 0, true, true, new OkCancelDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk() {
                        ICoreManagerBase.getCore(ISubscribeCore.class).unSubscribe(uid);

                        Property property = new Property();
                        ChannelInfo channelInfo = channelCore.getCurrentChannelInfo();
                        if (channelInfo != null)
                            property.putString("key1", String.valueOf(channelInfo.topSid));
                        property.putString("key2", "2");
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51019", "0006", property);
                    }
                }));
            }
        }
    }

    /**
     * 订阅主播
     *
     * @param busEventArgs
     */
    @BusEvent(sync = true)
    public void onSubscribeResult(final ISubscribeClient_onSubscribeResult_EventArgs busEventArgs) {
        final long anchorUid = busEventArgs.getAnchorUid();
        final boolean success = busEventArgs.getSuccess();
        busEventArgs.getErrorMsg();
        // Results for any other anchor are ignored, and a zero mUid means no anchor has been
        // recorded yet.
        if (anchorUid == mUid) {
            if (mUid != 0 && success) {
                // Sets the flag on the row at the remembered position and redraws; rebinding
                // relabels the button through setFocusTextViewState.
                mAnchorAdapter.getItem(mPositon).isSubscribe = true;
                mAnchorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 取消订阅主播
     *
     * @param busEventArgs
     */
    @BusEvent
    public void onUnSubscribeResult(final ISubscribeClient_onUnSubscribeResult_EventArgs busEventArgs) {
        final long anchorUid = busEventArgs.getAnchorUid();
        final boolean success = busEventArgs.getSuccess();
        if (anchorUid == mUid) {
            if (mUid != 0 && success) {
                // Mirrors onSubscribeResult, clearing the flag instead of setting it.
                mAnchorAdapter.getItem(mPositon).isSubscribe = false;
                mAnchorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 批量查询是否关注结果
     *
     * @param busEventArgs
     */
    @BusEvent(sync = true)
    public void onQueryBookAnchorBatchResult(final IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs busEventArgs) {
        long uid = busEventArgs.getAnchorUid();
        final Map<Long, Boolean> friendList = busEventArgs.getFriendList();
        // Results are ignored once there is no activity, and when they were queried for a uid
        // other than the logged-in one.
        if (getActivity() == null) {
            return;
        }
        if (uid != LoginUtil.getUid()) {
            return;
        }
        MLog.info(TAG, "uid:" + uid + " AnchorAnchorList:" + friendList);
        List<AnchorInfo> anchorInfos = mAnchorAdapter.getAnchorList();
        if (!FP.empty(anchorInfos) ) {
            for (AnchorInfo anchorInfo : anchorInfos) {
                // Only anchors present in the result map are updated; all others keep their
                // current flag.
                if (friendList.containsKey(anchorInfo.uid)) {
                    anchorInfo.isSubscribe = friendList.get(anchorInfo.uid);
                }
            }
            mAnchorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener for rows bound from now on; rows already bound keep their reference
        // until they are bound again.
        mAnchorAdapter.setSubscribeListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the binding in onViewCreated, so a recreated view binds again.
        if (mAnchorListComponentSniperEventBinder != null) {
            mAnchorListComponentSniperEventBinder.unBindEvent();
        }
    }

}
