/*
 * Shows the current top-mic user's avatar and a shortened nickname in an intro panel, with a join
 * button that opens a channel web page. onCreate reads the top-mic uid and its cached user info.
 * onCreateView finds the views and calls init, which either draws that info or asks the user core
 * for it. The reply comes back as a bus event, subscribed in onViewCreated and dropped in
 * onDestroyView, and the handler stores the info and calls init again. onHiddenChanged repeats the
 * lookup when the panel is shown and the top-mic user has changed.
 */
package com.yy.live.module.treasure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.profile.uicore.IProfileBasicCore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.UserInfo;

/**
 * 宝藏界面 介绍页
 */
public class TreasureIntroduceFragment extends Component implements View.OnClickListener{

    private static final String TAG = "TreasureIntroduceFragment";

    private static final String TAG_INTRODUCE = "tag_introduce";

    View mRootView;

    CircleImageView mIvTreasureIcon;

    TextView mTvTreasureIntro;

    Button mBtnJoin;

    /**
     * Info to draw, or null until the cache or a detail request supplies it; while null, init
     * sends a request instead of drawing.
     */
    private UserInfo userInfo;

    /**
     * Uid whose info is shown, used to filter incoming user-info events; set in onCreate and
     * refreshed in onHiddenChanged.
     */
    private long mAnchorId ;

    private IChannelLinkCore channelLinkCore;

    /**
     * Created once in onViewCreated and kept, so the same binder is bound again if the view is
     * recreated.
     */
    private EventBinder mTreasureIntroduceFragmentSniperEventBinder;

    public TreasureIntroduceFragment(){

    }

    public static TreasureIntroduceFragment instance(){
        TreasureIntroduceFragment treasureIntroduceFragment = new TreasureIntroduceFragment();
        return treasureIntroduceFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();
        mAnchorId = channelLinkCore.getCurrentTopMicId();
        userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(mAnchorId);
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "onCreate anchorid=%d", mAnchorId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.treasure_fragment_introduce, container, false);
        mIvTreasureIcon = (CircleImageView) mRootView.findViewById(R.id.iv_treasure_icon);
        mTvTreasureIntro = (TextView) mRootView.findViewById(R.id.tv_treasure_intro);
        mBtnJoin = (Button) mRootView.findViewById(R.id.btn_treasure_join);
        mBtnJoin.setOnClickListener(this);
        // init draws into the three views found above, so it must run after they are looked up.
        init();
        return mRootView;
    }

    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs busEventArgs) {
        final long userId = busEventArgs.getUserId();
        final UserInfo info = busEventArgs.getInfo();
        busEventArgs.getIsLocalData();
        busEventArgs.getError();
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "onRequestDetailUserInfo userId=%d,info.uid=%d,mAnchorId=%d", userId, info.userId, mAnchorId);
        // The event also carries replies for other users, so only the current anchor's info is
        // taken; it replaces userInfo and triggers a redraw.
        if (userId == mAnchorId) {
            userInfo = info;
            init();
        }
    }

    private void init() {
        if (userInfo == null) {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug(TAG, "init userinfo=null");
            // Returns without drawing; the reply arrives as a bus event that
            // onRequestDetailUserInfo turns into another init call.
            ICoreManagerBase.getUserCore().requestDetailUserInfo(mAnchorId, true);
            return;
        }
        // these icon indexes mean the default head image
        if (userInfo.iconIndex == 10001
                || userInfo.iconIndex == 32767) {
            ImageLoader.loadImageResource(R.drawable.info_header_bg,
                    mIvTreasureIcon,
                    ImageConfig.fullImageConfig());
        } else {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug(TAG, "anchor icon url=%s", getFriendHeadUrl(userInfo.iconUrl_100_100, userInfo.iconIndex));
            ImageLoader.loadImage(getFriendHeadUrl(userInfo.iconUrl_100_100, userInfo.iconIndex),
                    mIvTreasureIcon,
                    ImageConfig.fullImageConfig(), R.drawable.info_header_bg);
        }

        String nick = userInfo.nickName;
        // An empty nickname leaves the intro text unchanged. A nickname longer than 7 characters
        // is cut and marked, e.g. "abcdefghij" becomes "abcdefg..".
        if (!FP.empty(nick)) {
            if (nick.length() > 7)
                nick = nick.substring(0, 7) + "..";

            mTvTreasureIntro.setText(getResources().getString(R.string.treasure_introduce_s1, nick));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnJoin) {
            IProfileBasicCore iProfileBasic = ICoreManagerBase.getCore(IProfileBasicCore.class);
            // The personal page component is hidden first, then the statistic is sent and the web
            // page opened.
            iProfileBasic.hidePersonalPageComponent(v);

            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51006", "0001", LiveStatistic.createliveChannelBaseProperty());
            // The URL uses the top-mic uid read at click time, not mAnchorId, plus the channel's
            // top and sub ids and the viewer's uid.
            String url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelTrueLoveOpen, channelLinkCore.getCurrentTopMicId(), channelLinkCore.getCurrentChannelInfo().topSid, channelLinkCore.getCurrentChannelInfo().subSid, LoginUtil.getUid());
            // If the core api manager or its navigation api is absent, the click only hides the
            // component and sends the statistic.
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(getActivity(), url);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden)
            return;
        // Only a change of top-mic user causes a refresh; showing the panel again for the same
        // anchor keeps what is drawn.
        if (mAnchorId != channelLinkCore.getCurrentTopMicId()) {
            mAnchorId = channelLinkCore.getCurrentTopMicId();
            userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(mAnchorId);
            init();
        }
    }

    private String getFriendHeadUrl(String url, int iconIndex) {
        // Index 999 or any index of 0 or less returns the given URL; any other index, e.g. 5, is
        // formatted into the string resource and the URL argument is ignored.
        if (iconIndex == 999 || iconIndex <= 0) {
            return url;
        } else {
            return getActivity().getResources().getString(R.string.str_friend_head_index_url_format, iconIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "[onDestroy] @@@");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mTreasureIntroduceFragmentSniperEventBinder == null) {
            mTreasureIntroduceFragmentSniperEventBinder = new TreasureIntroduceFragment$$EventBinder();
        }
        // bindEvent subscribes only when not already bound, so calling it on each view creation
        // does not add duplicate subscriptions.
        mTreasureIntroduceFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTreasureIntroduceFragmentSniperEventBinder != null) {
            // Unbinding here stops user-info events from reaching the fragment once its view is
            // gone.
            mTreasureIntroduceFragmentSniperEventBinder.unBindEvent();
        }
    }
}
