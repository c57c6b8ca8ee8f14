/*
 * Drives the public chat for a live channel: it decides which incoming messages are dropped before
 * parsing or before display, and it requests the channel notice, the entry greeting text and,
 * optionally, the chat history. initModel registers the setting prefs and the event receiver under
 * the host activity name, and deInitModel unregisters them. onJoinChannelSuccess starts the
 * requests and the enter-message merger; onLeaveChannelSuccess cancels pending work and
 * subscriptions. History results are turned into PublicChatMessage objects and reposted as
 * AppendChannelMessageEvent on the default RxBus. Revenue-type messages that pass filtering are
 * also posted to PluginBus with a priority.
 */
package com.yy.mobile.ui.publicchat.model;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.sdkwrapper.yylive.event.ReceiveChannelHistoryMsgEventArgs;
import com.yy.mobile.ui.gift.message.ArGiftUpgradeMessage;
import com.yy.mobile.ui.publicchat.EnterChannelMessage;
import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yy.mobile.ui.publicchat.MergeMessageManager;
import com.yy.mobile.ui.publicchat.PublicChatEventReceiver;
import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yy.mobile.ui.publicchat.TailManager;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCoreEx;
import com.yy.mobile.ui.publicchat.handler.ParserUtil;
import com.yy.mobile.ui.publicchat.handler.PublicChatSettingPref;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatBaseParser;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatParser;
import com.yy.mobile.ui.sharebroadcast.ShareMessage;
import com.yy.mobile.ui.swivelChair.TurnChairMessage;
import com.yy.mobile.ui.turntable.info.TurnTableTurMessage;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LiveRxBus;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.cavalier.TaskMessage;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.PublicChatMessage;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.noble.NobleLevelUpgradeChannelMessage;
import com.yymobile.core.truelove.TrueLoveMessage;
import com.yymobile.liveapi.plugincenter.PluginPublicMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class PublicChatLiveModel extends PublicChatBaseModel implements EventCompat {

    private static final String TAG = "PublicChatLiveModel";
    /**
     * The no-arg Handler binds to the Looper of the thread that builds the model; it is used only
     * for the delayed greeting and history request.
     */
    private Handler handler = new Handler();

    /**
     * Holds the enter-text request subscriptions; it is cleared in onLeaveChannelSuccess.
     */
    private CompositeDisposable disposableList = new CompositeDisposable();

    /**
     * Static, so every instance shares it; it is read once from the channel extend info and reset
     * to null on leaving the channel.
     */
    private static String tinyVideoResInfo = null;

    /**
     * Static and shared like tinyVideoResInfo; it caches the "channel_from" extend value until
     * leave.
     */
    private static String from = null;

    private PublicChatSettingPref settingPref = PublicChatSettingPref.Companion.getInstance();

    private PublicChatEventReceiver publicChatEventReceiver = PublicChatEventReceiver.instance();

    private MergeMessageManager enterMergeManager = MergeMessageManager.Companion.getInstance();

    /**
     * Defaults to history type 0, for which requestHistoryMsg requests nothing.
     */
    public PublicChatLiveModel() {
        this(0, 1);
    }

    public PublicChatLiveModel(int historyType) {
        this(historyType, 1);
    }

    public PublicChatLiveModel(int historyType, int type) {
        super(historyType, type);
    }

    /**
     * The live subscription to history events; subscribeHistoryEvent keeps at most one active.
     */
    private Disposable mHistoryEventDisposable;

    @NonNull
    @Override
    protected PublicChatBaseParser onCreateParser() {
        return new PublicChatParser();
    }

    @Override
    public void initModel(Context context) {
        // The prefs and the receiver are keyed by the host activity name, and deInitModel must
        // pass the same name to release them.
        super.initModel(context);
        //model初始化时
        settingPref.onCreate(generateHostActivityName());
        //设置过滤器类型
        publicChatEventReceiver.mChatFilterType = getChatFilterType();
        //设置是否为历史消息
        publicChatEventReceiver.mHistoryType = getHistoryType();
        publicChatEventReceiver.onCreate(generateHostActivityName());
        MLog.info(TAG, "post enter notice event");
    }

    /**
     * Removing earlier callbacks first means repeated joins within 100 ms produce only one
     * greeting and history request.
     */
    private void requestHistoryMsgAndSendEnterMsg() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enterChannelTextRequest();
                requestHistoryMsg();
            }
        }, 100);
    }

    @Override
    public void deInitModel() {
        super.deInitModel();
        // Stops history messages from being appended after teardown.
        if (mHistoryEventDisposable != null && !mHistoryEventDisposable.isDisposed()) {
            mHistoryEventDisposable.dispose();
        }

        // Drops a delayed request still pending, so it cannot fire after deInit.
        handler.removeCallbacksAndMessages(null);

        settingPref.onDestroy(generateHostActivityName());
        publicChatEventReceiver.onDestroy(generateHostActivityName());
        enterMergeManager.onDestroy(generateHostActivityName());
    }

    /**
     * Enter messages get their result from the merge manager, TrueLove messages always return true
     * here, and other types defer to the base class.
     */
    @Override
    public boolean onInterceptBeforeShow(@NonNull ChannelMessage message) {
        if (message instanceof EnterChannelMessage) {
            return enterMergeManager.mergeMessage(message, MergeChannelMessage.MergeMessageType.ENTER);
        } else if (message instanceof TrueLoveMessage) {
            return true;
        }
        return super.onInterceptBeforeShow(message);
    }

    /**
     * Each branch either returns true early or falls through to super. For revenue types the
     * PluginBus post happens before super runs, so the revenue event is sent even if super then
     * intercepts.
     */
    @Override
    public boolean onInterceptBeforeParse(@NotNull ChannelMessage message) {

        // Messages without text are intercepted at once.
        if (message == null || message.text == null) {
            return true;
        }

        // Computed once and reused by most branches below.
        boolean isIcnShowHint = ParserUtil.isShowIcon(message);

        if (message instanceof EnterChannelMessage) {
            // Whitespace-only nicknames count as empty: "  " trims to "" and is dropped.
            if (TextUtils.isEmpty(message.nickname.trim())) {
                return true;
            }

            // Filter type 2 drops every entry message.
            if (getChatFilterType() == 2) {
                return true;
            }

            if (!settingPref.getShowApproach()) {
                return true;
            }
        } else if (message instanceof TurnTableTurMessage) {
            // Y-group ticket messages are dropped; channel ticket messages go to revenue as
            // PLANE_TURN_TABLE, other turntable messages as TURN_TABLE.
            if (YGroupTicketFilter.isYGroupTicketMessage(message.text) || !isIcnShowHint){
                return true;
            }
            if(ChannelTicketFilter.isChannelTicketMessage(message.text)){
                PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(message,PublicChatRevenueController.Priority.PLANE_TURN_TABLE));
            }else {
                PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(message,PublicChatRevenueController.Priority.TURN_TABLE));
            }
        } else if (message instanceof NobleLevelUpgradeChannelMessage) {
            // Noble upgrades only get the icon check and are not posted to revenue.
            if (!isIcnShowHint){
                return true;
            }

        } else if (message instanceof TrueLoveMessage) {
            if (!isIcnShowHint){
                return true;
            }
            PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(message,PublicChatRevenueController.Priority.TRUE_LOVE));
        } else if (message instanceof TaskMessage) {
            if (!isIcnShowHint){
                return true;
            }
            PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(message,PublicChatRevenueController.Priority.TASK));
        } else if (message instanceof TurnChairMessage) {
            if (!isIcnShowHint){
                return true;
            }
            PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(message,PublicChatRevenueController.Priority.TURN_CHAIR));
        } else if (message instanceof PluginPublicMessage) {
            if (!isIcnShowHint){
                return true;
            }
            PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(message,PublicChatRevenueController.Priority.PLANE));
        } else if (message instanceof ShareMessage) {
            // Share messages are hidden when the user turned share display off.
            if (!settingPref.getShowShare()) {
                return true;
            }
        }else if (message instanceof ArGiftUpgradeMessage) {
            if (!isIcnShowHint){
                return true;
            }
            PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(message,PublicChatRevenueController.Priority.PLANE));
        } else if (message.channelMessageType == ChannelMessage.ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE) {
            if (!settingPref.getShowFollow()) {
                return true;
            }
        }
        return super.onInterceptBeforeParse(message);
    }

    @Override
    public void onJoinChannelSuccess() {
        // The notice is requested right away, while the greeting and history requests wait 100 ms.
        requestNotice();
        requestHistoryMsgAndSendEnterMsg();
        enterMergeManager.onCreate(generateHostActivityName());
    }

    @Override
    public void onLeaveChannelSuccess() {
        // Leaving cancels the history subscription, the pending greeting requests and the delayed
        // task, so nothing from the old channel arrives later.
        if (mHistoryEventDisposable != null && !mHistoryEventDisposable.isDisposed()) {
            mHistoryEventDisposable.dispose();
        }
        disposableList.clear();

        handler.removeCallbacksAndMessages(null);
        enterMergeManager.onDestroy(generateHostActivityName());
        // Resetting the statics makes the next channel read fresh extend info.
        tinyVideoResInfo = null;
        from = null;
    }

    /**
     * 请求入频道文案
     */
    private void enterChannelTextRequest() {
        // The greeting text is requested only when the core reports that the logged-in user is not
        // mobile-live.
        if (!ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            HashMap<String, String> extendInfo = ICoreManagerBase.getChannelLinkCore().getExtendInfo();
            // The value is taken only on the first call; later calls keep the cached value until
            // leave.
            if ( tinyVideoResInfo == null && extendInfo.containsKey("TinyVideoData") ){
                tinyVideoResInfo = extendInfo.get("TinyVideoData");
            }

            if ( from == null && extendInfo.containsKey("channel_from") ){
                from = extendInfo.get("channel_from");
            }

            // Song-privilege channels send a fixed greeting text, and other channels pass null.
            if (TailManager.getInstatnce().isSongPrivilegeChannel()) {
                disposableList.add(((IPublicChatBroadcastCoreEx) ICoreManagerBase.getCore(IPublicChatBroadcastCore.class)).enterChannelTextRequest(
                        "点歌特权用户，欢迎来到直播间", tinyVideoResInfo, from));
            } else {
                disposableList.add(((IPublicChatBroadcastCoreEx) ICoreManagerBase.getCore(IPublicChatBroadcastCore.class)).enterChannelTextRequest(
                        null, tinyVideoResInfo, from));
            }
        }
    }

    /**
     * 请求历史消息
     */
    private void requestHistoryMsg() {
        // History is fetched only for history type 1.
        if (getHistoryType() == 1) {
            IChannelLinkCore channelLinkCore = ICoreManagerBase.getChannelLinkCore();
            IChatEmotionCore chatEmotionCore = ICoreManagerBase.getCore(IChatEmotionCore.class);
            // If either core is missing, nothing is requested and no subscription is made.
            if (channelLinkCore == null || chatEmotionCore == null) {
                return;
            }
            chatEmotionCore.requestHistoryMsg(channelLinkCore.getCurrentChannelInfo().topSid, channelLinkCore.getCurrentChannelInfo().subSid);

            subscribeHistoryEvent();
        }
    }

    /**
     * 获取历史消息
     */
    private void subscribeHistoryEvent() {
        // An active subscription is kept, so rejoining does not post each history message twice.
        if (mHistoryEventDisposable != null && !mHistoryEventDisposable.isDisposed())
            return;
        // Results are handled on the main thread, and errors are logged through the error
        // consumer.
        mHistoryEventDisposable = LiveRxBus.getInstance().register(ReceiveChannelHistoryMsgEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReceiveChannelHistoryMsgEventArgs>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ReceiveChannelHistoryMsgEventArgs receiveChannelMsgEventArgs) throws Exception {
                        // Events with an empty history list are ignored.
                        if (FP.empty(receiveChannelMsgEventArgs.historyTexts))
                            return;
                        PublicChatMessage textInfo;
                        for (ReceiveChannelHistoryMsgEventArgs.MsgTextChat msgTextChat : receiveChannelMsgEventArgs.historyTexts) {
                            // Each entry becomes a new PublicChatMessage carrying only uid, sid,
                            // nickname and text; other fields keep their defaults.
                            textInfo = new PublicChatMessage();
                            textInfo.uid = msgTextChat.uid;
                            textInfo.sid = msgTextChat.sid;
                            textInfo.nickname = msgTextChat.nickname;
                            textInfo.text = msgTextChat.text;
                            MLog.info(TAG, "history message = " + textInfo.toString());
                            RxBus.getDefault().post(new AppendChannelMessageEvent(textInfo));
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "ReceiveChannelHistoryMsgEventArgs error"));
    }


}
