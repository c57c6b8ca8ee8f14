/*
 * Shows the users in the channel's mic queue as a checkable list and lets the viewer grant them
 * owner rights. The OK button sends the checked uids, together with the existing owners, through
 * AuthorityUtil.requestSetOwUserList. The layout switches between a guide panel and the user-list
 * panel: the list appears only when the mic queue yields at least one parsed uid. Bus events
 * arriving through the generated binder redraw the list, reload it after owners are fetched, and
 * clear the isRequesting flag that blocks a second submit while a request is pending. The binder
 * is bound in onViewCreated and unbound in onDestroyView.
 */
package com.yy.mobile.ui.plugincenter.authority;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.NotchUtils;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_goToAddUserTab_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_refreshUI_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.PagerFragment;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.micinfo.IChannelMicCore;
import com.yymobile.core.channel.micinfo.MicTopInfo;
import com.yymobile.core.mobilelive.Utils;
import com.yymobile.core.plugincenter.AuthorityUtil;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.List;

public class AddUserFragment extends PagerFragment {

    private ListView listView;

    private AuthorityAdapter adapter;

    private Button ok;

    /**
     * Set when a set-owner request is sent. It is cleared by onGetOwUserError, onSetOwUsersError,
     * getOwUserSuccess, or an onSetOwUsers with a non-zero status. While it is true the OK button
     * does nothing.
     */
    private boolean isRequesting = false;

    /**
     * Assigned in onViewCreated. getChannelMode dereferences it, so updateAdapterData must not run
     * before that point.
     */
    private IChannelLinkCore channelCore;

    private TextView addMic;

    private RelativeLayout relateAddUser;
    private RelativeLayout relateAddMicTip;

    public static AddUserFragment newInstance() {
        AddUserFragment fragment = new AddUserFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plugincenter_add_authrity, container, false);
        listView = (ListView) view.findViewById(R.id.lv_mic_user_list);
        adapter = new AuthorityAdapter(getActivity());
        listView.setAdapter(adapter);
        addMic = (TextView) view.findViewById(R.id.tv_mic_how_add);
        ok = (Button) view.findViewById(R.id.btn_authority_ok);
        relateAddUser= (RelativeLayout) view.findViewById(R.id.relate_add_authority);
        relateAddMicTip= (RelativeLayout) view.findViewById(R.id.relate_add_mic_tip);
        // The view starts on the guide panel, and updateAdapterData in onViewCreated switches to
        // the list once the mic queue has users. Both panel fields must be looked up before this
        // call, because the method uses them.
        showGuideAddMicTab();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    List<Long> uids = adapter.getSelectUid();
                    // Nothing is sent when no row is checked or a request is already pending, for
                    // example on a second tap before the response arrives.
                    if (uids.size() > 0 && !isRequesting) {
                        IHiidoStatisticCore core1 = (IHiidoStatisticCore) CoreFactory
                                .getCore(IHiidoStatisticCore.class);
                        core1.sendEventStatistic(
                                LoginUtil.getUid(), "51710", "0012");
                        // keep the existing owners alongside the newly selected users
                        for(Long uid: ICoreManagerBase.getCore(IPluginCenterCore.class).getOwUserIds()) {
                            uids.add(uid);
                        }

                        // The flag is raised before the request is made, so any tap during the
                        // call is also ignored.
                        isRequesting = true;
                        AuthorityUtil.requestSetOwUserList(uids);
                    }
                }
            }
        });

        addMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared AuthorityController.isClose flag and shows the guide panel
                // again, then records a statistic event with the viewer's uid.
                AuthorityController.isClose = false;
                showGuideAddMicTab();
                IHiidoStatisticCore core1 = (IHiidoStatisticCore) CoreFactory
                        .getCore(IHiidoStatisticCore.class);
                core1.sendEventStatistic(
                        LoginUtil.getUid(), "51710", "0013");
            }
        });


        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created once per fragment instance and reused when the view is recreated.
        // bindEvent itself ignores calls made while the binder is already bound.
        if (mAddUserFragmentSniperEventBinder == null) {
            mAddUserFragmentSniperEventBinder = new AddUserFragment$$EventBinder();
        }
        mAddUserFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        // channelCore must be assigned before updateAdapterData runs, because that method reads
        // the channel mode through it.
        channelCore = ICoreManagerBase.getChannelLinkCore();
        // Fills the list from the mic queue the core already holds, so the correct panel shows
        // without waiting for a mic-change event.
        updateAdapterData(ICoreManagerBase.getCore(IChannelMicCore.class).getMicQueueListInfo());

        // On notched Huawei devices in full screen, the guide panel gets left and right padding
        // equal to the status bar height.
        if (NotchUtils.hasNotchScreen(getActivity()) && Utils.isFullScreen() && Build.BRAND.equals("HUAWEI")) {
            relateAddMicTip.setPadding(ScreenUtil.getStatusBarHeight(), 0, ScreenUtil.getStatusBarHeight(), 0);
        }
    }

    /**
     * Falls back to MicQueue_Mode when there is no current channel info or no mode is set. In that
     * case updateAdapterData still refreshes the list.
     */
    private ChannelInfo.ChannelMode getChannelMode() {
        if (channelCore.getCurrentChannelInfo() != null && channelCore.getCurrentChannelInfo().channelMode != null) {
            return channelCore.getCurrentChannelInfo().channelMode;
        }
        return ChannelInfo.ChannelMode.MicQueue_Mode;
    }

    public void showGuideAddMicTab(){
        // INVISIBLE, rather than GONE, keeps the hidden panel's layout space.
        relateAddMicTip.setVisibility(View.VISIBLE);
        relateAddUser.setVisibility(View.INVISIBLE);
    }

    public void showAddUserTab(){
        relateAddMicTip.setVisibility(View.INVISIBLE);
        relateAddUser.setVisibility(View.VISIBLE);
    }

    @BusEvent(sync = true)
    public void refreshUI(IPluginCenterClient_refreshUI_EventArgs busEventArgs) {
        if (adapter != null) {
            // Only redraws the rows; the uid list stays the same. Because rows read their user
            // info from the core on each bind, changes to names or selection become visible here.
            adapter.notifyDataSetChanged();
        }
    }

    @BusEvent(sync = true)
    public void onAudienceQueryTopMicInfo(IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs busEventArgs) {
        List<MicTopInfo> infos = busEventArgs.getMicTopInfos();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("Authority", "Mic change");
        }
        updateAdapterData(infos);
    }

    /**
     * Does nothing outside mic-queue mode, before the adapter exists, or when micList is null. An
     * empty list, or one from which parseMicInfo extracts no uids, shows the guide panel.
     * Otherwise the parsed uids replace the adapter data and the list panel is shown; for example,
     * uids [1001, 1002] give a two-row list.
     */
    public void updateAdapterData(List<MicTopInfo> micList) {
        if (getChannelMode() == ChannelInfo.ChannelMode.MicQueue_Mode) {
            if (adapter != null) {
                if (micList != null) {
                    if (micList.size() > 0) {
                        List<Long> mData = AuthorityUtil.parseMicInfo(micList);
                        if (mData.size() > 0) {
                            adapter.setData(mData);
                            showAddUserTab();
                        } else {
                            showGuideAddMicTab();
                        }
                    } else {
                        showGuideAddMicTab();
                    }
                }
            }
        }
    }

    @BusEvent(sync = true)
    public void getOwUserSuccess(IPluginCenterClient_getOwUserSuccess_EventArgs busEventArgs) {
        // Clears the pending flag and rebuilds the list from the core's current mic queue.
        isRequesting = false;
        updateAdapterData(ICoreManagerBase.getCore(IChannelMicCore.class).getMicQueueListInfo());
    }

    @BusEvent(sync = true)
    public void onGetOwUserError(IPluginCenterClient_onGetOwUserError_EventArgs busEventArgs) {
        busEventArgs.getE();
        isRequesting = false;
    }

    @BusEvent(sync = true)
    public void onSetOwUsers(IPluginCenterClient_onSetOwUsers_EventArgs busEventArgs) {
        int code = busEventArgs.getStatusCode();
        busEventArgs.getStatusMsg();
        busEventArgs.getUid();
        busEventArgs.getTopCid();
        busEventArgs.getSubCid();
        // A zero status leaves isRequesting set. The OK button then stays blocked until
        // getOwUserSuccess or an error event clears the flag.
        if (code != 0) {
            isRequesting = false;
        }
    }

    @BusEvent(sync = true)
    public void onSetOwUsersError(IPluginCenterClient_onSetOwUsersError_EventArgs busEventArgs) {
        busEventArgs.getE();
        isRequesting = false;
    }

    @BusEvent(sync = true)
    public void goToAddUserTab(IPluginCenterClient_goToAddUserTab_EventArgs busEventArgs) {
        // Switches to the list panel when asked from elsewhere, even if the adapter holds no rows.
        showAddUserTab();
    }

    private EventBinder mAddUserFragmentSniperEventBinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding when the view is destroyed stops bus events from reaching handlers that touch
        // the destroyed views. onViewCreated calls bindEvent again if the view is recreated.
        if (mAddUserFragmentSniperEventBinder != null) {
            mAddUserFragmentSniperEventBinder.unBindEvent();
        }
    }

}
