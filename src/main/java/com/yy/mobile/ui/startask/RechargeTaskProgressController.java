/*
 * Inflates a task-progress strip into the given container and keeps two task slots in it filled
 * from task-progress bus events. onTaskProgress stores each known task record and updates its
 * TranslateData entry in translateDatas. setCommon then sorts the entries and fills both slots on
 * the first batch, and starts a Handler loop. Every 4500 ms the loop slides both slots up and
 * refills them from the next pair of entries. onResume, onPause and onHideChange pause and resume
 * that loop, logout resets everything for a fresh first batch, and onDisponse tears the loop,
 * animations and bus registration down.
 */
package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ICavalierClient_onTaskProgress_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_redDotTaskReward_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.cavalier.TaskProgressInfo;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RechargeTaskProgressController implements EventCompat, AbsRechargeTaskProgressController{

    private static final String TAG = "RechargeTaskProgressController";

    /**
     * The value inflate returns with attachToRoot true, which is the main_content container
     * itself, so every findViewById in initView searches the whole container.
     */
    private View view;
    private View taskIconLayout;  //领取奖励按钮布局
    private RecycleImageView taskIcon; //领取奖励图标
    private View taskLayout;  //任务布局
    private View starTaskLayout;
    private TextView starTaskTitleTv;
    private RecycleImageView starTaskRewardIcon;
    private TextView starTaskRewardTv;
    private RecycleImageView starTaskDoneIcon;
    private RecycleImageView ivStarTextBackground;
    private RecycleImageView ivRechargeTextBackground;


    private View rechargeTaskLayout;
    private TextView rechargeTaskTitleTv;
    private RecycleImageView rechargeTaskRewardIcon;
    private TextView rechargeTaskRewardTv;
    private RecycleImageView rechargeTaskDoneIcon;

    private View logoutTxtInfo;

    private View tvAcceptAwardRedDot;  //领取奖励按钮红点

    private View shopIcon;
    private Handler handler;
    private Activity context;


    /**
     * Static, so it is shared by every instance: set true by the constructor and false by
     * onDisponse.
     */
    public static boolean isInit = false;

    //热门任务滚动
    private boolean translateIsRunning = false;   //是否执行滚动动画
    /**
     * One animation object is started on both slots at once, so both move together and both end
     * together.
     */
    private TranslateAnimation translateAnimation;

    //任务id
    private static final int WEEK_TASK_ID = 2; //日活跃任务 1级
    private static final int NEW_USER_TASK_ID = 1; //新手任务  0级

    private static final int STAR_TASK_ID = 256; //打赏任务  4级

    private static final int COMBO_TASK_ID = 0x400;  //刷飞机  3级

    private static final int RECHARGE_TASK_ID = 512; //累充任务  5级

    private static final int COMSUME_TASK_ID = 2048;  //月度壕友  2级
    private static final int NOBLE_TASK_ID = 131072; //贵族晋升  6级

    /**
     * Latest record per task type, replaced by each onTaskProgress batch and read by the matching
     * set...Info method.
     */
    private TaskProgressInfo weekTaskInfo;
    private TaskProgressInfo rechargeTaskInfo;
    private TaskProgressInfo cavalierInfo;
    private TaskProgressInfo newUserTaskInfo;
    private TaskProgressInfo comboTaskInfo;

    //私有任务
    private TaskProgressInfo comsumeTaskInfo;  //月度壕友
    private TaskProgressInfo nobleTaskInfo; //贵族晋升

    /**
     * The rotating display list, with at most one entry per task id, because each set...Info
     * method only appends when getTranslateDataByLevel finds none.
     */
    private ArrayList<TranslateData> translateDatas = new ArrayList<>();

    public static boolean needShowRedDot = false;  //注销前领取状态

    /**
     * Sent as key2 of the generic slot-click statistic.
     */
    private int itemIndex;
    /**
     * Together with translateAble and translateIsRunning, gates reStartTaskTranslate; the
     * lifecycle methods keep it in step with the page's visibility.
     */
    private boolean isPageOnShow = true;        //当前页显示
    /**
     * True once setCommon has shown task data, false after logout, so the rotation never runs over
     * the logged-out message.
     */
    private boolean translateAble;

    /**
     * Marks that setCommon has already done the one-time sort and first slot fill; logout clears
     * it so the next batch repeats that setup.
     */
    private boolean hasFistSet = false;

    //任务点击标签
    private static final String COMBO_TASK_CLICKTAG = "toComboTaskCenter";
    private static final String STAR_TASK_CLICKTAG = "toStarTaskCenter";
    private static final String RECHARGE_TASK_CLICKTAG = "toRechargeTaskCenter";
    private static final String WEEK_TASK_CLICKTAG = "toWeekTaskCenter";
    private static final String NEW_USER_TASK_CICKTAG = "toNewUserTaskCenter";

    //私有任务对应的clickTag
    private static final String COMSUME_TASK_CLIECKTAG = "toComsumeTaskCenter";
    private static final String NONLE_TASK_CLICKTAG = "toNobleTaskCenter";

    /**
     * True while the icon wobble loop is meant to run; endTaskIconEffect only acts when it is set.
     */
    private boolean effectIsRunning = false;
    /**
     * Current wobble set, replaced on every loop pass by playTaskIconEffect.
     */
    private AnimatorSet animatorSet;
    /**
     * One entry of the rotating display: what a slot shows, the tag its click handler reads, and
     * finish and taskLevel, which sortTranslate orders by.
     */
    private static class TranslateData{
        @Override
        public String toString() {
            return "TranslateData{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", progerss=" + progerss +
                    ", medalIcon=" + medalIcon +
                    ", finish=" + finish +
                    ", finishIcon=" + finishIcon +
                    ", taskLevel=" + taskLevel +
                    ", rewardtv='" + rewardtv + '\'' +
                    ", clickTag='" + clickTag + '\'' +
                    '}';
        }

        public int id;
        public String  title;
        public int  progerss;
        public int  medalIcon;
        public int  finish;
        public int  finishIcon;
        public int taskLevel; //任务等级，0-6级逐渐升高
        public String   rewardtv;
        public String   clickTag;
    }

    /**
     * Set to 1 when a tap sends the user to login, so onLoginSucceed can send a follow-up
     * statistic once; login failure, cancel and onDisponse reset it to 0.
     */
    private int mToLoginFlag = 0;

    private EventBinder mRechargeTaskProgressControllerSniperEventBinder;

    /**
     * Creates the binder once and reuses it, so repeated bind calls do not create extra binders.
     */
    @Override
    public void onEventBind() {
        if (mRechargeTaskProgressControllerSniperEventBinder == null) {
            mRechargeTaskProgressControllerSniperEventBinder = new RechargeTaskProgressController$$EventBinder();
        }
        mRechargeTaskProgressControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mRechargeTaskProgressControllerSniperEventBinder != null) {
            mRechargeTaskProgressControllerSniperEventBinder.unBindEvent();
        }
    }


    /**
     * Registers with the core manager before inflating, so bus events can arrive as soon as
     * construction ends; initView must run before any event handler touches the views.
     */
    public RechargeTaskProgressController(Activity activity, RelativeLayout main_content, int itemIndex) {
        ICoreManagerBase.addClient(this);
        this.context = activity;

        view = LayoutInflater.from(this.context).inflate(R.layout.layout_recharge_task_progress, main_content,true);
        isPageOnShow = true;
        isInit = true;
        this.itemIndex = itemIndex;
        initView(view);
    }
    /**
     * Resumes rotation only when the page is visible; reStartTaskTranslate still checks its own
     * flags before scheduling.
     */
    public void onResume(boolean isHide) {
        isPageOnShow = !isHide;
        if (!isHide) {
            reStartTaskTranslate(); //开始切换
        }
    }
    public void onPause() {
        isPageOnShow = false;
        stopTaskTranslate(); //停止滚动
    }
    /**
     * Hidden pages stop the handler loop and clear slot animations; a page shown again restarts
     * the loop with a fresh 4500 ms delay.
     */
    public void onHideChange(boolean hidden) {
        isPageOnShow = !hidden;
        if (hidden) {
            stopTaskTranslate(); //停止滚动
        } else {
            reStartTaskTranslate(); //开始切换
        }
    }
    /**
     * Removes listeners before cancelling the icon set so the end callback cannot schedule another
     * wobble pass, then stops the rotation while handler is still set.
     */
    public void onDisponse() {
        ICoreManagerBase.removeClient(this);
        if (animatorSet != null){
            animatorSet.removeAllListeners();
            if (animatorSet.isStarted()){
                animatorSet.cancel();
            }
        }
        effectIsRunning = false;
        translateDatas.clear();
        stopTaskTranslate();

        // The runnable must be removed before handler is nulled, because the runnable itself calls
        // handler.
        if (handler != null) {
            handler.removeCallbacks(task);
        }
        // With context null, ClickedListener returns at once for any later tap.
        handler = null;
        context = null;
        isInit = false;
        mToLoginFlag = 0;
    }
    /**
     * Both requests go to the core for the current uid; their results come back through the bus
     * handlers below, such as onTaskProgress.
     */
    public void queryDatas() {
        ICoreManagerBase.getCore(ICavalierCore.class).queryCavalierInfo(LoginUtil.getUid());
        ICoreManagerBase.getCore(ICavalierCore.class).queryTaskProgress(LoginUtil.getUid());
    }
    @BusEvent(sync = true)
    public void onLogout(IAuthClient_onLogout_EventArgs busEventArgs) {
        logout();
    }
    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs busEventArgs) {
        busEventArgs.getStrReason();
        busEventArgs.getUReason();
        logout();
    }
    //用户注销 清空布局 清空动画
    private void logout(){
        // Stopping rotation first keeps reStartTaskTranslate from rescheduling while the slots are
        // hidden and the logged-out message is shown.
        translateAble = false;  //停止切换
        logoutTxtInfo.setVisibility(View.VISIBLE);
        ((TextView)logoutTxtInfo).setText("做任务赢碎钻，换丰厚奖品！");
        tvAcceptAwardRedDot.setVisibility(View.GONE);

        starTaskLayout.setVisibility(View.INVISIBLE);
        rechargeTaskLayout.setVisibility(View.INVISIBLE);
        translateDatas.clear();
        endTaskIconEffect();
        stopTaskTranslate();
        // Resetting count restarts the slot order from the first pair, and clearing hasFistSet
        // makes the next onTaskProgress redo the sort and first fill.
        count = 0;
        hasFistSet = false;
        cavalierInfo = null;
        rechargeTaskInfo = null;
        weekTaskInfo = null;
    }
    //初始化视图
    private void initView(View view){
        // Every tappable view gets the same listener, which tells the views apart by identity;
        // listeners are attached only when all five views exist.
        taskIconLayout = view.findViewById(R.id.task_icon_clicked);
        taskIcon = (RecycleImageView) view.findViewById(R.id.rechargeTask_icon);
        taskLayout = view.findViewById(R.id.task_progress_clicked);

        starTaskLayout = view.findViewById(R.id.star_task_layout);
        starTaskTitleTv = (TextView) view.findViewById(R.id.star_task_title_tv);
        starTaskRewardIcon = (RecycleImageView) view.findViewById(R.id.star_reward_icon);
        starTaskRewardTv = (TextView) view.findViewById(R.id.star_reward_tv);
        starTaskDoneIcon =  (RecycleImageView)view.findViewById(R.id.star_task_done_icon);

        rechargeTaskLayout = view.findViewById(R.id.recharge_task_layout);
        rechargeTaskTitleTv = (TextView) view.findViewById(R.id.recharge_task_title_tv);
        rechargeTaskRewardIcon = (RecycleImageView) view.findViewById(R.id.recharge_reward_icon);
        rechargeTaskRewardTv = (TextView) view.findViewById(R.id.recharge_reward_tv);
        rechargeTaskDoneIcon = (RecycleImageView) view.findViewById(R.id.recharge_task_done_icon);

        logoutTxtInfo = view.findViewById(R.id.logout_txt_info);

        tvAcceptAwardRedDot = view.findViewById(R.id.tv_accept_award_red_dot);
        shopIcon = view.findViewById(R.id.task_shop_icon);
        ivStarTextBackground = (RecycleImageView) view.findViewById(R.id.iv_star_text_background);
        ivRechargeTextBackground = (RecycleImageView) view.findViewById(R.id.iv_recharge_text_background);

        ClickedListener clickedListener = new ClickedListener();
        if (null != taskIconLayout && null != taskLayout && null != starTaskLayout && null != rechargeTaskLayout
                && null != shopIcon) {
            taskIconLayout.setOnClickListener(clickedListener);
            taskLayout.setOnClickListener(clickedListener);
            starTaskLayout.setOnClickListener(clickedListener);
            rechargeTaskLayout.setOnClickListener(clickedListener);
            shopIcon.setOnClickListener(clickedListener);
        }
        handler = new Handler();
        // Slides a view from its place up by its own full height (RELATIVE_TO_SELF, 0 to -1.0)
        // over 500 ms.
        translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation.setDuration(500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation snaps both slots back to their rest position, and they
                // are then refilled with the next entries, so the slide looks like a scroll.
                if (null != starTaskLayout && null != rechargeTaskLayout) {
                    starTaskLayout.clearAnimation();
                    rechargeTaskLayout.clearAnimation();
                }
                // Slot one shows entry count % size and slot two the entry after it, wrapping
                // around; with 3 entries and count 2, slot one gets index 2 and slot two index 0.
                if (translateDatas.size() > 1) {
                    setTaskLayout1(translateDatas.get(count % translateDatas.size()));
                    setTaskLayout2(translateDatas.get((count + 1) % translateDatas.size()));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // While logged out, a stored preference flag decides whether the red dot shows.
        if (!LoginUtil.isLogined() &&
                CommonPref.instance().getBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false)) {
            showAcceptAwardReddot();
        }

        if (!LoginUtil.isLogined()) {
            // The stored diamond count is read and then reset to 0, so the "log in to claim"
            // message appears only once; later inits show the default text.
            if (CommonPref.instance().getInt("MeFragment_TaskProgress_DiamondCount_Tag",0) != 0) {
                //从存储读取碎钻数量
                int diamondcount = CommonPref.instance().getInt("MeFragment_TaskProgress_DiamondCount_Tag",0);
                CommonPref.instance().putInt("MeFragment_TaskProgress_DiamondCount_Tag",0);
                String txt = String.format("您有%d碎钻领取，登录领取",diamondcount);
                ((TextView)logoutTxtInfo).setText(txt);
            } else {
                ((TextView)logoutTxtInfo).setText("做任务赢碎钻，换丰厚奖品！");
            }
        }
        // Consumes the static flag once: it is cleared before the dot is shown, so only the first
        // init after login uses it.
        if (LoginUtil.isLogined()&& needShowRedDot){
            //未注销前 有可领取
            needShowRedDot = false;
            showAcceptAwardReddot();
        }
        // Asks for the reward list only when the dot is exactly INVISIBLE (not GONE); the answer
        // comes back through redDotTaskReward.
        if (tvAcceptAwardRedDot.getVisibility() ==View.INVISIBLE && LoginUtil.isLogined()){
            ICoreManagerBase.getCore(ICavalierCore.class).queryTaskRewardList();
        }

    }

    /**
     * Routes taps: the shop icon opens the shop or a login dialog, and any other tap opens the
     * task page or starts login. Slot taps also send statistics keyed by the slot's tag.
     */
    class ClickedListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            // Returns with no action when navigation is unavailable or after onDisponse has
            // cleared context.
            if (null == CoreApiManager.getInstance().getApi(NavigationUtilApi.class) || null == context){
                return ;
            }
            // The shop icon is handled fully here and returns before any task-page logic.
            if (v == shopIcon){
                if (LoginUtil.isLogined()){
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"50208","0014");
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(context, EntIdentity.TASK_SHOP_URL, "钻石商店");
                }else {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(context);
                }

                return ;
            }
            // Marks icon taps so they skip the ver parameter below, while they still open the same
            // task page.
            boolean isTaskIconClick = false;
            if (v == taskIconLayout){
                isTaskIconClick = true;
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"50208",tvAcceptAwardRedDot.getVisibility()== View.VISIBLE?"0008":"0013");

            }

            if (LoginUtil.isLogined()) {
                hideAcceptAwardRedDot();
                // The task-page URL carries the current top mic id, channel sids and uid, followed
                // by the core's date string.
                String url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.task_list_web, ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(), ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid, ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid, LoginUtil.getUid());
                url = url + "&dateStr=" + ICoreManagerBase.getCore(ICavalierCore.class).getDateStr();
                // The tag is read from starTaskLayout when it was tapped and from
                // rechargeTaskLayout otherwise; the five listed tags add ver=2, while the week and
                // new-user tags do not.
                if(starTaskLayout != null && rechargeTaskLayout != null && !isTaskIconClick){
                    Object tag = v==starTaskLayout?starTaskLayout.getTag():rechargeTaskLayout.getTag();
                    if (COMBO_TASK_CLICKTAG.equals(tag) ||
                            STAR_TASK_CLICKTAG.equals(tag) ||
                            RECHARGE_TASK_CLICKTAG.equals(tag) ||
                            COMSUME_TASK_CLIECKTAG.equals(tag) ||
                            NONLE_TASK_CLICKTAG.equals(tag)){
                        url += "&ver=" + "2";
                    }
                }

                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(context, url, "任务");
            } else {
                // While logged out, a tap also clears the stored red-dot flag and hides the dot,
                // so it does not come back on the next init.
                if (CommonPref.instance().getBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false)) {
                    CommonPref.instance().putBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false);
                    hideAcceptAwardRedDot();
                }
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toLogin(context,true,false);
                // Recorded so that onLoginSucceed can report a login that started from this tap.
                mToLoginFlag = 1;

                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"51028","0022");
            }

            // Runs whether or not the user is logged in; the per-task event code comes from the
            // slot's current tag, and the generic event is sent for every slot tap.
            if(v==starTaskLayout || v==rechargeTaskLayout){
                Object tag = v==starTaskLayout?starTaskLayout.getTag():rechargeTaskLayout.getTag();
                if(STAR_TASK_CLICKTAG.equals(tag)){
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"50208","0011");

                }else if(RECHARGE_TASK_CLICKTAG.equals(tag)){
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"50208","0012");

                }else if (WEEK_TASK_CLICKTAG.equals(tag)){
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"50208","0009");
                }else if(NEW_USER_TASK_CICKTAG.equals(tag)){
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"50208","0010");
                }

                Property property = new Property();
                property.putString("key1","task");
                property.putString("key2",String.valueOf(itemIndex));
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"50201","0015",property);
            }
        }
    }

    /**
     * Builds or refreshes the noble entry. Its title and level are fixed, and the medal comes from
     * TaskCommon.vulgarResIds2 with the same next-level index rule as the combo entry.
     */
    private void setNobleTaskInfo(){
        if (nobleTaskInfo == null){
            return;
        }

        TranslateData temp = getTranslateDataByLevel(NOBLE_TASK_ID);
        if (null == temp) {
            temp = new TranslateData();
            temp.id = NOBLE_TASK_ID;
            temp.taskLevel = 6;
            temp.clickTag = NONLE_TASK_CLICKTAG;
            temp.finishIcon = R.drawable.me_task_done_icon;
            translateDatas.add(temp);
        }
        temp.title = "贵族晋升";
        // Finished as soon as completeCount equals taskCount, which also holds when both are 0; a
        // finished entry is forced to 100 percent.
        temp.finish = nobleTaskInfo.taskCount== nobleTaskInfo.completeCount?1:0;
        // Progress is value / (upgradeValue + value) * 100, truncated; value 30 with upgradeValue
        // 70 gives 30. When both are 0 the float division gives NaN, which casts to 0.
        temp.progerss = (int)((float)nobleTaskInfo.value/(float)(nobleTaskInfo.upgradeValue+nobleTaskInfo.value)*100);
        if (temp.finish == 1){
            temp.progerss = 100;
        }
        temp.rewardtv = "";
        // Medal index is the next stage to reach, or the last stage once all are done: 2 of 5
        // gives 3, 5 of 5 gives 5, and 0 of 0 gives 1.
        int nLevel = nobleTaskInfo.completeCount ;
        if (nLevel != 0 && nobleTaskInfo.taskCount == nobleTaskInfo.completeCount){
            nLevel = nobleTaskInfo.taskCount;
        }else {
            nLevel += 1;
        }

        temp.medalIcon = TaskCommon.vulgarResIds2(nLevel);

    }
    /**
     * Builds or refreshes the monthly consume entry, titled with completed/total, and takes its
     * medal from TaskCommon.ComsumeTaskIconResIds using the next-stage index.
     */
    private void setComsumeTaskInfo(){
        if (comsumeTaskInfo == null){
            return;
        }

        TranslateData temp = getTranslateDataByLevel(COMSUME_TASK_ID);
        if (null == temp) {
            temp = new TranslateData();
            temp.id = COMSUME_TASK_ID;
            temp.taskLevel = 2;
            temp.clickTag = COMSUME_TASK_CLIECKTAG;
            temp.finishIcon = R.drawable.me_task_done_icon;
            translateDatas.add(temp);
        }
        String base = "月度壕友成就(%d/%d)";
        temp.title = String.format(base,comsumeTaskInfo.completeCount,comsumeTaskInfo.taskCount);
        temp.finish = comsumeTaskInfo.taskCount== comsumeTaskInfo.completeCount?1:0;
        temp.progerss = (int)((float)comsumeTaskInfo.value/(float)(comsumeTaskInfo.upgradeValue+comsumeTaskInfo.value)*100);
        temp.rewardtv = "";
        int nLevel = comsumeTaskInfo.completeCount ;
        if (nLevel != 0 && comsumeTaskInfo.taskCount == comsumeTaskInfo.completeCount){
            nLevel = comsumeTaskInfo.taskCount;
        }else {
            nLevel += 1;
        }
        // The array index can reach taskCount, or 1 when the task has no stages, so the array must
        // be longer than that.
        temp.medalIcon = TaskCommon.ComsumeTaskIconResIds[nLevel];
    }

    /**
     * Builds or refreshes the combo entry the same way as the consume entry, with level 3 and the
     * TaskCommon.ComboTaskBigMedalResId medal array.
     */
    private void setComboTaskInfo(){
        // 刷飞机
        if (comboTaskInfo == null){
            return;
        }

        TranslateData temp = getTranslateDataByLevel(COMBO_TASK_ID);
        if (null == temp) {
            temp = new TranslateData();
            temp.id = COMBO_TASK_ID;
            temp.taskLevel = 3;
            temp.clickTag = COMBO_TASK_CLICKTAG;
            temp.finishIcon = R.drawable.me_task_done_icon;
            translateDatas.add(temp);
        }
        String base = "刷飞机才是土豪(%d/%d)";
        temp.title = String.format(base,comboTaskInfo.completeCount,comboTaskInfo.taskCount);
        temp.finish = comboTaskInfo.taskCount== comboTaskInfo.completeCount?1:0;
        // Same truncated value / (upgradeValue + value) progress as the other value-based tasks,
        // for example 1 and 3 give 25.
        temp.progerss = (int)((float)comboTaskInfo.value/(float)(comboTaskInfo.upgradeValue+comboTaskInfo.value)*100);
        temp.rewardtv = "";
        int nLevel = comboTaskInfo.completeCount ;
        if (nLevel != 0 && comboTaskInfo.taskCount == comboTaskInfo.completeCount){
            nLevel = comboTaskInfo.taskCount;
        }else {
            nLevel += 1;
        }
        temp.medalIcon = TaskCommon.ComboTaskBigMedalResId[nLevel];
    }
    /**
     * Builds or refreshes the star (cavalier) entry; it needs awardCount, and its last element is
     * the reward shown.
     */
    private void setStarTaskInfo(){
        if (cavalierInfo ==null || cavalierInfo.awardCount ==null){
            return;
        }
        TranslateData temp = getTranslateDataByLevel(STAR_TASK_ID);
        if(null == temp){
            temp = new TranslateData();
            temp.id = STAR_TASK_ID;
            temp.taskLevel = 4;
            temp.title = "打赏任务";
            temp.clickTag = STAR_TASK_CLICKTAG;
            temp.finishIcon = R.drawable.me_task_done_icon;
            translateDatas.add(temp);
        }

        temp.finish = cavalierInfo.taskCount==cavalierInfo.completeCount?1:0;
        temp.progerss = (int)((float)cavalierInfo.value/(float)(cavalierInfo.upgradeValue+cavalierInfo.value)*100);

        // From 8 completed stages on, the reward count is shown only when ispromote is 3;
        // otherwise the entry shows no count and the lord medal.
        if (cavalierInfo.completeCount >= 8) {
            if (cavalierInfo.ispromote == 3) {
                temp.medalIcon = R.drawable.me_week_task_reward_icon;
                temp.rewardtv = "x" + String.valueOf(cavalierInfo.awardCount[cavalierInfo.awardCount.length - 1]);
            } else {
                temp.rewardtv = "";
                temp.medalIcon = R.drawable.icon_noble_lord_25;
            }
        } else{
            temp.medalIcon = R.drawable.me_week_task_reward_icon;
            temp.rewardtv = "x" + String.valueOf(cavalierInfo.awardCount[cavalierInfo.awardCount.length-1]);
        }

    }
    /**
     * Builds or refreshes the recharge entry, with the same logic as the star entry but a
     * threshold of 3 completed stages and the viscount medal.
     */
    private void setRechargeTaskInfo(){
        if (rechargeTaskInfo ==null || rechargeTaskInfo.awardCount ==null){
            return;
        }

        TranslateData temp = getTranslateDataByLevel(RECHARGE_TASK_ID);
        if(null == temp){
            temp= new TranslateData();
            temp.id= RECHARGE_TASK_ID;
            temp.taskLevel = 5;
            temp.title = "累充任务";
            temp.clickTag = RECHARGE_TASK_CLICKTAG;
            temp.finishIcon = R.drawable.me_task_done_icon;
            translateDatas.add(temp);
        }


        temp.finish = rechargeTaskInfo.taskCount ==rechargeTaskInfo.completeCount?1:0;
        temp.progerss = (int)((float)rechargeTaskInfo.value/(float)(rechargeTaskInfo.upgradeValue+rechargeTaskInfo.value)*100);
        // Below 3 completed stages the last awardCount value is always shown; awardCount must not
        // be empty, because its last element is read.
        if (rechargeTaskInfo.completeCount <  3) {
            temp.medalIcon = R.drawable.me_week_task_reward_icon;
            temp.rewardtv = "x" + String.valueOf(rechargeTaskInfo.awardCount[rechargeTaskInfo.awardCount.length-1]);
        }


        else {
            if (rechargeTaskInfo.ispromote ==3) {
                temp.medalIcon = R.drawable.me_week_task_reward_icon;
                temp.rewardtv = "x" + String.valueOf(rechargeTaskInfo.awardCount[rechargeTaskInfo.awardCount.length-1]);
            }else{
                temp.rewardtv = "";
                temp.medalIcon = R.drawable.icon_noble_viscount_25;
            }
        }
    }
    /**
     * Builds or refreshes the daily entry. Its progress comes from stage counts, not from value,
     * and it always shows the last awardCount value.
     */
    private void setWeekTaskInfo(){
        if (weekTaskInfo ==null || weekTaskInfo.awardCount ==null){
            return;
        }
        TranslateData temp =getTranslateDataByLevel(WEEK_TASK_ID);
        if(null == temp ){
            temp = new TranslateData();
            temp.id = WEEK_TASK_ID;
            temp.taskLevel = 1;
            temp.finishIcon = R.drawable.me_week_task_done;
            temp.medalIcon = R.drawable.me_week_task_reward_icon;
            temp.clickTag = WEEK_TASK_CLICKTAG;
            translateDatas.add(temp);
        }
        String base = "日常任务(%d/%d)";
        temp.title = String.format(base,weekTaskInfo.completeCount,weekTaskInfo.taskCount);
        temp.finish = weekTaskInfo.taskCount== weekTaskInfo.completeCount?1:0;
        // Share of stages done, truncated: 3 of 5 gives 60. A count of 0 gives 0 without dividing.
        temp.progerss = (int)(weekTaskInfo.completeCount>0?weekTaskInfo.completeCount/(float)(weekTaskInfo.taskCount)*100f:0f);
        temp.rewardtv = "x" + String.valueOf(weekTaskInfo.awardCount[weekTaskInfo.awardCount.length-1]);
    }
    /**
     * Builds or refreshes the new-user entry with the same stage-count progress and reward text as
     * the daily entry, under a fixed title.
     */
    private void setNewUserTaskInfo(){
        if (newUserTaskInfo ==null || newUserTaskInfo.awardCount ==null){
            return;
        }
        TranslateData temp =getTranslateDataByLevel(NEW_USER_TASK_ID);
        if(null == temp ){
            temp = new TranslateData();
            temp.id = NEW_USER_TASK_ID;
            temp.taskLevel = 0;
            temp.title = "新手任务";
            temp.finishIcon = R.drawable.me_week_task_done;
            temp.medalIcon = R.drawable.me_week_task_reward_icon;
            temp.clickTag = NEW_USER_TASK_CICKTAG;
            translateDatas.add(temp);
        }
        temp.finish = newUserTaskInfo.taskCount== newUserTaskInfo.completeCount?1:0;
        temp.progerss = (int)(newUserTaskInfo.completeCount>0?newUserTaskInfo.completeCount/(float)(newUserTaskInfo.taskCount)*100f:0f);
        temp.rewardtv = "x" + String.valueOf(newUserTaskInfo.awardCount[newUserTaskInfo.awardCount.length-1]);
    }
    /**
     * Runs after every non-empty progress batch. Only the first call after construction or logout
     * sorts the list and fills the slots directly; later calls just make sure rotation is running.
     */
    private void setCommon(){
        // With a single entry, the slots are made visible but not filled, and reStartTaskTranslate
        // will not start the rotation.
        if(!hasFistSet){
            translateAble = true;  //允许滚动
            logoutTxtInfo.setVisibility(View.INVISIBLE); //隐藏用户注销标签
            starTaskLayout.setVisibility(View.VISIBLE);
            rechargeTaskLayout.setVisibility(View.VISIBLE);
            hasFistSet = true;
            sortTranslate(); //排序
            if (translateDatas.size()>1) {
                setTaskLayout1(translateDatas.get(0));
                setTaskLayout2(translateDatas.get(1));
            }
        }
        // Calling this on every batch is harmless, because reStartTaskTranslate does nothing while
        // translateIsRunning is already set.
        reStartTaskTranslate(); //开启滚动

    }
    /**
     * Fills the first slot and sets its tag, which ClickedListener reads; the finished branch runs
     * last, so a done mark hides the reward count even when rewardtv is set.
     */
    private void setTaskLayout1(TranslateData data) {
        if (null == starTaskTitleTv || null == starTaskRewardIcon || null == starTaskLayout || null == starTaskRewardTv || null == starTaskDoneIcon) {
            return;
        }
        starTaskTitleTv.setText(data.title);
        starTaskRewardIcon.setBackgroundResource(data.medalIcon);
        starTaskLayout.setTag(data.clickTag);
        //设置数字
        if (!StringUtils.isNullOrEmpty(data.rewardtv)) {
            starTaskRewardTv.setVisibility(View.VISIBLE);
            starTaskRewardTv.setText(data.rewardtv);
            ivStarTextBackground.setVisibility(View.VISIBLE);
        } else {
            starTaskRewardTv.setVisibility(View.INVISIBLE);
            ivStarTextBackground.setVisibility(View.GONE);
        }
        //是否显示任务完成标志
        if (data.finish == 1) {
            // Finished entries dim the medal to 30 percent and show the entry's own done icon.
            starTaskRewardIcon.setAlpha(0.3f);
            starTaskDoneIcon.setVisibility(View.VISIBLE);
            starTaskDoneIcon.setBackgroundResource(data.finishIcon);
            starTaskRewardTv.setVisibility(View.INVISIBLE);
            ivStarTextBackground.setVisibility(View.GONE);
        } else {
            starTaskRewardIcon.setAlpha(1.0f);
            starTaskDoneIcon.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * Same filling rules as setTaskLayout1, applied to the second slot's views.
     */
    private void setTaskLayout2(TranslateData data){
        if(null == rechargeTaskTitleTv || null == rechargeTaskRewardIcon || null == rechargeTaskLayout || null == rechargeTaskRewardTv || null == rechargeTaskDoneIcon) {
            return;
        }
        rechargeTaskTitleTv.setText(data.title);
        rechargeTaskRewardIcon.setBackgroundResource(data.medalIcon);
        rechargeTaskLayout.setTag(data.clickTag);
        //设置数字
        if (!StringUtils.isNullOrEmpty(data.rewardtv)) {
            rechargeTaskRewardTv.setVisibility(View.VISIBLE);
            rechargeTaskRewardTv.setText(data.rewardtv);
            ivRechargeTextBackground.setVisibility(View.VISIBLE);
        } else {
            rechargeTaskRewardTv.setVisibility(View.INVISIBLE);
            ivRechargeTextBackground.setVisibility(View.GONE);
        }
        //是否显示任务完成标志
        if (data.finish == 1) {
            rechargeTaskRewardIcon.setAlpha(0.3f);
            rechargeTaskDoneIcon.setVisibility(View.VISIBLE);
            rechargeTaskDoneIcon.setBackgroundResource(data.finishIcon);
            rechargeTaskRewardTv.setVisibility(View.INVISIBLE);
            ivRechargeTextBackground.setVisibility(View.GONE);
        } else {
            rechargeTaskRewardIcon.setAlpha(1.0f);
            rechargeTaskDoneIcon.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Loops a short wobble on the task icon: each pass waits 3000 ms, rotates through 0, -10, 0,
     * -5, 0 degrees over 800 ms, then calls itself from onAnimationEnd.
     */
    public void playTaskIconEffect(){
        if (taskIcon == null) {

            return;
        }
        effectIsRunning = true;

        // Listeners are removed before cancel, because AnimatorSet.cancel fires onAnimationEnd,
        // which would otherwise start yet another pass.
        if (animatorSet != null){
            animatorSet.removeAllListeners();
            if (animatorSet.isStarted()){
                animatorSet.cancel();
            }
        }
        animatorSet = new AnimatorSet();


        // Resets rotation so a pass cut short does not leave the icon tilted at the start of the
        // next one.
        taskIcon.setRotation(0f);
        ObjectAnimator ofFloat_run_rota = ObjectAnimator.ofFloat(taskIcon, "rotation", 0f, -10f, 0f, -5f, 0f);
        ofFloat_run_rota.setDuration(800);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playTaskIconEffect();
            }
        });
        animatorSet.setStartDelay(3000);
        animatorSet.play(ofFloat_run_rota);
        animatorSet.start();
    }
    /**
     * Stops the loop only if it was started. Removing the listener before cancel is what keeps the
     * loop from restarting, and the icon is then returned upright.
     */
    public void endTaskIconEffect(){
        if ( effectIsRunning) {
            effectIsRunning = false;
            if (animatorSet != null ) {
                animatorSet.removeAllListeners();
                if (animatorSet.isStarted()) {
                    animatorSet.cancel();
                }
            }
            if (taskIcon != null){
                taskIcon.setRotation(0f);
            }

        }
    }
    //显示领取奖励按钮红点
    private void showAcceptAwardReddot() {
        // Showing the dot also sends a statistic, once for every call, including each
        // redDotTaskReward event with a positive count.
        if (tvAcceptAwardRedDot != null) {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"50208","0007");

            tvAcceptAwardRedDot.setVisibility(View.VISIBLE);
        }
    }
    //隐藏领取奖励按钮红点
    private void hideAcceptAwardRedDot() {
        // Sets INVISIBLE rather than GONE, which is the state initView checks before asking for
        // the reward list.
        if (tvAcceptAwardRedDot != null) {
            tvAcceptAwardRedDot.setVisibility(View.INVISIBLE);
        }
    }

    //切换
    private int count;
    /**
     * Rotation step: count moves first, so the refill in onAnimationEnd uses the next pair, then
     * both slots slide and the step reschedules itself 4500 ms later.
     */
    Runnable task = new Runnable() {
        public void run() {
            count++;
            // Removing before reposting keeps at most one pending copy of this runnable on the
            // handler.
            handler.removeCallbacks(task);
            starTaskLayout.startAnimation(translateAnimation);
            rechargeTaskLayout.startAnimation(translateAnimation);
            handler.postDelayed(task, 4500);
        }
    };
    //开启滚动
    private void reStartTaskTranslate() {
        // Needs at least two entries and all three flags; setting translateIsRunning makes
        // repeated calls no-ops until stopTaskTranslate clears it.
        if (null != handler && translateDatas.size() > 1) {
            //判断：
            // translateIsRunning  切换动画是否在执行
            // isPageOnShow         主页是否是显示
            // translateAble        任务是否可切换

            if (!translateIsRunning && isPageOnShow && translateAble) {
                translateIsRunning = true;
                handler.removeCallbacks(task);
                handler.postDelayed(task, 4500); //延时执行
            }
        }
    }
    //停止滚动
    private void stopTaskTranslate() {
        // Clears the running flag so the next reStartTaskTranslate can schedule again, and clears
        // the slot animations so they rest in place.
        translateIsRunning = false;
        starTaskLayout.clearAnimation();
        rechargeTaskLayout.clearAnimation();
        if (null != handler) {
            handler.removeCallbacks(task);
        }
    }
    /**
     * Linear lookup by task id, despite the name; it returns null when no entry has that id yet.
     */
    private TranslateData getTranslateDataByLevel(int id){
        for (TranslateData data : translateDatas){
            if (null != data && data.id ==id){
                return data;
            }
        }
        return null;
    }

    /**
     * Puts unfinished entries (finish 0) before finished ones, then orders by rising taskLevel;
     * daily (1, open), star (4, done) and recharge (5, open) become daily, recharge, star.
     */
    private void sortTranslate() {
        if (translateDatas.size() > 1) {
            Collections.sort(translateDatas, new Comparator<TranslateData>() {
                @Override
                public int compare(TranslateData lhs, TranslateData rhs) {
                    if(lhs.finish== rhs.finish){ //同为 已完成或者未完成
                        if (lhs.taskLevel < rhs.taskLevel)
                            return -1;  //比较靠左
                        else if (lhs.taskLevel == rhs.taskLevel)
                            return 0;
                        else
                            return 1;
                    }else{
                        // finish is 0 or 1, so the difference is -1 or 1 and puts open tasks
                        // first.
                        return lhs.finish - rhs.finish;// 0 为未完成
                    }
                }
            });
        }
    }

    /**
     * Handles a progress batch on the plugin bus; a null or empty list changes nothing.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTaskProgress(ICavalierClient_onTaskProgress_EventArgs busEventArgs) {
        int result = busEventArgs.mResult;
        List<TaskProgressInfo> taskList = busEventArgs.mTaskList;
        if (null != taskList && taskList.size() > 0){
            if(MLog.isLogLevelAboveDebug()){MLog.debug(TAG,"wwd taskList progress has data!");}
            // Each known task type replaces its stored record and updates its entry; records of
            // any other type are skipped.
            for (TaskProgressInfo info : taskList){
                if (info.taskType == WEEK_TASK_ID){
                    weekTaskInfo = info;
                    setWeekTaskInfo();
                }else if (info.taskType ==RECHARGE_TASK_ID){
                    rechargeTaskInfo = info;
                    setRechargeTaskInfo();
                }else if(info.taskType ==STAR_TASK_ID){
                    cavalierInfo = info;
                    setStarTaskInfo();
                }else if(info.taskType == NEW_USER_TASK_ID){
                    newUserTaskInfo = info;
                    setNewUserTaskInfo();
                }else if (info.taskType == COMBO_TASK_ID){
                    comboTaskInfo = info;
                    setComboTaskInfo();
                }else if (info.taskType ==COMSUME_TASK_ID){
                    comsumeTaskInfo = info;
                    setComsumeTaskInfo();
                }
            }
            // Called once per batch after every entry is updated, so the first sort sees the whole
            // batch.
            setCommon();
        }
    }
    /**
     * Shows the dot when the server reports at least one claimable reward, and hides it for zero
     * or a negative count.
     */
    @BusEvent(sync = true)
    public void redDotTaskReward(ICavalierClient_redDotTaskReward_EventArgs busEventArgs) {
        int awardCount = busEventArgs.getAwardCount();
        //根据可领取数量显示或隐藏红点
        if(MLog.isLogLevelAboveDebug()){MLog.debug(TAG,"wwd redDotTaskReward awardCount = " + awardCount);}
        if (awardCount > 0) {
            showAcceptAwardReddot();
        }else {
            hideAcceptAwardRedDot();
        }
    }
    /**
     * Clears the logged-out red-dot flag, and sends the login-conversion statistic only when a tap
     * on this strip started the login.
     */
    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs) {
        busEventArgs.getUid();
        //登录成功处理
        if (CommonPref.instance().getBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false)) {
            // The flag only applies to the logged-out state, so it is dropped once the user logs
            // in.
            CommonPref.instance().putBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false);
            hideAcceptAwardRedDot();
        }
        if (mToLoginFlag == 1){
            mToLoginFlag = 0;
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"51028","0023");
        }
    }
    /**
     * A failed login leaves mToLoginFlag at 0, so a later unrelated success does not send the
     * conversion statistic.
     */
    @BusEvent(sync = true)
    public void onLoginFail(IAuthClient_onLoginFail_EventArgs busEventArgs) {
        busEventArgs.getErr();
        busEventArgs.getThirdType();
        //执行登录失败操作
        mToLoginFlag = 0;
    }
    /**
     * Same reset as onLoginFail, for a login the user dismissed.
     */
    @BusEvent(sync = true)
    public void onLoginCancel(IAuthClient_onLoginCancel_EventArgs busEventArgs) {
        //执行登录取消操作
        mToLoginFlag = 0;
    }

    ///////////////// 补充任务信息可共用参数
    private void setCommonTaskInfo(TaskProgressInfo taskInfo){
    }


}
