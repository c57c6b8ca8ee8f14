/*
 * Drives the task-reward prompts: it reacts to bus events about task completion, diamond-count
 * hints, reward counts and channel join or leave. It then plays an effect through
 * TaskEffectController, defers it until resume or the next tab change, or opens the app-start
 * reward dialog. Decisions depend on the static page tag set by setCurrentTag, the isPause flag
 * kept by onPause and onResume, and several pending flags, and red-dot and diamond-count values
 * are written to CommonPref. initTaskEffect must run before effects can play or the dialog can
 * open, since it supplies the controller and context; deInit detaches from the core and cancels
 * the delayed dialog.
 */
package com.yy.mobile.ui.startask;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.ICavalierClient_changeTab_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onExchangeSuccessToast_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskAwardRedDotState_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishRedDotState_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_redDotTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class TaskManager implements EventCompat, AbsTaskManager {
    private static final String TAG = "TaskManager";
    public static final int TASK_YEAR_TICKET_10_ID = 32768;
    public static final int TASK_YEAR_TICKET_66_ID = 65536;

    public static final int TAB_LIVE = 1;//首页
    public static final int TAB_ME = 2;//我的
    public static final String MeFragment_TaskIcon_RedDot_Tag = "MeFragent_TaskIcon_RedDot_Tag_TaskManager";
    public static final String MeFragment_TaskProgress_DiamondCount_Tag = "MeFragment_TaskProgress_DiamondCount_Tag";


    /**
     * Static, so a tag set through any instance is seen by all; it starts as the live home tag and
     * is compared only against "/Me/Home" and "/YY5LiveIndex/Home".
     */
    private static String PluginCurrentTag = "/YY5LiveIndex/Home";

    /**
     * onTaskFinish compares the finished task id against this value to decide whether to show the
     * app-start reward dialog.
     */
    private final int mAppStartUpTaskId = 2;        //开机启动任务ID
    private final int mBottom = 46;
    private final int mStongEffect = 1;              //高强度效果
    private final int mWeakEffect = 2;              //轻量效果

    /**
     * Set by onTaskFinish when paused; the four fields below hold that event's arguments, so only
     * the latest deferred event is replayed.
     */
    private boolean mResumeNeedPlayAnimator = false;  //恢复时需播放动画标志
    private int taskId = 0;                         //触发的任务ID
    private String taskTypeName = "";               //触发的任务类型名称
    private String taskName = "";
    private int hintType = 0;
    /**
     * Set when an animation ends or a reward red dot is posted; the next switch to "/Me/Home"
     * sends the clear events and resets it.
     */
    private boolean mTagRedDot = false;
    /**
     * Marks that the app-start reward dialog is still owed, to be shown on "/Me/Home" by
     * setCurrentTag, onResume or onTaskFinish.
     */
    private boolean mTagAppStartUp = false;         //APP开机启动触发显示奖励标志
    private boolean isPause = false;                //APP状态
    /**
     * Holds the hintType last passed to playTaskFinishAnimatior; setCurrentTag sends an extra
     * statistic when it equals mWeakEffect.
     */
    private int currentEffectType = 0;                          //当前特效类型

    /**
     * Worked from the app context when the instance is built: if the screen is 1080 px wide and 45
     * dp converts to 135 px, posX = 108 - 135 = -27 px, and tempX converts that back to dp for the
     * controller.
     */
    private int posX = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext()) / 10 - (int)ResolutionUtils.convertDpToPixel(45, BasicConfig.getInstance().getAppContext());
    private int posY = -(int)ResolutionUtils.convertDpToPixel(15, BasicConfig.getInstance().getAppContext());
    private int tempX = (int)ResolutionUtils.convertPixelsToDp(posX, BasicConfig.getInstance().getAppContext());
    private int tempY = (int)ResolutionUtils.convertPixelsToDp(posY, BasicConfig.getInstance().getAppContext());

    private TaskEffectController taskEffectController;      //任务动画控制器


    /**
     * Set when a diamond count is pending; the next setCurrentTag to a tag other than "/Me/Home"
     * consumes it.
     */
    private boolean changeTabNeedPlayAnimation = false;    //切换tab时播放动画标志
    private int diamondCount = 0;                        //当前所剩余的钻石奖励数
    private Context context;
    private boolean currentInChannel = false;  //当前是否处于频道中

    /**
     * Runs delayShowGetRewardRunnable; deInit and onResume remove pending posts so the dialog is
     * not queued twice.
     */
    private SafeDispatchHandler handler = new SafeDispatchHandler();

    private TaskEffectController.ITaskViewClickedListener taskViewClickedListener = new TaskEffectController.ITaskViewClickedListener() {
        @Override
        public void clicked() {
            // Sends a click statistic, then asks the host to switch to the "me" tab.
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "50208", "0003");
            //点击进入"我的"Tab
            RxBus.getDefault().post(new ICavalierClient_changeTab_EventArgs(TAB_ME));
        }
    };

    private TaskEffectController.ITaskAnimationListener taskAnimationListener = new TaskEffectController.ITaskAnimationListener() {
        @Override
        public void animationEnd() {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "50208", "0005");
            // The red dot stays flagged until the user reaches "/Me/Home".
            mTagRedDot = true;
        }
    };

    //延迟显示开机启动奖励对话框
    private Runnable delayShowGetRewardRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks the tag and login again when it runs, because the user may have left the page
            // or logged out during the one-second delay.
            if(PluginCurrentTag.equals("/Me/Home") && LoginUtil.isLogined())
                getAppStartReward();
        }
    };

    private EventBinder mTaskManagerSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created lazily and reused; its own flag keeps repeated binds from
        // subscribing twice.
        if (mTaskManagerSniperEventBinder == null) {
            mTaskManagerSniperEventBinder = new TaskManager$$EventBinder();
        }
        mTaskManagerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Does nothing if onEventBind was never called.
        if (mTaskManagerSniperEventBinder != null) {
            mTaskManagerSniperEventBinder.unBindEvent();
        }
    }

    public TaskManager() {
        // Registers with the core manager before querying, and deInit removes this registration;
        // the query runs only for a logged-in user.
        ICoreManagerBase.addClient(this);

        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(ICavalierCore.class).queryCavalierInfo(LoginUtil.getUid());
        }
    }


    /**
     * @Fun 初始化任务动画效果
     * @Param [context, layout, redDotView]
     * @Return void
     */
    public void initTaskEffect(Context context, RelativeLayout layout, View redDotView) {
        this.context = context;
        // The controller is built once, so later calls keep the first context's layout and
        // listener while this.context is still replaced.
        if (this.taskEffectController == null) {
            this.taskEffectController = new TaskEffectController(context, layout, false, taskViewClickedListener);
        }


        // A nick count above -1 is treated as pending: for example 3 is stored as the diamond
        // count, the core count is cleared, and the animation waits for the next tab change.
        if (ICoreManagerBase.getCore(ICavalierCore.class).getNickCount() > -1) {
            CommonPref.instance().putBoolean(MeFragment_TaskIcon_RedDot_Tag, true);
            diamondCount = ICoreManagerBase.getCore(ICavalierCore.class).getNickCount();
            CommonPref.instance().putInt(MeFragment_TaskProgress_DiamondCount_Tag, diamondCount);
            ICoreManagerBase.getCore(ICavalierCore.class).clearNickCount();
            changeTabNeedPlayAnimation = true;
        }

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd wwd TaskManager weakAppStarStateEffect:" + ICoreManagerBase.getCore(ICavalierCore.class).isWeakAppStarStateEffect());
        }
        if (ICoreManagerBase.getCore(ICavalierCore.class).isWeakAppStarStateEffect()) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "wwd TaskManager initTaskEffect playWeakEffect!");
            }
            // The weak-effect flag is cleared before playing, so this effect plays once per flag
            // set.
            ICoreManagerBase.getCore(ICavalierCore.class).setAppStarStateEffect(false);
            playTaskFinishAnimatior(mWeakEffect, 0, "", "");
        }
    }

    public void onPause() {
        isPause = true;
        // Only a playing animation is stopped; the pause flag makes later events defer or skip.
        if (taskEffectController != null && taskEffectController.isPlaying()) {
            taskEffectController.stopAnimation();
        }
    }

    public void onResume() {

        isPause = false;
        if (LoginUtil.isLogined() ) {
            // Refreshes the reward list on every resume while logged in.
            ICoreManagerBase.getCore(ICavalierCore.class).queryTaskRewardList();
        }

        if (PluginCurrentTag.equals("/Me/Home") && mTagAppStartUp) {
            mTagAppStartUp = false;
            // Removing any earlier post first leaves at most one pending dialog, shown 1000 ms
            // later if the runnable's checks still pass.
            handler.removeCallbacks(delayShowGetRewardRunnable);
            handler.postDelayed(delayShowGetRewardRunnable,1000);
        }
        if (mResumeNeedPlayAnimator) {
            mResumeNeedPlayAnimator = false;
            // Replays the effect saved by onTaskFinish while paused, using the stored arguments.
            playTaskFinishAnimatior(hintType, taskId, taskName, taskTypeName);
        }
    }

    public void deInit() {
        // Stops core callbacks, detaches listeners, stops any running animation and cancels the
        // delayed dialog; event-bus binding is left to onEventUnBind.
        ICoreManagerBase.removeClient(this);
        if (this.taskEffectController != null) {
            taskEffectController.removeAllListener();
            if (taskEffectController.isPlaying()) {
                taskEffectController.stopAnimation();
            }
        }
        if (taskViewClickedListener != null) {
            taskViewClickedListener = null;
        }
        if (taskAnimationListener != null) {
            taskAnimationListener = null;
        }

        handler.removeCallbacks(delayShowGetRewardRunnable);
    }

    public void setCurrentTag(String currentTag) {
        MLog.info(TAG, "wwd PluginCurrentTag=" + currentTag);
        // Stored before any branch runs, so handlers called later compare against this tag.
        PluginCurrentTag = currentTag;
        if (currentTag.equals("/Me/Home")) {
            if (LoginUtil.isLogined()) {
                ICoreManagerBase.getCore(ITaskCore.class).queryMedalUpdateInfo(LoginUtil.getUid());
            }
            if (!ICoreManagerBase.getCore(ICavalierCore.class).getIconRedDotState()) {    //签到,充值领取奖励
                ICoreManagerBase.getCore(ICavalierCore.class).setIconRedDotState(true);
            }
            // On the "me" page the owed dialog opens at once, without the delay used by onResume.
            if (mTagAppStartUp) {
                mTagAppStartUp = false;
                getAppStartReward();
            }
            // Clears a red dot flagged earlier by sending a statistic and posting both clear
            // events.
            if (mTagRedDot) {
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "50208", "0006");
                RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
                RxBus.getDefault().post(new ICavalierClient_redDotTaskReward_EventArgs(1));
                mTagRedDot = false;
            }
            if (currentEffectType == mWeakEffect) {
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "50208", "0004");
            }
            // Any effect still playing is stopped once the user is on the "me" page.
            if (taskEffectController != null && taskEffectController.isPlaying()) {
                taskEffectController.stopAnimation();
            }

        } else if (changeTabNeedPlayAnimation) {
            // The flag is cleared before the checks, so a pending count is tried once; it is
            // dropped if logged out or on the live home tag.
            changeTabNeedPlayAnimation = false;
            if (LoginUtil.isLogined() && !currentTag.equals("/YY5LiveIndex/Home")) {
                ICoreManagerBase.getCore(ICavalierCore.class).clearNickCount();
                if (taskEffectController != null) {
                    String diamondStr = String.format("\u4f60\u6709%d\u788e\u94bb\u5956\u52b1\uff0c", diamondCount);
                    taskEffectController.playAnimation(0, mBottom, 0, 0, tempX, tempY, taskAnimationListener);
                    taskEffectController.setInfoMessage(diamondStr, "快来领取吧！", "去领奖");
                }
            }

        }
    }


    //公聊玻璃广播公聊通知回调
    @BusEvent(sync = true)
    public void onTaskNickGuid(ICavalierClient_onTaskNickGuid_EventArgs busEventArgs) {
        int result = busEventArgs.getResult();
        int hintType = busEventArgs.getHintType();
        int count = busEventArgs.getCount();

        MLog.info(TAG, "wwd onTaskNickGuid result=%d hintType=%d count=%d currentTag=%s", result, hintType, count, PluginCurrentTag);
        // While paused the hint is discarded, not deferred; only hintType 1 is handled.
        if(isPause)
            return;
        if (hintType != 1)
            return;
        // The red dot and count are stored even when no animation plays now.
        CommonPref.instance().putBoolean(MeFragment_TaskIcon_RedDot_Tag, true);
        CommonPref.instance().putInt(MeFragment_TaskProgress_DiamondCount_Tag, count);

        // On either home page the count is kept and shown on the next tab change.
        if (PluginCurrentTag.equals("/Me/Home") || PluginCurrentTag.equals("/YY5LiveIndex/Home")) {
            if (!PluginCurrentTag.equals("/YY5LiveIndex/Home") && !PluginCurrentTag.equals("/Me/Home")) {
                return;
            }
            MLog.info(TAG, "wwd onTaskNickGuid in Tag_Living_Fragment");
            diamondCount = count;
            changeTabNeedPlayAnimation = true;
        } else {    //其他页面
            // On any other page the core count is cleared and the effect plays at once with the
            // event's count.
            ICoreManagerBase.getCore(ICavalierCore.class).clearNickCount();
            if (taskEffectController != null) {
                RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
                String diamondStr = String.format("\u4f60\u6709%d\u788e\u94bb\u5956\u52b1\uff0c", count);

                taskEffectController.playAnimation(0, mBottom, 0, 0, tempX, tempY, taskAnimationListener);
                taskEffectController.setInfoMessage(diamondStr, "快来领取吧！", "去领奖");
            }
        }
    }

    //领取整点任务奖励返回
    @BusEvent(sync = true)
    public void onTaskFinishRedDotState(ICavalierClient_onTaskFinishRedDotState_EventArgs busEventArgs) {
        // Turns any finish red-dot event into a reward red-dot event with count 1.
        RxBus.getDefault().post(new ICavalierClient_redDotTaskReward_EventArgs(1));
    }

    //领取任务完成回调
    @BusEvent(sync = true)
    public void onTaskFinish(ICavalierClient_onTaskFinish_EventArgs busEventArgs) {
        int hintType = busEventArgs.getHintType();
        int currentTaskId = busEventArgs.getCurrentTaskId();
        busEventArgs.getNextTaskId();
        String currentTaskName = busEventArgs.getCurrentTaskName();
        String taskTypeName = busEventArgs.getTaskTypeName();

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd onTaskFinish!" + hintType + " " + currentTaskId + " currentTag=" + PluginCurrentTag);
        }

        //如果当前正在频道中，不用弹出
        if (currentInChannel) {
            // The channel flag is kept by onJoinChannelSuccess and leaveCurrentChannel; while in a
            // channel, no pending flag is set either.
            return;
        }
        // Away from "me", a task 2 finish with hintType 1 marks the dialog owed, e.g. on live home
        // while paused it is owed and the effect saved.
        if (!PluginCurrentTag.equals("/Me/Home") ) {
            if (currentTaskId == mAppStartUpTaskId && hintType == 1) {
                mTagAppStartUp = true;
            }
            if (!isPause) {
                playTaskFinishAnimatior(hintType, currentTaskId, currentTaskName, taskTypeName);
            } else {
                mResumeNeedPlayAnimator = true;
                this.taskId = currentTaskId;
                this.taskTypeName = taskTypeName;
                this.taskName = currentTaskName;
                this.hintType = hintType;
            }
        } else {
            // On the "me" page no animation plays; only a task 2 finish with hintType 1 opens the
            // dialog or, if paused, marks it owed.
            if (hintType == 1) {
                if (!isPause) {
                    if (currentTaskId == mAppStartUpTaskId)  //开机启动任务
                        getAppStartReward();
                } else {
                    if (currentTaskId == mAppStartUpTaskId)  //开机启动任务
                        mTagAppStartUp = true;
                }
            }
        }

    }

    @BusEvent(sync = true)
    public void onTaskReward(ICavalierClient_onTaskReward_EventArgs busEventArgs) {
        int awardCount = busEventArgs.getAwardCount();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd onTaskReward  size=%d", awardCount);
        }

        if (awardCount > 0) {
            if (taskEffectController != null && !taskEffectController.isPlaying()) {
                // The red dot is shown only off the "me" page while the core icon red-dot state is
                // false, and only when no effect is playing.
                if (!PluginCurrentTag.equals("/Me/Home") && !(ICoreManagerBase.getCore(ICavalierCore.class).getIconRedDotState())) {
                    RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(true));
                    mTagRedDot = true;
                } else {
                    RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
                }
            }
            // Sets static flags on RechargeTaskProgressController so a controller that is not yet
            // initialised shows the red dot later.
            if (!RechargeTaskProgressController.isInit) {
                RechargeTaskProgressController.needShowRedDot = true;
            }

        } else {
            RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
        }
        // The count is posted in every case, including zero or a negative value.
        RxBus.getDefault().post(new ICavalierClient_redDotTaskReward_EventArgs(awardCount));
    }


    //兑换成功
    @BusEvent()
    public void onExchangeSuccessToast(ICavalierClient_onExchangeSuccessToast_EventArgs busEventArgs) {
        // Uses the context from initTaskEffect, then switches the host to the live tab.
        Toast.makeText(context, "兑换成功！来发现主播吧！", 1).show();
        RxBus.getDefault().post(new ICavalierClient_changeTab_EventArgs(TAB_LIVE));
    }


    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        // Read by onTaskFinish to suppress prompts while in a channel.
        currentInChannel = true;
    }


    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        busEventArgs.getInfo();

        currentInChannel = false;
    }

    //开机启动显示领取奖励对话框
    private void getAppStartReward() {

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd TaskManager getAppStartReward()");
        }

        // Clears the red dot on the bus and in preferences before the dialog opens.
        RxBus.getDefault().post(new ICavalierClient_redDotTaskReward_EventArgs(0));
        CommonPref.instance().putBoolean(MeFragment_TaskIcon_RedDot_Tag, false);
        CommonPref.instance().putInt(MeFragment_TaskProgress_DiamondCount_Tag, 0);
        // The context from initTaskEffect must be a FragmentActivity, since it is cast here; the
        // URL carries the core's date string as a query parameter.
        WeekTaskDialogFragment.popDialogFragment((FragmentActivity) context,
                EntIdentity.TASK_FIRSTLOGIN_REWARD_URL + "?dateStr=" + ICoreManagerBase.getCore(ICavalierCore.class).getDateStr(), true);

    }


    /**
     * @Fun 播放任务完成动画
     * @Param [hintType, taskId, curentTaskName, taskTypeName]
     * @Return void
     */
    private void playTaskFinishAnimatior(int hintType, int taskId, String curentTaskName, String taskTypeName) {
        // Without a controller nothing happens, not even the statistic or the red-dot clear.
        if (taskEffectController == null) {
            return;
        }
        // The effect played is always the weak animation; hintType is only recorded, and the two
        // names are not used.
        currentEffectType = hintType;
        RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "50208", "0002");
        if (taskEffectController != null) {
            taskEffectController.playWeakAnimation(tempX, tempY, taskAnimationListener);
        }
    }

}
