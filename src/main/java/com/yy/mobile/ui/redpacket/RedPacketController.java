/*
 * Queues red packet entities that arrive from list responses and broadcasts, then shows them one
 * at a time as fragments that replace the content of a root container, pacing the queue every five
 * seconds. It also drives the follow-up screens: grab results, treasure box popups, result lists,
 * ad red packet outcomes and the setup popups that receive pre-set info. The single shared
 * instance keeps the pending queue, a stack of shown fragments, the current fragment and its show
 * time, and every show method consults these. init must run first, because the show methods return
 * early while the activity is null and use the root view's id as their container. Joining a
 * channel removes what is on screen and clears this state, then queries the list again.
 */
package com.yy.mobile.ui.redpacket;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IRedPacketClient_freeSetFragment_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onAdRedPacketBC_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGetRedPacketBC_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGetRedPacketListRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabRedPacketBroadCast_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onPreRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onPreRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_receiveMsgRedPacketList_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.ui.redpacket.adredpacket.ui.AdRedPacketAnchorSetComponent;
import com.yy.mobile.ui.redpacket.adredpacket.ui.AdRedPacketQuestionComponent;
import com.yy.mobile.ui.redpacket.adredpacket.ui.AdRedPacketResultAwardComponent;
import com.yy.mobile.ui.redpacket.adredpacket.ui.AdRedPacketResultNoneComponent;
import com.yy.mobile.ui.redpacket.adredpacket.ui.AdRedPacketResultOkComponent;
import com.yy.mobile.ui.redpacket.adredpacket.ui.AdRedPacketRobComponent;
import com.yy.mobile.ui.redpacket.adredpacket.ui.AdRedPacketSendComponent;
import com.yy.mobile.ui.redpacket.adredpacket.ui.AdRedPacketTemplate;
import com.yy.mobile.ui.redpacket.adredpacket.ui.AdRedPacketWordComponent;
import com.yy.mobile.ui.redpacket.ui.GrabTreasureBoxPopcomponent;
import com.yy.mobile.ui.redpacket.ui.RedPacketAnchorSetPopupComponent;
import com.yy.mobile.ui.redpacket.ui.RedPacketGetComponet;
import com.yy.mobile.ui.redpacket.ui.RedPacketInputPopupComponent;
import com.yy.mobile.ui.redpacket.ui.RedPacketResultListComponent;
import com.yy.mobile.ui.redpacket.ui.RedPacketUserSetPopupComponent;
import com.yy.mobile.ui.redpacket.ui.RedPacketVaultPopupComponet;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.popupmanager.IPopupManagerCore;
import com.yymobile.core.popupmanager.ISupportPopupManager;
import com.yymobile.core.redpacket.AdRedPacketResult;
import com.yymobile.core.redpacket.AdRedpacketEntity;
import com.yymobile.core.redpacket.GetPacketInfo;
import com.yymobile.core.redpacket.GrabRedPacketInfo;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.core.redpacket.PreSetPacketInfo;
import com.yymobile.core.redpacket.RedPacketEntity;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.event.gift.TreasureBoxShowEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Singleton event client. It implements ISupportPopupManager so the popup manager core can be
 * asked whether it may pop up before a broadcast red packet is queued.
 */
public class RedPacketController implements EventCompat, ISupportPopupManager {
    private static final String TAG = "RedPacketController";
    /**
     * Milliseconds used three ways: the pause between queue polls, the delay before a treasure box
     * entry is queued, and the minimum time a shown fragment stays before a result list may
     * replace it.
     */
    private static final int INTERVAL = 5000;
    /**
     * Created lazily by getInstatnce and set back to null by destroy, so the next call builds a
     * fresh controller.
     */
    private static RedPacketController instatnce;
    /**
     * Set only by showResultList. It lets a repeated result for the same red packet id be skipped
     * while the item's category is C.
     */
    private RedPacketItem mCurrentRedPacketItem;
    /**
     * Stack of shown fragments that implement IRedPacketProperty. push adds at the head; hide,
     * remove and reset take entries out.
     */
    private LinkedList<IRedPacketProperty> redPacketItems;
    /**
     * Pending entities in arrival order. The queue loop peeks the head and removes it only after
     * it was shown, so a refused entity is tried again on the next tick.
     */
    private LinkedList<RedPacketEntity> getPacketInfos = new LinkedList<>();
    private FragmentActivity mContext;
    private ViewGroup mRootView;
    private SafeDispatchHandler handler = new SafeDispatchHandler();
    /**
     * Set to true when the queue loop runs, and set back to false when the loop finds the queue
     * empty or reset runs. Used by startGrabRedPacketTask to avoid restarting a loop that is
     * already pacing.
     */
    private boolean isGrabRedPacketTaskRunning = false;
    /**
     * Most recently shown tracked fragment, or null. Its category and isNeedReplace flag decide
     * whether a new red packet may replace it.
     */
    private IRedPacketProperty mCurrentRedPacketProperty;
    /**
     * Static handle to the open setup popup, so pre-set responses and errors can reach it. Cleared
     * by freeSetFragment and reset.
     */
    private static Fragment setFragment;
    /**
     * Time the current fragment was shown. showResultList waits until INTERVAL has passed since
     * this time.
     */
    private long startTime;
    /**
     * Last non-null pre-set info; a null response leaves the previous value in place.
     */
    private PreSetPacketInfo preInfo;
    /**
     * True after the chat input is shown and false after the emotion component is dismissed;
     * exposed through isKeyBoardShown.
     */
    private boolean isKeyBoardShown;
    /**
     * Number of red packet fragments removed on channel join whose message callbacks are still
     * awaited. The list query runs again when this reaches zero.
     */
    private int pendingRedPacketCount = 0;

    /**
     * Created on first treasure box broadcast and kept separate from handler, so reset can cancel
     * the delayed treasure task on its own.
     */
    private Handler mHandler;
    /**
     * Holds only the latest treasure box task; each broadcast overwrites it, so reset cancels that
     * one alone.
     */
    private Runnable treasureTask;

    // 抢宝箱：防止服务端重复返回（做容错）
    private String mLastRedPacketId = "";

    /**
     * Asked for popup permission before a red packet broadcast is queued.
     */
    private IPopupManagerCore mPopupManagerCore;

    /**
     * Creates the binder on first bind and reuses it on later binds.
     */
    @Override
    public void onEventBind() {
        if (mRedPacketControllerSniperEventBinder == null) {
            mRedPacketControllerSniperEventBinder = new RedPacketController$$EventBinder();
        }
        mRedPacketControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mRedPacketControllerSniperEventBinder != null) {
            mRedPacketControllerSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mRedPacketControllerSniperEventBinder;

    /**
     * Registers with the core manager so annotated handlers receive events, and fetches the popup
     * manager core once.
     */
    private RedPacketController() {
        redPacketItems = new LinkedList<>();
        mPopupManagerCore = CoreFactory.getCore(IPopupManagerCore.class);
        ICoreManagerBase.addClient(this);
    }

    /**
     * Checks again inside the class lock so that concurrent first calls build only one controller.
     */
    public static RedPacketController getInstatnce() {
        if (instatnce == null) {
            synchronized (RedPacketController.class) {
                if (instatnce == null) {
                    instatnce = new RedPacketController();
                }
            }
        }
        return instatnce;
    }


    /**
     * Stores the activity and container used by every show method, then queries the list so red
     * packets that are already open get queued.
     */
    public void init(FragmentActivity context, ViewGroup rootView) {
        this.mContext = context;
        this.mRootView = rootView;
        //查询一下红包列表，避免漏掉红包
        queryRedPacketList();
    }

    public PreSetPacketInfo getPreInfo() {
        return this.preInfo;
    }

    /**
     * 查询红包列表
     */
    private void queryRedPacketList() {
        // No request is sent while logged out (uid not above zero).
        long uid = LoginUtil.getUid();
        if (uid > 0) {
            IRedPackeCore core = ICoreManagerBase.getCore(IRedPackeCore.class);
            // Requests with type 2 when the logged-in uid equals the channel's current top mic id,
            // otherwise with type 1.
            int uType = uid == ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() ? 2 : 1;
            core.reqGetRedPacketList(uType);
        }
    }


    /**
     * With nothing shown, the loop is restarted at once even if it is running, so a new entry
     * shows without waiting. With a fragment on screen, a running loop keeps its 5 s pace and only
     * an idle loop is restarted.
     */
    private void startGrabRedPacketTask() {
        if (mCurrentRedPacketProperty == null) {
            handler.removeCallbacks(redpacketRun);
            handler.post(redpacketRun);
        } else {
            if (isGrabRedPacketTaskRunning) {
                return;
            }
            handler.removeCallbacks(redpacketRun);
            handler.post(redpacketRun);
        }
    }


    /**
     * Every INTERVAL, tries to show the queue head and pops it on success. For example, three
     * queued packets that are all accepted show at 0, 5 and 10 s, and the loop stops at 15 s when
     * it finds the queue empty.
     */
    private Runnable redpacketRun = new Runnable() {
        @Override
        public void run() {
            isGrabRedPacketTaskRunning = true;
            if (getPacketInfos == null || getPacketInfos.size() == 0) {
                isGrabRedPacketTaskRunning = false;
                handler.removeCallbacks(redpacketRun);
                return;
            }
            RedPacketEntity info = getPacketInfos.peek();
            if (showRedpacket(info)) {
                getPacketInfos.removeFirst();
            }
            handler.postDelayed(redpacketRun, INTERVAL);
        }

    };


    /**
     * A non-zero result, a zero valid count or an empty map leaves the current queue untouched and
     * only logs errmsg when present.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onGetRedPacketListRsp(IRedPacketClient_onGetRedPacketListRsp_EventArgs args) {
        int result = args.mResult;
        int size = args.mValidRedPacketNum;
        Map<String, Map<String, String>> redPacketList = args.mRedPacketList;
        Map<String, String> extend = args.mExtend;
        if (result != 0 || size == 0 || redPacketList.size() == 0) {
            if(extend != null && extend.get("errmsg") != null) {
                MLog.error(TAG, "[onGetRedPacketListRsp] error, errmsg = " + extend.get("errmsg"));
            }
            return;
        }
        // Clears the queue so the response replaces it; entries queued earlier from broadcasts are
        // dropped here.
        getPacketInfos.clear();
        Iterator<Map.Entry<String, Map<String, String>>> iterator = redPacketList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Map<String, String>> entry = iterator.next();
            Map<String, String> value = entry.getValue();
            if (value == null) {
                continue;
            }
            // The userType value is read as text and converted with safeParseInt before it is
            // compared.
            int userType = StringUtils.safeParseInt(value.get("userType"));
            // An entry becomes an ad entity only when it has adRPId and userType is 3 or 4.
            // Anything else becomes a GetPacketInfo keyed by the map key.
            if (value.get("adRPId") != null && (userType == 3 || userType == 4)) {
                AdRedpacketEntity redpacketInfo = AdRedpacketEntity.buld(value);
                getPacketInfos.add(redpacketInfo);
            } else {
                GetPacketInfo redpacketInfo = new GetPacketInfo(entry.getKey(), value);
                getPacketInfos.add(redpacketInfo);
            }

        }
        startGrabRedPacketTask();
    }

    /**
     * Queues a broadcast red packet and kicks the loop; a broadcast with user type 6 goes through
     * a delay first.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onGetRedPacketBC(IRedPacketClient_onGetRedPacketBC_EventArgs args) {
        final GetPacketInfo info = args.mInfo;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "->onGetRedPacketBC info " + info);
        }
        // When popup permission is denied the broadcast is dropped, not queued for later.
        if (!mPopupManagerCore.checkPopupPermission(this)) {
            MLog.info(TAG, "No popup permission currently");
            return;
        }
        // Posts TreasureBoxShowEvent at once, but queues the entry only after INTERVAL through
        // mHandler, so reset can still cancel it.
        if (info.getUserType() == 6) { // 抢宝箱红包
            RxBus.getDefault().post(new TreasureBoxShowEvent(info.getUserType()));
            if (mHandler == null) {
                mHandler = new Handler();
            }
            treasureTask = new Runnable() {
                @Override
                public void run() {
                    getPacketInfos.add(info);
                    startGrabRedPacketTask();
                }
            };
            mHandler.postDelayed(treasureTask, INTERVAL);
        } else {
            getPacketInfos.add(info);
            startGrabRedPacketTask();
        }
    }


    /**
     * Removes the grab component when leaving a channel and also drops it from the tracked stack.
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        args.getInfo();

        if (mContext != null) {
            FragmentManager fragmentManager = mContext.getSupportFragmentManager();

            removeComponent(fragmentManager, "RedPacketGetComponet", false);

        }
    }

    /**
     * Acts only while RedPacketGetComponet's static packetInfo holds user type 6; other grab
     * responses fall through without any effect here.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onGrabRedPacketRsp(IRedPacketClient_onGrabRedPacketRsp_EventArgs args) {
        GrabRedPacketInfo info = args.mInfo;

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "->onGrabRedPakcetRsp GrabRedPacketInfo " + info);
        }

        // A response whose id equals the last successful treasure box grab is ignored.
        if (info.redPacketId.equals(mLastRedPacketId)) {
            return;
        }

        // Clears the static info and removes the grab component before showing the outcome popup,
        // so a second response no longer matches the type 6 check.
        if (RedPacketGetComponet.packetInfo != null && RedPacketGetComponet.packetInfo.getUserType() == 6) {
            RedPacketGetComponet.packetInfo = null;
            removeComponent(mContext.getSupportFragmentManager(), "RedPacketGetComponet", false);

            // On result 0 with a grab user, the id is recorded. Money above zero shows popup type
            // 2 with the amount cast to int; zero money shows type 1 with treasureErrorTips.
            if (info.result == 0 && info.grabUser != null) {
                mLastRedPacketId = info.redPacketId;
                if (info.grabUser.money > 0) {
                    GrabTreasureBoxPopcomponent.newInstance(2, "", (int) (info.grabUser.money))
                            .show(mContext.getSupportFragmentManager(), "GrabTreasureBoxPopcomponent");
                } else {
                    GrabTreasureBoxPopcomponent.newInstance(1, info.treasureErrorTips, (int) (info.grabUser.money))
                            .show(mContext.getSupportFragmentManager(), "GrabTreasureBoxPopcomponent");
                }
                return;
            } else if (info.result == 5) {
                GrabTreasureBoxPopcomponent.newInstance(1, "宝箱已过期", info.grabUser != null ? (int) (info.grabUser.money) : 0)
                        .show(mContext.getSupportFragmentManager(), "GrabTreasureBoxPopcomponent");
                return;
            } else {
                GrabTreasureBoxPopcomponent.newInstance(1, info.errorMsg, info.grabUser != null ? (int) (info.grabUser.money) : 0)
                        .show(mContext.getSupportFragmentManager(), "GrabTreasureBoxPopcomponent");
                return;
            }
        }
    }

    /**
     * Keeps the previous preInfo when the response is null, then forwards preInfo to whichever
     * setup popup is open.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onPreRedPacketRsp(IRedPacketClient_onPreRedPacketRsp_EventArgs args) {
        PreSetPacketInfo info = args.mInfo;
        if (info != null) {
            this.preInfo = info;
        }

        if (setFragment != null) {
            if (setFragment instanceof RedPacketAnchorSetPopupComponent) {
                ((RedPacketAnchorSetPopupComponent) setFragment).releasePreInfo(preInfo);

            } else if (setFragment instanceof RedPacketUserSetPopupComponent) {
                ((RedPacketUserSetPopupComponent) setFragment).releasePreInfo(preInfo);

            }

        }
    }

    /**
     * Only the user setup popup is told about the error; an anchor popup gets no notice.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onPreRedPacketReqError(IRedPacketClient_onPreRedPacketReqError_EventArgs args) {
        if (setFragment != null) {
            if (setFragment instanceof RedPacketUserSetPopupComponent) {
                ((RedPacketUserSetPopupComponent) setFragment).setOverTime(false);

            }
        }
    }


    /**
     * Shows the result list only when the core's record of the current user's grab has the same
     * red packet id as the broadcast. It copies that user into the broadcast info first.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onGrabRedPacketBroadCast(IRedPacketClient_onGrabRedPacketBroadCast_EventArgs args) {
        GrabRedPacketInfo info = args.mInfo;
        IRedPackeCore core = ICoreManagerBase.getCore(IRedPackeCore.class);
        GrabRedPacketInfo.RedPacketUser user = core.getCurrentUserRedPacketInfo();
        if (user != null && user.redPacketId != null) {//当前用户是否有抢到该红包
            if (user.redPacketId.equals(info.redPacketId)) {
                info.grabUser = user;
                showResultList(info, true);
            }
        }
    }

    /**
     * Clears the static popup handle so later pre-set responses are not forwarded.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void freeSetFragment(IRedPacketClient_freeSetFragment_EventArgs args) {
        setFragment = null;
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        ChannelInfo info = args.getInfo();
        // A channel with topSid 0 is skipped; a null info still goes on to the reset below.
        if (info != null && info.topSid == 0) {
            //过滤空通道
            return;
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "->onJoinChannelSuccess ChannelInfo " + info);
        }
        pendingRedPacketCount = 0;
        if (mContext != null) {
            FragmentManager fragmentManager = mContext.getSupportFragmentManager();

            // Each remove call returns null when no fragment with that tag exists. That result
            // tells whether a message callback is pending.
            Fragment redPacketGetFragment = removeComponent(fragmentManager, "RedPacketGetComponet", false);
            Fragment resultListFragment = removeComponent(fragmentManager, "RedPacketResultListComponent", false);

            // If neither fragment was present the list is queried at once. Otherwise the query
            // waits for receiveMsgRedPacketList: with both present the count becomes 2 and the
            // query runs on the second callback.
            if (redPacketGetFragment == null && resultListFragment == null) {
                queryRedPacketList();
            }
            if (redPacketGetFragment != null) {
                pendingRedPacketCount++;
            }
            if (resultListFragment != null) {
                pendingRedPacketCount++;
            }
        }
        // Runs after the removals, so the stack and current fragment are already cleared of them;
        // the queue, loop and treasure task are cleared here.
        reset();

    }

    /**
     * The query runs only when the decrement lands exactly on zero. A callback that arrives while
     * the count is 0 makes it -1 and sends no query.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void receiveMsgRedPacketList(IRedPacketClient_receiveMsgRedPacketList_EventArgs args) {
        pendingRedPacketCount--;
        if (pendingRedPacketCount == 0) {
            queryRedPacketList();
        }
    }

    @BusEvent(sync = true)
    public void onLoginAccountChanged(IAuthClient_onLoginAccountChanged_EventArgs args) {
        long oldUid = args.getOldUid();
        long newUid = args.getNewUid();
        // Requeries only on a switch from a logged-in account to a different uid, not on the first
        // login from uid 0.
        if (oldUid > 0 && oldUid != newUid) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "->onLoginAccountChanged queryRedPacketList");
            }
            queryRedPacketList();
        }
    }

    @BusEvent(sync = true)
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs args) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "[onChatEmotionComponentDismiss]");
        }
        // Only this dismissal clears the flag.
        isKeyBoardShown = false;
    }

    @BusEvent
    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs args) {
        boolean isShowChatInput = args.getShowChatInput();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "[onShowChatInputBroadcast]");
        }
        // A broadcast with false leaves the flag as it was.
        if (isShowChatInput) {
            isKeyBoardShown = true;
        }
    }

    public boolean isKeyBoardShown() {
        return isKeyBoardShown;
    }

    /**
     * Returns false when there is no activity, or when the current fragment has category A and
     * isNeedReplace is false; the queue loop then keeps the entry and retries. Otherwise it
     * replaces the container and returns true, even if the fragment is not tracked.
     */
    public boolean showGrab(GetPacketInfo info) {
        if (mContext == null) {
            return false;
        }

        if (mCurrentRedPacketProperty != null && mCurrentRedPacketProperty.getRedPacketProperty() != null) {
            if (PageCategory.A == mCurrentRedPacketProperty.getRedPacketProperty().category && !mCurrentRedPacketProperty.getRedPacketProperty().isNeedReplace) {
                MLog.info(TAG, "mCurrentRedPacketProperty is A and isLoading,can not be replaced!");
                return false;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("getpacketinfo", info);
        Fragment fragment = ViewUtils.replaceFragment(mContext, mRootView.getId(), mContext.getSupportFragmentManager(), bundle, RedPacketGetComponet.class, "RedPacketGetComponet", true);
        if (fragment instanceof IRedPacketProperty) {
            // Pushes the fragment, makes it current and stamps startTime, which later result lists
            // measure against.
            redPacketItems.push((IRedPacketProperty) fragment);
            mCurrentRedPacketProperty = (IRedPacketProperty) fragment;
            startTime = System.currentTimeMillis();
        }
        return true;
    }

    /**
     * Also replaces the stored activity with the given context. Type 2 opens the anchor popup and
     * any other value opens the user popup; the result is kept in setFragment.
     */
    public void showSet(Context context, int type) {
        mContext = (FragmentActivity) context;
        if (mContext == null) {
            return;
        }
        Bundle bundle = null;
        // A bundle is passed only when pre-set info has already arrived; otherwise the popup gets
        // null arguments.
        if (preInfo != null) {
            bundle = new Bundle();
            bundle.putParcelable("presetpckateinfo", new PreSetPacketInfo());
        }

        if (type == 2) {
            setFragment = ViewUtils.showPopupComponent(mContext, mContext.getSupportFragmentManager(),
                    bundle, RedPacketAnchorSetPopupComponent.class, "redpacket_set_anchor");
        } else {
            setFragment = ViewUtils.showPopupComponent(mContext, mContext.getSupportFragmentManager(),
                    bundle, RedPacketUserSetPopupComponent.class, "redpacket_set_user");
        }
    }


    /**
     * Shows the result list for a grab unless the same id is already shown as category C, or the
     * current fragment has category A. Unlike showGrab, category A blocks here whatever
     * isNeedReplace says.
     */
    public void showResultList(final GrabRedPacketInfo info, final boolean isC) {
        if (mContext == null) {
            return;
        }

        if (mCurrentRedPacketItem != null && mCurrentRedPacketItem.category == PageCategory.C) {
            if (mCurrentRedPacketItem.redPacketId != null && mCurrentRedPacketItem.redPacketId.equals(info.redPacketId)) {
                MLog.info(TAG, "mCurrentRedPacketItem is C,had shown!");
                return;
            }
        }


        if (mCurrentRedPacketProperty != null && mCurrentRedPacketProperty.getRedPacketProperty() != null) {
            if (PageCategory.A == mCurrentRedPacketProperty.getRedPacketProperty().category) {
                MLog.info(TAG, "mCurrentRedPacketProperty is A can not be replaced!");
                return;
            } else {
                // Too soon after the last show, the call is rescheduled for the remaining time and
                // all checks run again then. For example, 2000 ms after a show it retries in 5000
                // - 2000 = 3000 ms.
                if (System.currentTimeMillis() - startTime < INTERVAL) {
                    MLog.info(TAG, "mCurrentRedPacketProperty not to 3 sec,can not be replaced!");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showResultList(info, isC);
                        }
                    }, INTERVAL - (System.currentTimeMillis() - startTime));
                    return;
                }
            }
        }

        Bundle arg = new Bundle();
        arg.putParcelable("result", info);

        arg.putBoolean("c", isC);
        Fragment fragment = ViewUtils.replaceFragment(mContext, mRootView.getId(), mContext.getSupportFragmentManager(), arg, RedPacketResultListComponent.class, "RedPacketResultListComponent");
        if (fragment instanceof IRedPacketProperty) {
            redPacketItems.push((IRedPacketProperty) fragment);
            mCurrentRedPacketProperty = (IRedPacketProperty) fragment;
            startTime = System.currentTimeMillis();
            // Records the shown item so a repeat result for the same id can be detected.
            mCurrentRedPacketItem = mCurrentRedPacketProperty.getRedPacketProperty();
        }
    }


    /**
     * Shows the command input popup in the given fragment manager; it needs an activity but does
     * not touch the tracked stack.
     */
    public void showInputCommond(FragmentManager fm, GetPacketInfo info) {
        if (mContext == null) {
            return;
        }
        Bundle arg = new Bundle();
        arg.putParcelable("redpacket", info);
        ViewUtils.showPopupComponent(mContext, fm, arg, RedPacketInputPopupComponent.class, "red_packet_input");
        //发送 消息 隐藏掉礼物
        RxBus.getDefault().post(new IGiftUIListener_onHideGiftComponent_EventArgs());
    }


    public void showVaultComponent(FragmentManager fm) {
        // Unlike the other show methods there is no activity check here.
        ViewUtils.showPopupComponent(mContext, fm, null, RedPacketVaultPopupComponet.class, "red_packet_vault_component");
    }

    /**
     * Ad broadcasts are queued without the popup permission check that ordinary broadcasts go
     * through.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onAdRedPacketBC(IRedPacketClient_onAdRedPacketBC_EventArgs args) {
        AdRedpacketEntity entity = args.mEntity;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "->onAdRedPacketBC entity=" + entity);
        }
        getPacketInfos.add(entity);
        startGrabRedPacketTask();
    }

    /**
     * 主播广告红包弹出
     */
    public void showAnchorSetAdRedPacket(Context context) {
        // Replaces the stored activity with the given context before showing the anchor ad popup.
        mContext = (FragmentActivity) context;
        if (mContext == null) {
            return;
        }
        ViewUtils.showPopupComponent(mContext, mContext.getSupportFragmentManager(), AdRedPacketSendComponent.class, "AdRedPacketSendComponent");
    }

    public boolean showAdRedpacket(AdRedpacketEntity info) {
        if (mContext == null) {
            return false;
        }

        // Uses the same category A and isNeedReplace gate as showGrab, and returns false under the
        // same conditions so the queue retries.
        if (mCurrentRedPacketProperty != null && mCurrentRedPacketProperty.getRedPacketProperty() != null) {
            if (PageCategory.A == mCurrentRedPacketProperty.getRedPacketProperty().category && !mCurrentRedPacketProperty.getRedPacketProperty().isNeedReplace) {
                MLog.info(TAG, "mCurrentRedPacketProperty is A and isLoading,can not be replaced!");
                return false;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("getpacketinfo", info);
        Class<? extends AdRedPacketTemplate> componentClazz = null;
        String tag = "";
        // grabWay 1, 2 and 3 pick the rob, question and word components, and the tag string
        // matches the class name.
        if (info.grabWay == 1) {
            componentClazz = AdRedPacketRobComponent.class;
            tag = "AdRedPacketRobComponent";
        } else if (info.grabWay == 2) {
            componentClazz = AdRedPacketQuestionComponent.class;
            tag = "AdRedPacketQuestionComponent";
        } else if (info.grabWay == 3) {
            componentClazz = AdRedPacketWordComponent.class;
            tag = "AdRedPacketWordComponent";
        }
        Fragment fragment = ViewUtils.replaceFragment(mContext, mRootView.getId(), mContext.getSupportFragmentManager(), bundle, componentClazz, tag);

        if (fragment instanceof IRedPacketProperty) {
            redPacketItems.push((IRedPacketProperty) fragment);
            mCurrentRedPacketProperty = (IRedPacketProperty) fragment;
            startTime = System.currentTimeMillis();
        }
        // The statistic event is sent only when a fragment was produced, with the ad id under
        // key1.
        if (fragment != null) {
            Map<String, String> ext = new HashMap<>();
            ext.put("key1", info.adRPId);
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51040", "0001", ext);
        }
        return true;
    }

    /**
     * With ad configs in preInfo, opens the ad anchor setup using the stored activity, not the
     * context argument. Otherwise it opens the anchor setup (type 2) and requests pre-set info,
     * whose response reaches that popup through setFragment.
     */
    public void showRedpacketEntry(Context context) {
        if(preInfo != null && !FP.empty(preInfo.getAdConfigInfos())) {
            ViewUtils.showPopupComponent(mContext,mContext.getSupportFragmentManager(),AdRedPacketAnchorSetComponent.class,"AdRedPacketAnchorSetComponent");
            return;
        }
        getInstatnce().showSet(context, 2);
        ICoreManagerBase.getCore(IRedPackeCore.class).reqPreRedPacket(2);
    }


    /**
     * Dispatches by runtime type; any other entity type returns false and stays at the head of the
     * queue.
     */
    private boolean showRedpacket(RedPacketEntity entity) {
        if (entity instanceof GetPacketInfo) {
            return showGrab((GetPacketInfo) entity);
        } else if (entity instanceof AdRedpacketEntity) {
            return showAdRedpacket((AdRedpacketEntity) entity);
        }

        return false;
    }


    /**
     * Result screens are shown without the category or timing checks, then tracked as current like
     * any other shown fragment.
     */
    public void showAdRedpacketOk(AdRedPacketResult adRedPacketResult) {
        if (mContext == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("ad", adRedPacketResult);
        Fragment fragment = ViewUtils.replaceFragment(mContext, mRootView.getId(), mContext.getSupportFragmentManager(), args, AdRedPacketResultOkComponent.class, "AdRedPacketResultOkComponent");
        if (fragment instanceof IRedPacketProperty) {
            redPacketItems.push((IRedPacketProperty) fragment);
            mCurrentRedPacketProperty = (IRedPacketProperty) fragment;
            startTime = System.currentTimeMillis();
        }
    }

    public void showAdRedpacketAward(AdRedPacketResult adRedPacketResult) {
        if (mContext == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("ad", adRedPacketResult);
        Fragment fragment = ViewUtils.replaceFragment(mContext, mRootView.getId(), mContext.getSupportFragmentManager(), args, AdRedPacketResultAwardComponent.class, "AdRedPacketResultAwardComponent");
        if (fragment instanceof IRedPacketProperty) {
            redPacketItems.push((IRedPacketProperty) fragment);
            mCurrentRedPacketProperty = (IRedPacketProperty) fragment;
            startTime = System.currentTimeMillis();
        }
    }

    public void showAdRedpacketNone() {
        if (mContext == null) {
            return;
        }
        Fragment fragment = ViewUtils.replaceFragment(mContext, mRootView.getId(), mContext.getSupportFragmentManager(), null, AdRedPacketResultNoneComponent.class, "AdRedPacketResultNoneComponent");
        if (fragment instanceof IRedPacketProperty) {
            redPacketItems.push((IRedPacketProperty) fragment);
            mCurrentRedPacketProperty = (IRedPacketProperty) fragment;
            startTime = System.currentTimeMillis();
        }
    }


    /**
     * Hides without the sync option.
     */
    public void hideComponent(FragmentManager fragmentManager, String tag) {
        hideComponent(fragmentManager, tag, false);
    }

    /**
     * A hidden fragment leaves the tracked stack, and the current reference is cleared if it
     * pointed to it.
     */
    public void hideComponent(FragmentManager fragmentManager, String tag, boolean isWithSync) {
        Fragment fragment = ViewUtils.hideComponent(mContext, fragmentManager, tag, isWithSync);
        if (fragment instanceof IRedPacketProperty) {
            if (redPacketItems.contains(fragment)) {
                redPacketItems.remove(fragment);
                if (fragment == mCurrentRedPacketProperty) {
                    mCurrentRedPacketProperty = null;
                }
            }
        }
    }


    /**
     * Returns the removed fragment, or whatever ViewUtils returns when none has the tag;
     * onJoinChannelSuccess counts pending callbacks from this.
     */
    public Fragment removeComponent(FragmentManager fragmentManager, String tag, boolean isWithSync) {
        Fragment fragment = ViewUtils.removeComponent(mContext, fragmentManager, tag, isWithSync);
        if (fragment instanceof IRedPacketProperty) {
            removeRedPacketProperty((IRedPacketProperty) fragment);
        }
        return fragment;
    }


    /**
     * Returns true only when the property was tracked; the current reference is cleared only when
     * it is that same instance.
     */
    public boolean removeRedPacketProperty(IRedPacketProperty redPacketProperty) {
        if (redPacketItems.contains(redPacketProperty)) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "->removeComponent redPacketProperty " + redPacketProperty);
            }
            redPacketItems.remove(redPacketProperty);
            if (mCurrentRedPacketProperty == redPacketProperty) {
                mCurrentRedPacketProperty = null;
            }
            return true;
        }
        return false;
    }


    /**
     * Cancels the pending treasure task and the queue loop, empties the queue and stack, and
     * clears the core's current-user grab record. The activity, root view and preInfo are kept.
     */
    private void reset() {
        if (mHandler != null) {
            mHandler.removeCallbacks(treasureTask);
        }
        mCurrentRedPacketProperty = null;
        mCurrentRedPacketItem = null;

        isGrabRedPacketTaskRunning = false;
        getPacketInfos.clear();
        handler.removeCallbacks(redpacketRun);
        ICoreManagerBase.getCore(IRedPackeCore.class).setCurrentUserRedPacketInfo(null);
        redPacketItems.clear();
        setFragment = null;
    }

    /**
     * After reset it unregisters from the core manager and drops the instance, so init must be
     * called again on the new controller.
     */
    public void destroy() {
        reset();
        ICoreManagerBase.removeClient(this);
        mContext = null;
        mRootView = null;
        instatnce = null;
    }

    /**
     * isDestroyed exists only from API 17, so on older versions an activity that is not finishing
     * counts as valid.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected boolean checkActivityValid() {
        if (mContext == null)
            return false;
        if (mContext.isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }
        if (mContext.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * Popup level reported to the popup manager core.
     */
    public int getDefinedPopupLevel() {
        return 1;
    }

}
