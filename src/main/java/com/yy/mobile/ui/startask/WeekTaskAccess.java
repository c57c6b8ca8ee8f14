/*
 * Runs the week-task features of a live room: a slide-menu entry with a reward badge and red dot,
 * marquee and public-chat broadcasts for users entering the room, and a set of ranked task reward
 * web dialogs. init wires the entry view, a MarqueeController and a WeekTaskRewardView into the
 * given layout, queries task state for a logged-in user and replays at most one unread entry
 * broadcast. After that, the @BusEvent handlers update the same flags and views. Reward dialogs
 * use three ranked types (common 1 < consume 2 < combo 3). While the gift combo panel is visible,
 * a request is parked in needTaskWebDialog and currentWebViewDialogType and later shown by
 * onResume, onComboFinish or onGiftComboTypeState. The static
 * WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow flag stops showTaskRewardWebDialog from
 * opening a second dialog, and onRewardWebViewIsClose returns the type to UnInit.
 */
package com.yy.mobile.ui.startask;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ChannelPkMarqueeMessage;
import com.duowan.mobile.entlive.events.ICavalierClient_onComboTaskBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onComsueTaskMessageMarquee_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onComsumeTaskFinish_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onNComboTaskFinishRsp_EventArgs;
import com.duowan.mobile.entlive.events.ICommonTipClient_onTailLightBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_addNormalMessage_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_appendGiftDanMu_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleEnterBroadCast_EventArgs;
import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBroadcast_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.liveapi.commonnotice.event.EarningRxEvent;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComboTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsueTaskMarquee_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsumeTaskEnterChannel_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRewardWebViewIsClose_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskRewardAnimationEnd_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onToBeNobleByKnight_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.data.ActionCallBack;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.marquee.MarqueeController;
import com.yy.mobile.ui.nobleSeat.core.SpannableStringUtils;
import com.yy.mobile.ui.nobleSeat.event.ContributionFirstChangedEvent;
import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.ui.streamlight.GiftComboController;
import com.yy.mobile.ui.swivelChair.TurnChairMessage;
import com.yy.mobile.ui.utils.UrlUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.ui.widget.comble.LinkGiftCombleController;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Proxy.LiveModuleManagerProxy;
import com.yymobile.core.cavalier.ComboBroadcastInfo;
import com.yymobile.core.cavalier.ComsumeTaskFinishInfo;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.cavalier.NTCommonInfo;
import com.yymobile.core.cavalier.TaskMessage;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftComboType;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.noble.INNobleCore;
import com.yymobile.core.noble.NNobleEnterBroadCastEntity;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.Map;

public class WeekTaskAccess implements EventCompat {
    private static final String TAG = "WeekTaskAccess";
    /**
     * Key for both addSlideMenuRedDot and removeSlideMenuRedDot; the two calls must pass the same
     * string or the dot could not be removed.
     */
    private static final String WEEKTASK_MORE_REDDOT="WEEKTASK_MORE_REDDOC";
    /**
     * Dialog type ranks: a larger value outranks a smaller one when a request is parked or a
     * dialog is already open, and UnInit (-1) sits below all of them.
     */
    public static final int UnInit = -1;
    public static final int ComboTaskWebViewDialogType = 3;
    public static final int ComsumeTaskWebViewDialogType = 2;
    public static final int CommonTaskWebViewDialogType = 1;
    private static final int GetRewards_broadcasting_Type = 2;
    private static final int ToBeNoble_broadcasting_Type = 3;
    /**
     * Static, so every instance shares it; it holds the type that is shown or parked, and stays
     * UnInit while neither is true.
     */
    public static int currentWebViewDialogType = UnInit;


    /**
     * True between onPause and onResume; handlers read it to hold dialogs back until the screen is
     * visible again.
     */
    public boolean isOpause;
    /**
     * Set by onTaskFinish when the reward page was due while paused; onResume clears it and shows
     * the page once.
     */
    public boolean isShowDirectReward;
    MarqueeController controller;
    /**
     * The highest-weight common task response received so far; showTaskRewardWebDialog reads its
     * url for type 1 and then clears it, and a dialog close also clears it.
     */
    private NTCommonInfo currentCommonInfo;

    // 昵称文字颜色
    private String nickColor = "#ffda81";
    // 描述文字颜色
    private String giftTxtColor = "#7bf0d6";
    protected FragmentActivity mContext;
    /**
     * Kept so onJoinChannelSuccess can reapply the red dot after the entry is registered again.
     */
    protected boolean hasMoreRedDocShow;
    /**
     * Same for the award badge: remembered so it can be reapplied on channel join.
     */
    protected boolean hasIconRewardShow;
    /**
     * Built once by initView; a non-null value also tells onDestroy that the entry was registered
     * and must be removed by its tag.
     */
    private ActionInfo actionInfo;
    protected View entryView;
    protected TextView awardView;
    private WeekTaskRewardView rewardView;
    /**
     * Number of unclaimed rewards. A value above 0 makes an entry click open the reward page
     * instead of the task list.
     */
    protected int rewardCount;
    /**
     * True while a dialog request waits for the gift combo panel to close; the type it waits with
     * is in currentWebViewDialogType.
     */
    private boolean needTaskWebDialog = false;

    /**
     * Mirrors the chat input state from onChatInputSwitch; entry broadcasts are dropped while it
     * is true.
     */
    protected boolean chatInputSwitch = false;

    private EventBinder mWeekTaskAccessSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created lazily and reused, so repeated bind calls do not create a new
        // binder each time.
        if (mWeekTaskAccessSniperEventBinder == null) {
            mWeekTaskAccessSniperEventBinder = new WeekTaskAccess$$EventBinder();
        }
        mWeekTaskAccessSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // The null check lets unbind be called safely before any bind has happened.
        if (mWeekTaskAccessSniperEventBinder != null) {
            mWeekTaskAccessSniperEventBinder.unBindEvent();
        }
    }

    public void init(Component component, RelativeLayout relativeLayout) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "init----------------");
        }
        // mContext must be set before initView, because initView inflates the entry layout with
        // it.
        this.mContext = component.getActivity();
        // Registers this object for core callbacks; onDestroy removes it and resets the noble
        // model state set next.
        ICoreManagerBase.addClient(this);
        ICoreManagerBase.getCore(INNobleCore.class).setModelState(true);
        initView();
        controller = new MarqueeController(mContext, relativeLayout, MarqueeController.LiveRoomType.OTHERLIVE);
        // If an earning event is stored under key 2, the marquee starts with that event's lock
        // state and offset. commonNoticeEvents applies later updates with the flag true instead of
        // false.
        if ((LiveModuleManagerProxy.getInstance().isBookMode(2) || LiveModuleManagerProxy.getInstance().getEarnigCommonEvent() != null) && LiveModuleManagerProxy.getInstance().getEarnigCommonEvent() != null && LiveModuleManagerProxy.getInstance().getEarnigCommonEvent().getEventHashMap() != null) {
            EarningRxEvent  earningRxEvent = (EarningRxEvent) LiveModuleManagerProxy.getInstance().getEarnigCommonEvent().getEventHashMap().get(2);
            if (earningRxEvent != null) {
                controller.setLockShowState(earningRxEvent.isNeedHiddenRevenueController());
                controller.setEnterLayoutOffsetPt(earningRxEvent.getPoint(), false);
            }
        }

        rewardView = new WeekTaskRewardView();
        rewardView.init(component, relativeLayout);
        // Sends requests only for a logged-in user; the results come back through the task
        // handlers below.
        queryWeekTaskInfo();

        //头部提示栏
        if (!LoginUtil.isLogined() && ICoreManagerBase.getCore(ICavalierCore.class).getNickCount() != -1) {
            rewardView.showNewDevicesGuid(ICoreManagerBase.getCore(ICavalierCore.class).getNickCount());
            ICoreManagerBase.getCore(ICavalierCore.class).clearNickCount();
        }
        // A pending consume-task entry wins over the noble entry; the noble entity is only
        // consulted when there is no consume-task entry.
        NNobleEnterBroadCastEntity consumeEnterEntity = ICoreManagerBase.getCore(ITaskCore.class).getComsumeTaskEnterEntity();
        if (consumeEnterEntity == null) {
            NNobleEnterBroadCastEntity enterBroadCastEntity = ICoreManagerBase.getCore(INNobleCore.class).getNobleEnterBroadCastEntity();
            if (enterBroadCastEntity != null && !enterBroadCastEntity.isRead) {
                // The entry is marked read before it is posted, so a later init with the same
                // entity does not broadcast it twice.
                ICoreManagerBase.getCore(INNobleCore.class).setNobleEnterBroadCastReadState(true);
                // The own noble entry is posted with the current uid, level 0 and the Noble
                // message type, which gives a display time of 3000.
                setBroadCastMessage(LoginUtil.getUid(),
                        enterBroadCastEntity.nick,
                        0,
                        enterBroadCastEntity.nobleType,
                        enterBroadCastEntity.extendInfo,
                        TaskChannelMessage.MessageType.Noble);
            }
        } else {
            if (!consumeEnterEntity.isRead) {
                ICoreManagerBase.getCore(ITaskCore.class).setComsumeTaskEnterReadState(true);
                // The consume-task entry carries its own uid and level and uses the Normal type,
                // which gives a display time of 4000.
                setBroadCastMessage(consumeEnterEntity.uid, consumeEnterEntity.nick, consumeEnterEntity.level, consumeEnterEntity.nobleType, null, TaskChannelMessage.MessageType.Normal);
            }
        }
    }

    /**
     * Passes the orientation to the reward view and to the marquee; either may still be null if
     * init has not run.
     */
    public void onOrientationChanges(boolean isLandScape) {
        if(null != rewardView){
            rewardView.onOrientationChanges(isLandScape);
        }
        if(controller != null){
            controller.onOrientationChanges(isLandScape);
        }
    }

    public void onResume() {
        isOpause = false;
        // This reward page was requested by onTaskFinish while paused; it is shown now and the
        // request is dropped.
        if (isShowDirectReward) {
            isShowDirectReward = false;
            MLog.info("TaskSystem", "onResume onTaskFinish");
            showWebDialog();
        }
        // A parked reward dialog is shown on resume with the type it was parked at, without
        // checking the gift panel again.
        if (needTaskWebDialog) {
            showTaskRewardWebDialog(currentWebViewDialogType);
            needTaskWebDialog = false;
        }
        if (controller != null) {
            controller.onResume();
        }
    }

    public void onPause() {
        isOpause = true;
        // Clearing the shared shown flag on pause means the next showTaskRewardWebDialog call is
        // not blocked by it.
        WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow = false;

        if (controller != null) {
            controller.onPause();
        }
    }

    public void onDestroy() {
        // Undoes the registration and the noble model state that init set.
        ICoreManagerBase.removeClient(this);
        ICoreManagerBase.getCore(INNobleCore.class).setModelState(false);

        if(null != rewardView){
            rewardView.onDestroy();
        }

        if(null != actionInfo){
            // Removes the entry by the same tag that initView assigns as actionTag.
            ICoreManagerBase.getCore(IBasicFunctionCore.class).removeActionByTag("week_task_entry");
        }

        if(controller != null) {
            controller.onDestroy();
        }
    }

    /**
     * Builds the ActionInfo and entry view only on the first call, but registers the action with
     * IBasicFunctionCore on every call.
     */
    protected void initView() {
        if (null == actionInfo) {
            actionInfo = new ActionInfo();
            actionInfo.position = 1;
            actionInfo.index = 1;
            actionInfo.actionTag = "week_task_entry";
            actionInfo.weight = 1001;
            entryView = LayoutInflater.from(mContext).inflate(R.layout.weektask_entry_layout, null);
            // Click flow: a logged-in user with rewards opens the reward page, a logged-in user
            // without rewards opens the task list, and a logged-out user gets the login dialog.
            entryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // 用户登录，使用网页的效果
                        if (CoreApiManager.getInstance().getApi(LoginApi.class) != null && CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()) {
                            // 如果有奖励，直接弹出奖励页
                            if(rewardCount > 0){
                                showWebDialog();
                            }else{
                                // 否则跳转到任务榜
                                if(null != CoreApiManager.getInstance().getApi(NavigationUtilApi.class)){
                                    // The task list URL carries the top mic id, top and sub
                                    // channel ids, the uid and the dateStr from ICavalierCore, the
                                    // same parameters showWebDialog uses for the reward page.
                                    String url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.task_list_web,
                                            ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),
                                            ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                                            ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid,
                                            LoginUtil.getUid())
                                            + "&dateStr=" + ICoreManagerBase.getCore(ICavalierCore.class).getDateStr();

                                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(mContext, url, "任务");
                                }
                            }
                        } else {
                            // 用户未登录，调用登录框
                            if (CoreApiManager.getInstance().getApi(LoginApi.class) != null) {
                                // The call is guarded by the LoginApi check, not by a check on
                                // BaseFragmentApi.
                                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(mContext);
                            }
                        }
                        // The statistic event depends only on rewardCount, so it is sent whether
                        // or not the user is logged in.
                        if(rewardCount > 0){
                            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51028", "0008");
                        }else{
                            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51028", "0009");
                        }

                    } catch (Throwable throwable) {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, throwable.getMessage());
                        }
                    }
                    // The slide menu is hidden after every click, including clicks that only
                    // opened the login dialog.
                    ICoreManagerBase.getCore(IBasicFunctionCore.class).hideSlideFunctionsComponent();
                }
            });
            awardView = (TextView) entryView.findViewById(R.id.week_task_award);
            actionInfo.mActionViewCallBack = new ActionCallBack() {
                @Override
                public View onSetView() {
                    return entryView;
                }
            };
        }
        ICoreManagerBase.getCore(IBasicFunctionCore.class).setAction(actionInfo);
    }


    /**
     * Does nothing when logged out. Otherwise it queries the task list, cavalier info and reward
     * list, and the consume-task info for the current channel's top and sub ids.
     */
    private void queryWeekTaskInfo(){
        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(ICavalierCore.class).queryTaskList(LoginUtil.getUid());
            ICoreManagerBase.getCore(ICavalierCore.class).queryCavalierInfo(LoginUtil.getUid());
            ICoreManagerBase.getCore(ICavalierCore.class).queryTaskRewardList();
            //魔法进场
            long uid = LoginUtil.getUid();
            long topSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
            long subSid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            ICoreManagerBase.getCore(ITaskCore.class).quereyComsumeTaskInfo(uid,topSid,subSid);
        }
    }


    void showRedDot() {
        ICoreManagerBase.getCore(IBasicFunctionCore.class).addSlideMenuRedDot(WEEKTASK_MORE_REDDOT);
    }

    void hideRedDot() {
        ICoreManagerBase.getCore(IBasicFunctionCore.class).removeSlideMenuRedDot(WEEKTASK_MORE_REDDOT);
    }

    /**
     * The statistic is sent each time the badge is shown, including when onJoinChannelSuccess or
     * onTaskReward shows it again.
     */
    protected void showRewardState() {
        if(null != awardView){
            awardView.setVisibility(View.VISIBLE);
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51028", "0007");
        }
    }

    protected void hideRewardState() {
        if(null != awardView){
            awardView.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the reward page converted to https. Unlike showTaskRewardWebDialog, it neither checks
     * nor sets the shared shown flag.
     */
    protected void showWebDialog(){
        String url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.week_task_reward_web,
                ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),
                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid,
                LoginUtil.getUid())
                + "&dateStr=" + ICoreManagerBase.getCore(ICavalierCore.class).getDateStr();
        WeekTaskDialogFragment.popDialogFragment(mContext, HttpsParser.convertToHttps(url));
    }


    /**
     * 未登录用户的新手引导提示
     */
    @BusEvent( sync = true)
    public void onTaskNickGuid(ICavalierClient_onTaskNickGuid_EventArgs busEventArgs){
        busEventArgs.getResult();
        // Only hint type 1 is handled, and only for a logged-out user; the nick count is cleared
        // after the guide is shown.
        int type = busEventArgs.getHintType();
        int count = busEventArgs.getCount();

        //提示条提示
        if (type == 1) {
            //判断是否需要提示
            if (!LoginUtil.isLogined()) {
                if (null != rewardView) {
                    rewardView.showNewDevicesGuid(count);
                }
                ICoreManagerBase.getCore(ICavalierCore.class).clearNickCount();
            }
        }
    }

    /**
     * 任务完成通知
     */
    @BusEvent(sync = true)
    public void onTaskFinish(ICavalierClient_onTaskFinish_EventArgs busEventArgs){

    	// Each finish marks a reward as pending and shows the badge before any early return, so
    	// those flags are correct even when the rest is skipped.
    	final int finishType = busEventArgs.getHintType();
    	int currentTaskId = busEventArgs.getCurrentTaskId();
    	busEventArgs.getNextTaskId();
    	busEventArgs.getCurrentTaskName();
    	busEventArgs.getTaskTypeName();

    	hasMoreRedDocShow = true;
    	rewardCount = 1;
    	hasIconRewardShow = true;
        showRewardState();

    	//正在显示强提醒，直接退出
        if(null != rewardView && rewardView.isStrongRewardShowing())
        {
            // A strong reward reminder is already on screen, so the dialog, tips, red dot and
            // statistics below are skipped; the badge state set above remains.
            return;
        }

        //头部提示栏
        if (finishType == 1 ||
                finishType == 2) {

        	// Example: finishType 1 with task id 2 opens the reward page, finishType 2 with task
        	// id 5 shows the scrolling tips, finishType 3 only shows the red dot, and any other
        	// finishType stops after the badge.
        	if(currentTaskId == 2){
        		//弹出奖励页
        		if(isOpause){
        			// While paused the page is deferred; onResume checks isShowDirectReward and
        			// opens it.
        			isShowDirectReward = true;
        		}else{
                    MLog.info("TaskSystem", "onTaskFinish");
        			showWebDialog();
        		}
        	}else{
        		//提示滚动条
                if (null != rewardView) {
                    rewardView.showWeekRewardTips();
                }
        	}

            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51028", "0002");
        } else if (finishType == 3) {
            showRedDot();
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51028", "0005");
        }
    }

    /**
     * The tail light dialog opens only when neither combo controller is visible. Otherwise
     * onComboFinish or onGiftComboTypeState opens it once the combo closes.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTailLightDialogRsp(ICommonTipClient_onTailLightBroadcast_EventArgs busEventArgs) {
        //礼物面板、combo弹窗都不显示的情况下才显示尾灯；
        if (!LinkGiftCombleController.CombleVisibility && !GiftComboController.getInstance().isShow()) {

            ICoreManagerBase.getCore(ITaskCore.class).showTailDialog(mContext);
        }
    }


    /**
     * 奖励个数
     */
    @BusEvent(sync = true)
    public void onTaskReward(ICavalierClient_onTaskReward_EventArgs busEventArgs){
        // The count replaces rewardCount. A positive count shows the badge and leaves the red dot
        // as it is; zero or a negative count clears both flags and hides the dot and the badge.
        int awardCount = busEventArgs.getAwardCount();

        rewardCount = awardCount;

        if(awardCount > 0){
            hasIconRewardShow = true;
            showRewardState();
        }else{
            hasMoreRedDocShow = false;
            hasIconRewardShow = false;
            hideRedDot();
            hideRewardState();
        }
    }
    /**
     * 礼物动画结束
     */
    @BusEvent(sync = true)
    public void onTaskRewardAnimationEnd(ICavalierClient_onTaskRewardAnimationEnd_EventArgs busEventArgs){
        // The red dot pending from onTaskFinish is shown only after the reward animation ends, and
        // only for a logged-in user.
        if(LoginUtil.isLogined()){
            if (hasMoreRedDocShow) {
                showRedDot();
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51028", "0005");
            }
        }
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs){
        busEventArgs.getInfo();
        // Leaving the channel resets the shared flag so a dialog can open in the next channel.
        WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow = false;
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs){
        busEventArgs.getInfo();

        //入口
        if(null != actionInfo){
            // The entry action is registered again after joining, then the remembered red dot and
            // badge states are reapplied to it.
            ICoreManagerBase.getCore(IBasicFunctionCore.class).setAction(actionInfo);
        }

        if(hasMoreRedDocShow){
            showRedDot();
        }else{
            hideRedDot();
        }

        if(hasIconRewardShow){
            showRewardState();
        }else{
            hideRewardState();
        }

        // New-guide hints are reset on every join, as they are in clearAccount.
        WeekTaskRewardView.shouldAnchorNewGuidShow = false;
        WeekTaskRewardView.shouldGiftNewGuidShow = false;
    }

    /**
     * 更多，侧滑菜单隐藏和显示
     */
    @BusEvent(sync = true)
    public void onSlideFunctionComponentStateChanged(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs busEventArgs){
        // Opening the menu uses up a pending red dot once: the dot is hidden, the icon state is
        // reported to ICavalierCore and a statistic is sent. The animation plays on every open.
        boolean isShow = busEventArgs.getIsShow();
        if (isShow) {
            if(hasMoreRedDocShow){
                hasMoreRedDocShow = false;
                hideRedDot();
                ICoreManagerBase.getCore(ICavalierCore.class).setIconRedDotState(true);
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51028", "0006");
            }
            if(null != rewardView){
                rewardView.clickMoreButtonPlayAnimation();
            }
        }
    }



    ///////////////////////////////登陆、退出、被T相关的信息

    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs){
        busEventArgs.getUid();
    }

    @BusEvent(sync = true)
    public void onLogout(IAuthClient_onLogout_EventArgs busEventArgs){
        // Logout and kick-off both clear the same reward indicators.
        clearAccount();
    }

    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs busEventArgs){
        busEventArgs.getStrReason();
        busEventArgs.getUReason();
        clearAccount();
    }

    /**
     * Only the flags, views and guide hints are reset; rewardCount keeps its last value until the
     * next onTaskReward.
     */
    private void clearAccount(){
        hasIconRewardShow = false;
        hasMoreRedDocShow = false;
        hideRewardState();
        hideRedDot();
        WeekTaskRewardView.shouldAnchorNewGuidShow = false;
        WeekTaskRewardView.shouldGiftNewGuidShow = false;
    }

    /**
     * 转椅信息
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTurnChairBroadcast(ITurnChairClient_onTurnChairBroadcast_EventArgs busEventArgs){
        // A null or empty message is ignored, so no blank chair message is added.
        String msg = busEventArgs.mMsg;
        if(null == msg || msg.length() == 0){
            return;
        }

        TurnChairMessage turnChairMessage = new TurnChairMessage();
        turnChairMessage.channelMessageType = ChannelMessage.ChannelMsgType.TURNCHAIR_MESSAGE_TYPE;
        turnChairMessage.text = msg;

        // The same message object goes to both the danmu stream and the channel message list.
        PluginBus.INSTANCE.get().post(new IGiftClient_appendGiftDanMu_EventArgs(turnChairMessage));

        ICoreManagerBase.getChannelLinkCore().appendChannelMsg(turnChairMessage);
    }

    @BusEvent(sync = true)
    public void onComboTaskFinish(ICavalierClient_onComboTaskFinish_EventArgs busEventArgs) {
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG, "wwd taskManager onComboTaskFinish");
        }
        //有Combo任务展示，就关掉常见发布任务Web
        if (WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow) {
            // Combo outranks every other type, so any task dialog already open is asked to close
            // first.
            RxBus.getDefault().post(new IWebViewClient_onCloseTaskWebDialog_EventArgs());
        }
        // If the gift combo panel is hidden, the combo dialog is shown now. Otherwise it is
        // parked, or a parked lower type is raised; for example, a parked consume request (2)
        // becomes combo (3).
        if (!LinkGiftCombleController.CombleVisibility) {//礼物面板关闭
            showTaskRewardWebDialog(ComboTaskWebViewDialogType);
        } else {//如果礼物面板没关闭，等关闭后展示ComboTaskWebViewDialog
            if (!needTaskWebDialog) {
                currentWebViewDialogType = ComboTaskWebViewDialogType;
                needTaskWebDialog = true;
            } else {
                if (currentWebViewDialogType < ComboTaskWebViewDialogType) {
                    currentWebViewDialogType = ComboTaskWebViewDialogType;
                }
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onComboFinish (IGiftComboClient_onComboFinish_EventArgs busEventArgs) {
        // A parked dialog is shown only while not paused; when paused it stays parked for
        // onResume. The tail light dialog is requested in both cases.
        if (!isOpause) {
            if (needTaskWebDialog) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "wwd taskManager onComboFinish!");
                }
                showTaskRewardWebDialog(currentWebViewDialogType);
                needTaskWebDialog = false;
            }
        }
        ICoreManagerBase.getCore(ITaskCore.class).showTailDialog(mContext);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onGiftComboTypeState(IGiftComboClient_onGiftComboTypeState_EventArgs busEventArgs) {
        // Parked dialogs and the tail light are handled only when the panel reports hidden and the
        // screen is not paused; show events change nothing.
        boolean isShow = busEventArgs.mShow;
        GiftComboType bothType = busEventArgs.mGiftComboType;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onGiftComboTypeState: " + isShow + ", " + bothType);
        }
        //礼物面板、ConboPanel 都隐藏的情况下，才显示尾灯与Web弹窗
        if (!isShow && !isOpause) {
            if (needTaskWebDialog) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "wwd taskManager onGiftComboTypeState!");
                }
                showTaskRewardWebDialog(currentWebViewDialogType);
                needTaskWebDialog = false;
            }
            ICoreManagerBase.getCore(ITaskCore.class).showTailDialog(mContext);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onComboTaskBroadcast(ICavalierClient_onComboTaskBroadcast_EventArgs busEventArgs) {
        // A broadcast without info is dropped.
        ComboBroadcastInfo mCombleInfo = busEventArgs.mInfo;
        if(mCombleInfo == null){
            return;
        }

        TaskChannelMessage comboTaskMessage = new TaskChannelMessage();
        comboTaskMessage.uid = mCombleInfo.uid;
        comboTaskMessage.level = mCombleInfo.level;

        String text = "恭喜【%s】累计起飞【%s】%d架达成‘刷飞机才是土豪’第【%d级】成就";
        // The template is filled in order with name, flyFlag, flyNum and level.
        comboTaskMessage.text = String.format(text, mCombleInfo.name, mCombleInfo.flyFlag, mCombleInfo.flyNum, mCombleInfo.level);

        // Goes to public chat at COMBOTASK priority.
        PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(comboTaskMessage, PublicChatRevenueController.Priority.COMBOTASK));

    }


    /**
     * 魔法进房名人播报
     */
    @BusEvent(sync = true)
    public void onComsueTaskMarquee(ICavalierClient_onComsueTaskMarquee_EventArgs busEventArgs){
        busEventArgs.getUid();
        // The event's level is used as the marquee style type.
        int type = busEventArgs.getLevel();
        String userName = busEventArgs.getName();
        int nobleLevel = busEventArgs.getNobleLevel();
        if (controller != null) {
            // setMessageFormat inserts the [noblelv] placeholder under the same condition that
            // loads the icon below, so indexOf finds it whenever the drawable is non-null.
            String message = setMessageFormat(userName, nobleLevel, type);

            Drawable mEntIdentityDrawable = null;
            // The noble icon is drawn at 20dp square, only when both the noble level and the type
            // are above 0.
            if (nobleLevel > 0 && type > 0) {
                int width = (int)ResolutionUtils.convertDpToPixel(20, mContext);
                int height = (int)ResolutionUtils.convertDpToPixel(20, mContext);
                mEntIdentityDrawable = mContext.getResources().getDrawable(EntIdentityIconSet.getIconResId(nobleLevel));
                mEntIdentityDrawable.setBounds(0, 0, width, height);
            }

            SpannableString spannableString = new SpannableString(message);
            // userName must be non-null, because its length sets the bold range.
            int nickNameLength = userName.length();
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: name Amy with an icon gives "欢迎 [noblelv]Amy 进入直播间"; the placeholder covers
            // 3 to 12 and is drawn as the icon, Amy (12 to 15) is bold, and the rest is normal.
            // Without an icon, the bold range starts at mEndPos 2.
            int mEndPos = 2;
            if (mEntIdentityDrawable != null) {
                int identityStartPos = message.indexOf("[noblelv]");
                int identityEndPos = identityStartPos + "[noblelv]".length();
                int padding = (int)ResolutionUtils.convertDpToPixel(3, mContext);
                spannableString.setSpan(new CustomImageSpan(mEntIdentityDrawable, 2, padding, padding), identityStartPos, identityEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mEndPos = identityEndPos;
            }

            spannableString.setSpan(new StyleSpan(Typeface.BOLD), mEndPos, mEndPos + nickNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), mEndPos + nickNameLength, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Type 0 with a noble level uses the noble style with the event's extend info; every
            // other combination goes to setStyle with the type.
            if (type == 0 && nobleLevel > 0) {
                controller.setNolbleStyle(nobleLevel, spannableString, busEventArgs.getmExtendInfo());
            } else {
                controller.setStyle(type, spannableString);
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onComsueTaskMessageMarquee(ICavalierClient_onComsueTaskMessageMarquee_EventArgs busEventArgs) {
        TaskChannelMessage taskChannelMessage = busEventArgs.mMsg;
        if (taskChannelMessage != null && controller != null) {
            // Only the group name is shown, as plain text, styled by the group level and with no
            // extend info.
            SpannableString ss = new SpannableString(taskChannelMessage.paoSaoGroupName);
            controller.setPaoSaoStyle(taskChannelMessage.paoSaoGroupLevel, ss, null);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onContributionBestChanged(ContributionFirstChangedEvent contributionFirstChangedEvent){
        TaskChannelMessage taskChannelMessage = contributionFirstChangedEvent.getMsg();
        if (taskChannelMessage != null && controller != null) {
            // Produces "恭喜", a space and the nickname, then " 成为本场贡献榜" and "TOP1"; setBold follows
            // the nickname and the TOP1 append.
            SpannableStringBuilder contributionBuilder = SpannableStringUtils.getBuilder("恭喜").
                    append(" " + taskChannelMessage.nickname).setBold().
                    append(" 成为本场贡献榜").append("TOP1").setBold().
                    create();
            controller.setContributionStyle(SpannableString.valueOf(contributionBuilder), taskChannelMessage.nobleLevel);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onShowRevenueMarque(ChannelPkMarqueeMessage busEventArgs){
        TaskChannelMessage taskChannelMessage = busEventArgs.mMsg;
        if (taskChannelMessage != null && controller != null) {
            // The nickname followed by fixed text, without any extra styling.
            SpannableStringBuilder channelBuilder = SpannableStringUtils.getBuilder(taskChannelMessage.nickname).
                    append("成功抢夺座席").
                    create();
            controller.setChannelStyle(SpannableString.valueOf(channelBuilder));
        }
    }

    /**
     * Adds the placeholder only when both levels are above 0, matching the icon condition in
     * onComsueTaskMarquee.
     */
    private String setMessageFormat(String name, int nobleLevel, int level) {
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("欢迎 ");
        if (nobleLevel > 0 && level > 0) {
            msgBuilder.append("[noblelv]");
        }
        msgBuilder.append(name).append(" 进入直播间");
        return msgBuilder.toString();
    }

    @BusEvent(sync = true)
    public void onShowRevenueMarque(IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs busEventArgs){
        // Only a hide request acts; isShow true leaves the marquee as it is.
        boolean isShow = busEventArgs.getIsShow();
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG, "wwd2 onShowRevenueMarque isShow=" + isShow);
        }
        if(controller != null && (!isShow)){
            controller.hideView();
        }
    }

    /**
     * 魔法访客进场
     */
    @BusEvent(sync = true)
    public void onComsumeTaskEnterChannel(ICavalierClient_onComsumeTaskEnterChannel_EventArgs busEventArgs){
        //播报消息
        if(isLandScape()){
            // Entry broadcasts are dropped in landscape and while the chat input is open.
            return;
        }
        if (chatInputSwitch) return;
        long uid = busEventArgs.getUid();
        String userName = busEventArgs.getName();
        int medalLevel = busEventArgs.getLevel();
        int nobleLevel  = busEventArgs.getNobleType();
        if(MLog.isLogLevelAboveDebug()){
            MLog.info(TAG, "onComsumeTaskEnterChannel uid:%d, name:%s, level:%d, nobleType:%d",uid, userName, medalLevel, nobleLevel);
        }
        // Uid 0, the current user's own entry and medal level 0 are ignored; the own entry is
        // posted by onComsumeTaskJoinChannelSuccess instead.
        if(uid != 0L && uid != LoginUtil.getUid() && medalLevel > 0){
            setBroadCastMessage(uid, userName, medalLevel, nobleLevel, null, TaskChannelMessage.MessageType.Normal);
        }
    }

    /**
     * 贵族进场播报
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onNobleEnterBroadCast(INNobleClient_onNobleEnterBroadCast_EventArgs busEventArgs){
        // This log call is not gated by the log level, unlike the one below.
        MLog.debug(TAG, "wwd onNobleEnterBroadCast isLandScape():%b, this.chatInputSwitch:%b, type:%d", new Object[]{isLandScape(), this.chatInputSwitch, busEventArgs.mType});
        if(isLandScape()){
            return;
        }
        if (chatInputSwitch) return;
        long uid = busEventArgs.mUid;
        String userName = busEventArgs.mNick;
        int type = busEventArgs.mType;
        HashMap<String, String> extendInfo = busEventArgs.mExtendInfo;
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG, "wwd onNobleEnterBroadCast uid:%d, nick:%s, type:%d", new Object[]{uid, userName, type});
        }

        // Noble entries use level 0 and the Noble type, which gives a display time of 3000.
        setBroadCastMessage(uid, userName, 0, type, busEventArgs.mExtendInfo, TaskChannelMessage.MessageType.Noble);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onComsumeTaskFinish(ICavalierClient_onComsumeTaskFinish_EventArgs busEventArgs) {
        // A finish without info is dropped.
        ComsumeTaskFinishInfo mInfo = busEventArgs.mInfo;
        if (mInfo == null) {
            return;
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd onComsumeTaskFinish");
        }
        // Example: with a combo dialog (3) open, the consume request is dropped. With a common
        // dialog (1) open, a close is posted and the request continues. With a consume dialog (2)
        // open, neither branch runs.
        if (WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow && currentWebViewDialogType > ComsumeTaskWebViewDialogType) {
            return;
        } else if (WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow && currentWebViewDialogType < ComsumeTaskWebViewDialogType) {
            RxBus.getDefault().post(new IWebViewClient_onCloseTaskWebDialog_EventArgs());
        }
        // Both combo controllers hidden means the consume dialog is tried now; otherwise it is
        // parked, or a parked common request is raised to 2.
        if (!LinkGiftCombleController.CombleVisibility && !GiftComboController.getInstance().isShow()) {//礼物面板关闭; Combo关闭
            showTaskRewardWebDialog(ComsumeTaskWebViewDialogType);
        } else {//如果礼物面板没关闭，等关闭后展示ComsumeTaskWebViewDialog
            if (!needTaskWebDialog) {
                currentWebViewDialogType = ComsumeTaskWebViewDialogType;
                needTaskWebDialog = true;
            } else {//如果已经存在，但优先级小于ComsumeWebView
                if (currentWebViewDialogType < ComsumeTaskWebViewDialogType) {
                    currentWebViewDialogType = ComsumeTaskWebViewDialogType;
                }
            }
        }
    }

    @BusEvent(sync = true)
    public void onComsumeTaskJoinChannelSuccess(ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs busEventArgs){
        if(isLandScape()){
            return;
        }
        busEventArgs.getResult();
        long uid = busEventArgs.getUid();
        String userName = busEventArgs.getNick();
        int medalLevel = busEventArgs.getLevel();
        int nobleLevel = busEventArgs.getNobleLevel();
        if(uid != LoginUtil.getUid()){
            return;
        }
        if(medalLevel > 0){
            setBroadCastMessage(uid, userName, medalLevel, nobleLevel, null, TaskChannelMessage.MessageType.Normal);
        }
    }

    private void setBroadCastMessage(long uid, String name, int level, int nobleType, Map<String, String> extendInfo, TaskChannelMessage.MessageType messageType) {

        // When the star task module is flagged as skipped for the current business id, nothing is
        // posted.
        boolean isSkip = LiveModuleManagerProxy.getInstance().isSkipModule(Temp.getCurrentBussinessId(),"startask.StarTaskModule");
        if (isSkip) {
            if (isSkip) {
                MLog.info(TAG, "isSkipModule is true");
            }
            return;
        }

        //显示发言者的昵称，显示时长按消息类型区分
        TaskChannelMessage taskChannelMessage = new TaskChannelMessage();
        taskChannelMessage.uid = uid;
        taskChannelMessage.nickname = name;
        // The display time depends on the message type; any other type keeps the message's default
        // time.
        if (messageType == TaskChannelMessage.MessageType.Normal) {
            taskChannelMessage.time = 4000;
        } else if (messageType == TaskChannelMessage.MessageType.Noble) {
            taskChannelMessage.time = 3000;
        }
        taskChannelMessage.level = level;
        taskChannelMessage.nobleLevel = nobleType;
        taskChannelMessage.extendInfo = extendInfo;
        // Posted at COMSUME_TASK priority, whatever the message type.
        PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(taskChannelMessage, PublicChatRevenueController.Priority.COMSUME_TASK));
    }


    /**
     * 任务弹框关闭
     */
    @BusEvent(sync = true)
    public void onRewardWebViewIsClose(ICavalierClient_onRewardWebViewIsClose_EventArgs busEventArgs) {
        // Any close resets the type to UnInit and drops the stored common info, so the next common
        // response is accepted whatever its weight.
        int type = busEventArgs.getType();
        LoginUtil.getUid();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd onRewardWebViewIsClose type=" + type);
        }
        currentWebViewDialogType = UnInit;
        currentCommonInfo = null;
    }

    /**
     * Returns false when there is no context, so landscape checks in handlers pass before init.
     */
    protected boolean isLandScape(){
        if(mContext != null){
            return ActivityUtilKt.isLandScape(mContext);
        }
        return false;
    }

    /**
     * Opens a task reward dialog of the given type unless the shared shown flag is already set; in
     * that case the request is dropped, and currentWebViewDialogType keeps its previous value.
     */
    private void showTaskRewardWebDialog(int type) {
        if (!WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow) {
            // The flag and the type are set before the fragment pops, so calls made while it opens
            // are rejected.
            WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow = true;
            currentWebViewDialogType = type;
            // Combo and consume dialogs use fixed pages and first reset that task's web view state
            // in ITaskCore for the current uid.
            if (type != CommonTaskWebViewDialogType) {//Combo任务、消费任务
                String url = "";
                long uid = LoginUtil.getUid();
                if (type == ComboTaskWebViewDialogType) {
                    ICoreManagerBase.getCore(ITaskCore.class).setComboTaskWebViewState(uid, false);
                    url = "https://web.example/tasksystem/comboUpgrade.html";
                } else if (type == ComsumeTaskWebViewDialogType) {
                    url = "https://web.example/tasksystem/consumeUpgrade.html";
                    ICoreManagerBase.getCore(ITaskCore.class).setComsumeTaskWebViewState(uid, false);
                }
                WeekTaskDialogFragment.popDialogFragment(mContext, url, true, true, type);
            } else {//普通任务
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "wwd ===> CommonTaskWebViewDialogType is Show!");
                }
                // Requires currentCommonInfo to be set, with a url entry in extInfo. The info is
                // cleared after parsing so the next common response starts a new comparison.
                String urlConfig = (String) currentCommonInfo.extInfo.get("url");
                UrlUtils.UrlEntity urlEntity = UrlUtils.parserUrlConfig(urlConfig);
                currentCommonInfo = null;

                WeekTaskDialogFragment.popDialogFragment(mContext, urlEntity.url, true, true, type, urlEntity.width, urlEntity.height);
            }
        } else {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "wwd WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow is true");
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onNComboTaskFinishRsp(ICavalierClient_onNComboTaskFinishRsp_EventArgs busEventArgs) {
        NTCommonInfo mInfo = busEventArgs.mInfo;
        if (mInfo == null) {
            return;
        }
        //取优先级高的，
        // ComboTaskWebViewDialog与ComsumerTaskWebViewDialog会走自己的逻辑，不走这个逻辑
        if (currentWebViewDialogType <= CommonTaskWebViewDialogType) {
            // On equal weights the newer info wins. Example: stored weight 5 and incoming 3
            // returns early, while incoming 5 or 7 replaces it.
            if (currentCommonInfo == null || StringUtils.safeParseInt(currentCommonInfo.weight) <= StringUtils.safeParseInt(mInfo.weight)) {
                currentCommonInfo = mInfo;
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "wwd NTCommonInfo=>" + mInfo.toString());
                }
            } else {
                return;
            }
        } else {
            return;
        }
        showCommonTaskWebDialog();
    }

    /**
     * Shows the common dialog now if both combo controllers are hidden. If a request of any type
     * is already parked, it keeps its type and only currentCommonInfo changes.
     */
    private void showCommonTaskWebDialog() {
        if (!LinkGiftCombleController.CombleVisibility && !GiftComboController.getInstance().isShow()) {//礼物面板关闭; Combo关闭
            showTaskRewardWebDialog(CommonTaskWebViewDialogType);
        } else {//如果礼物面板没关闭，等关闭后展示CommonTaskWebViewDialog
            if (!needTaskWebDialog) {
                currentWebViewDialogType = CommonTaskWebViewDialogType;
                needTaskWebDialog = true;
            }
        }
    }

    @BusEvent(sync = true)
    public void onToBeNobleByKnight(ICavalierClient_onToBeNobleByKnight_EventArgs busEventArgs) {
        // The uid arrives as a string and is parsed to a long.
        String uid = busEventArgs.getUid();
        String username = busEventArgs.getUsername();
        // Uses medal level 9, icon type 3 and the ToBeNoble text.
        TaskMessage taskMessage = setKnightChannelMessage(StringUtils.safeParseLong(uid), username, 9, 3, ToBeNoble_broadcasting_Type);
        // The same message is appended to the channel list and posted as a normal gift message.
        ICoreManagerBase.getChannelLinkCore().appendChannelMsg(taskMessage);
        PluginBus.INSTANCE.get().post(new IGiftClient_addNormalMessage_EventArgs(taskMessage));
    }

    /**
     * Applies the earning event stored under key 2 to the marquee, with the same lock and offset
     * calls as init but with the flag true.
     */
    @BusEvent
    public void commonNoticeEvents(EarnigCommonRxEvent event) {
        if (event != null && event.getEventHashMap() != null) {
            EarningRxEvent earnigCommonRxEvent = (EarningRxEvent)event.getEventHashMap().get(2);
            if (earnigCommonRxEvent != null) {
                Point point = earnigCommonRxEvent.getPoint();
                if (controller != null) {
                    controller.setLockShowState(earnigCommonRxEvent.isNeedHiddenRevenueController());
                    controller.setEnterLayoutOffsetPt(point, true);
                }
            }
        }
    }

    /**
     * Builds a custom channel message whose text and colored spans depend on bType, with an
     * optional star icon after the nickname.
     */
    private TaskMessage setKnightChannelMessage(long uid, String userName, int medalLevel, int type, int bType) {
        TaskMessage taskMessage = new TaskMessage();
        taskMessage.channelMessageType = ChannelMessage.ChannelMsgType.CUSTOMS_MESSAGE_TYPE;
        taskMessage.uid = uid;
        taskMessage.nickname = userName;
        // GetRewards and ToBeNoble have fixed texts; any other bType uses the level text with
        // medalLevel.
        if (bType == GetRewards_broadcasting_Type) {
            taskMessage.text = String.format("恭喜%s 通过悬赏任务,点亮任务尾灯", userName);
        } else if (bType == ToBeNoble_broadcasting_Type) {
            taskMessage.text = String.format("恭喜%s 通过悬赏任务,免费晋升勋爵", userName);
        } else {
            taskMessage.text = String.format("恭喜%s 完成第%d级悬赏任务", userName, medalLevel);
        }
        // The text starts with the two characters "恭喜", so the nickname always begins at index 2.
        SpannableStringBuilder style = new SpannableStringBuilder(taskMessage.text);
        // Flag 33 equals Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
        style.setSpan(new ForegroundColorSpan(Color.parseColor(giftTxtColor)), 0, 2, 33);
        style.setSpan(new ForegroundColorSpan(Color.parseColor(nickColor)), 2, 2 + taskMessage.nickname.length(), 33);
        CustomImageSpan imageSpanBefore = null;
        // The icon is added only when medalLevel is above 1 and type is above 0; from
        // onToBeNobleByKnight, 9 - 1 = 8 and type 3, so StarTaskIconResIds[3] is used.
        if (medalLevel - 1 > 0 && type > 0) {
            Drawable drawable = ImageLoader.getBitmapDrawableFromResource(TaskCommon.StarTaskIconResIds[type],
                    ImageConfig.defaultImageConfig());
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageSpanBefore = new CustomImageSpan(drawable, 2.0F);
        }

        if (imageSpanBefore != null) {
            // The icon covers the one character right after the nickname, and the description
            // color starts after it. Example: for Bob, 0 to 2 is the prefix, 2 to 5 the nickname,
            // 5 to 6 the icon, and 6 to the end the description.
            style.setSpan(imageSpanBefore, 2 + taskMessage.nickname.length(),
                    2 + taskMessage.nickname.length() + 1, 33);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(giftTxtColor)),
                    2 + taskMessage.nickname.length() + 1,
                    taskMessage.text.length(), 33);
        } else {
            style.setSpan(new ForegroundColorSpan(Color.parseColor(giftTxtColor)),
                    2 + taskMessage.nickname.length(),
                    taskMessage.text.length(), 33);
        }
        taskMessage.spannable = style;
        return taskMessage;
    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        // A null event is ignored; otherwise the open state is stored for the entry broadcast
        // handlers.
        if (busEventArgs == null) return;
        boolean isOpen = busEventArgs.getChatInputSwitch();
        chatInputSwitch = isOpen;
    }

}
