/*
 * Drives the swivel-chair betting game screen: it inflates the game layout, shows a loading
 * overlay, and reacts to turn-chair bus events for round info, bets, results, balance, history and
 * scrolling broadcasts. A game panel is created 500 ms after construction. Until then, every
 * handler that needs the panel skips that part through null checks. The user's diamond balance and
 * today's income are kept locally: server user-info replaces them, and bet, reward and number
 * events adjust them. A main-thread handler runs the broadcast polling cycle of request, 10 s
 * timeout, retry and marquee playback. The host must call onResume and onPause around visibility
 * and onDispose at the end.
 */
package com.yy.mobile.ui.swivelChair;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ITurnChairClient_chairChangeState_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_gameEnd_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBetting_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairLottery_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMain_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairPapular_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairPublic_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairRecord_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairUserInfo_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUI_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondInfo_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondNumber_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.turnchair.ITurnChairCore;
import com.yymobile.core.utils.IConnectivityCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * 乐转盘游戏主要界面
 */

public class SwivelChairView extends RelativeLayout implements EventCompat {
    private static final String TAG = "SwivelChairView";
    public static final String EnigenerRepairServer = "呆萌工程师正在抢修欢乐转椅,请稍候再试";
    /**
     * Result code that every handler here treats as success; any other value takes the error or
     * toast branch.
     */
    public static final int QuerySuccessCode = 0;
    // 可下注状态
    public static final int GameInBettingState = 1;
    // 下注结束&评分阶段
    public static final int GameInErineAndResult = 2;

    private static final String TURHCHAIR_HELP_URL = "https://web.example/tasksystem/ruleOfHappySwivelChair.html";
    // 回退操作
    private static final int CANNOT_BE_CLEARED = 9;
    /**
     * Codes 5 to 13 are result codes from betting responses and are matched only in
     * onTurnChairBetting. Code 13 is passed to the game panel, and each of the others shows its
     * own toast.
     */
    private static final int BET_TYPE_ERROR = 8;
    private static final int BET_INFO_IS_NULL = 6;
    private static final int CURRENT_ROUND_INFO_ERROR = 7;
    private static final int GET_CURRENT_ROUND_ERROR = 5;
    // 不能下注
    private static final int CANNOT_BE_BET = 10;
    // 错误主播
    private static final int ANCHOR_INDEX_ERROR = 11;
    // 钻钻不足
    private static final int BALANCE_NOT_ENOUGH =13;
    //下注金额不对
    private static final int BET_VALUE_ERROR = 12;

    /**
     * Local balance. User-info responses overwrite it, accepted bets subtract the panel's base bet
     * amount, and reward and number events add to it. It also decides which betting tier is
     * highlighted.
     */
    private long userDiamondNumer = 0;
    private View rootView;
    private SwivelChairGamePannel gamePannel;
    private FragmentActivity context;
    private SwivelChairLogic swivelChairLogic;
    /**
     * Handler for all delayed runnables here, bound to the main looper so the UI can be touched
     * from them; onDispose clears everything pending on it.
     */
    private SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Phase and left time from the last successful main response whose left time was nonzero.
     * onTurnChairLottery reads both of them later.
     */
    private int phase;
    private int leftTime;
    private long bettingCurTime = 0;
    private int screenWidth;
    // 顶部展示信息
    private TextView blueDiamond;
    private TextView todayDiamond;
    private SwivelChairMarque marqueLayout;
    // 两个按钮
    private View helpBtn;
    private View rewardBtn;
    // 历史记录
    private View recordLayout;
    private View recordMainLayout;
    private View recordTextLayout;
    private View  noRecord;
    private GridView recordGridview;
    private SwivelRecordAdapter adapter;
    private ObjectAnimator recordUpAnim;
    private ObjectAnimator recordDownAnim;
    /**
     * Queue of broadcast entries, each read through its "msg" key. onTurnChairPublic appends to
     * the tail and the marquee playback removes from the head.
     */
    private ArrayList<Map<String, String>> marqueList = new ArrayList<Map<String, String>>();
    // 储存预投注的钻钻数
    private int preBetingDiamond = 0;
    /**
     * Bet map from the last successful user-info response. It is handed to the panel when the
     * panel is created, and onDispose clears it.
     */
    private Map<Integer, Integer> betInfoMap;
    /**
     * True from initView until the first successful main response with nonzero time, which then
     * sends exactly one public-broadcast query.
     */
    private boolean needQueryPublic = false;
    // 加载中视图
    private SCLoadingView scLoadingView;
    /**
     * Set by onPause, and only when the logic object exists, so that the next onResume fetches the
     * user info again.
     */
    private boolean needQueryUserInfo = false;
    // 投注档位金额
    private ArrayList<Integer> infuseInfo;
    // 当前局ID
    private String roundId;
    // 当前日收益
    private long todayNum = 0;
    /**
     * Runs 500 ms after initView. The panel is built with whatever bet map and balance have
     * arrived by then. A user-info response that comes earlier is therefore not lost, and one that
     * comes later is pushed through the null-checked setters instead.
     */
    private Runnable delayLoad = new Runnable() {
        @Override
        public void run() {
            gamePannel = new SwivelChairGamePannel(context, rootView, betInfoMap);
            gamePannel.setUserDiamondNumer(userDiamondNumer);
        }
    };
    // 是否有新的记录
    private boolean hasNewHistory = true;

    // 点击监听器
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dropped once the activity is finishing or destroyed, since each branch
            // uses the activity to open a page or popup.
            if (!checkActivityValid()) {
                return;
            }
            if (v == helpBtn) {
                // 点击规则按钮
                SCHildoEvent.hildoEvent_GameDescription();
                // If the navigation API is not registered, the help click only reports its event
                // and opens nothing.
                if (null != CoreApiManager.getInstance().getApi(NavigationUtilApi.class)) {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).
                            toJSSupportedWebView(context, TURHCHAIR_HELP_URL, "玩法流程");

                }
            } else if (v == rewardBtn) {
                // 点击历史奖励按钮
                SCHildoEvent.hildoEvent_GameReward();
                ViewUtils.showPopupComponent(context, context.getSupportFragmentManager(),
                        SwivelChairMyRecord.class,
                        "SwivelChairMyRecord");
            } else if (v == recordLayout) {
                // 点击记录层，关闭记录层
                hideRecord();
            } else if (v == recordTextLayout) {
                // A tap on the history title is ignored while either slide animation runs, so an
                // opposite slide cannot start halfway through.
                if (null != recordUpAnim && recordUpAnim.isRunning() ||
                        null != recordDownAnim && recordDownAnim.isRunning()) {
                    return;
                }
                SCHildoEvent.hildoEvent_HistoryReward();
                if (null != recordLayout && recordLayout.getVisibility() == View.VISIBLE) {
                    hideRecord();
                } else {
                    showRecord();
                }
            }
        }
    };

    // 记录第一次公屏查询超时广播
    private Runnable timeOutRunable = new Runnable() {
        // Armed by queryPublis 10 s after a request. If no broadcast response has cancelled it by
        // then, it schedules queryNewPublic 10 s later, so a lost response is retried about 20 s
        // after the request.
        @Override
        public void run() {
            handler.removeCallbacks(timeOutRunable);
            handler.removeCallbacks(queryNewPublic);
            handler.postDelayed(queryNewPublic, 10000);
        }
    };

    // 查询公屏信息
    private Runnable queryNewPublic = new Runnable() {
        @Override
        public void run() {
            // Removing itself first keeps at most one pending copy. When there is no network, it
            // only re-posts itself every 10 s and sends no request until the network is available.
            handler.removeCallbacks(queryNewPublic);
            if (NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
                queryPublis();
            } else {
                handler.postDelayed(queryNewPublic, 10000);
            }
        }
    };

    // 播放滚动条广播
    private Runnable endListener = new Runnable() {
        // Set as the marquee's end listener in initView and called when a message finishes. It
        // shows the next queued message, or, with an empty queue, hides the marquee and schedules
        // a new query in 10 s, which keeps the broadcast cycle going.
        @Override
        public void run() {
            if (!checkActivityValid()) {
                return;
            }
            if(null != marqueLayout) {
                if (marqueList.size() > 0) {
                    marqueLayout.setText(marqueList.get(0).get("msg"));
                    marqueList.remove(0);
                } else {
                    marqueLayout.setVisibility(View.GONE);
                    handler.removeCallbacks(queryNewPublic);
                    handler.postDelayed(queryNewPublic, 10000);
                }
            }
        }
    };
    /**
     * Created on the first bind and reused afterwards; unbinding before any bind does nothing.
     */
    private EventBinder mSwivelChairViewSniperEventBinder;

    @Override
    public void onEventBind() {
        if (mSwivelChairViewSniperEventBinder == null) {
            mSwivelChairViewSniperEventBinder = new SwivelChairView$$EventBinder();
        }
        mSwivelChairViewSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mSwivelChairViewSniperEventBinder != null) {
            mSwivelChairViewSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Takes a FragmentActivity because the record popup needs its support fragment manager and the
     * logout and kick-off handlers finish it.
     */
    public SwivelChairView(FragmentActivity context) {
        super(context);
        this.context = context;
        initView();
    }

    public SwivelChairView(FragmentActivity context, AttributeSet set) {
        super(context, set);
        this.context = context;
        initView();
    }

    public void onDispose() {
        ICoreManagerBase.removeClient(this);
        // Clearing every callback here also cancels delayLoad, so a view disposed within 500 ms of
        // construction never creates its panel.
        handler.removeCallbacksAndMessages(null);
        if (swivelChairLogic != null) {
            swivelChairLogic.onDestroy();
        }
        if(null != recordDownAnim && recordDownAnim.isRunning()) {
            recordDownAnim.cancel();
        }
        if(null != recordUpAnim && recordUpAnim.isRunning()) {
            recordUpAnim.cancel();
        }
        if(null != recordMainLayout) {
            recordMainLayout.clearAnimation();
        }
        if (gamePannel != null) {
            gamePannel.onDispose();
        }
        if(null != marqueLayout) {
            marqueLayout.reserverAnimation();
        }
        if (betInfoMap != null) {
            betInfoMap.clear();
        }
        needQueryPublic = false;
        handler.removeCallbacks(queryNewPublic);
        handler.removeCallbacks(timeOutRunable);
    }

    public void onResume() {
        // Both flags are static on the panel class, so this reset applies to every panel instance,
        // not just this view's.
        SwivelChairGamePannel.needUp = false;
        SwivelChairGamePannel.canBetRank = true;
        // User info is fetched again only after a pause, and only for a logged-in user.
        if (needQueryUserInfo) {
            needQueryUserInfo = false;
            if (LoginUtil.isLogined()) {
                ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairUserInfo(LoginUtil.getUid());
            }
        }
        if (swivelChairLogic != null) {
            // State 3 is sent on resume and state 4 on pause; the logic object interprets both.
            swivelChairLogic.setGameState(3);
        }
    }

    public void onPause() {
        if (swivelChairLogic != null) {
            needQueryUserInfo = true;
            swivelChairLogic.setGameState(4);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void updateUI(ITurnChairClient_updateUI_EventArgs e) {
        // Passes the state and countdown straight to the panel; the update is lost if it arrives
        // before the panel exists.
        int state = e.mCurrentGameState;
        int countTime = e.mCurrentCountDown;
        if (gamePannel != null) {
            gamePannel.update(state, countTime);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void gameEnd(ITurnChairClient_gameEnd_EventArgs e) {
        // The pause flag from the event decides how the panel resets for the next round.
        boolean isPause = e.mIsPause;
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd swivelChair GameEnd");
        }
        if (gamePannel != null) {
            gamePannel.resetData(isPause);
        }
    }

    /**
     * Activity是否仍然有效（未finish且未销毁）。
     */
    protected boolean checkActivityValid() {
        // isDestroyed exists only from API 17, so that check is guarded and older versions rely on
        // isFinishing alone.
        return !(null == context || context.isFinishing() ||
                (Build.VERSION.SDK_INT >= 17) && context.isDestroyed());
    }

    private void initView() {
        // Registration happens before the user-info query below, so the response can reach this
        // view's handlers.
        ICoreManagerBase.addClient(this);
        rootView = LayoutInflater.from(context).inflate(R.layout.swivelchair_main, null);
        addView(rootView);
        scLoadingView = new SCLoadingView(context);
        // The loading view is added after the root layout and centred, so it sits above the game
        // until a successful main response removes it.
        LayoutParams scParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(scLoadingView, scParams);
        swivelChairLogic = new SwivelChairLogic();
        screenWidth = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext());

        blueDiamond = (TextView) rootView.findViewById(R.id.turnchair_blue_diamond);
        todayDiamond = (TextView) rootView.findViewById(R.id.turnchair_today_diamond);
        marqueLayout = (SwivelChairMarque) rootView.findViewById(R.id.turnchair_marque_layout);
        // The marquee gets the screen width minus 133 dp. For example, a 1080 px screen at density
        // 3 leaves 1080 - 399 = 681 px.
        marqueLayout.setMarqueWidth((int) (screenWidth -
                ResolutionUtils.convertDpToPixel(133, context)));
        marqueLayout.setEndListener(endListener);
        helpBtn = rootView.findViewById(R.id.turnchair_help_btn);
        rewardBtn = rootView.findViewById(R.id.turnchair_reward_btn);
        recordLayout = rootView.findViewById(R.id.history_layout);
        recordMainLayout = rootView.findViewById(R.id.history_main_layout);
        recordTextLayout = rootView.findViewById(R.id.turnchair_history_text_layout);
        recordGridview = (GridView) rootView.findViewById(R.id.history_gridview);
        noRecord = rootView.findViewById(R.id.not_history);
        adapter = new SwivelRecordAdapter(context);
        recordGridview.setAdapter(adapter);

        helpBtn.setOnClickListener(clickListener);
        rewardBtn.setOnClickListener(clickListener);
        recordLayout.setOnClickListener(clickListener);
        recordTextLayout.setOnClickListener(clickListener);

        // Arms the single public query that the first successful main response will send.
        needQueryPublic = true;
        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairUserInfo(LoginUtil.getUid());
        }
        handler.removeCallbacks(delayLoad);
        handler.postDelayed(delayLoad, 500);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTurnChairMain(ITurnChairClient_onTurnChairMain_EventArgs e) {
        // A successful response removes the loading overlay. A failed one only shows a toast and
        // leaves the overlay in place.
        int result = e.mResult;
        String roundId = e.mRoundId;
        int phase = e.mPhase;
        int leftTime = e.mLeftTime;
        ArrayList<Map<String, String>> bankerInfo = e.mBankerInfo;
        ArrayList<Integer> infuseInfo = e.mInfuseInfo;
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd onTurnChairMain result=" + result + " leftTime=" + leftTime
                    + " recvTime=" + System.currentTimeMillis());
        }
        if (result == QuerySuccessCode) {
            if (scLoadingView != null && indexOfChild(scLoadingView) != -1) {
                removeView(scLoadingView);
            }

            // These fields are stored before the time check, so even a zero-time response replaces
            // the round id that later bet, hot-tag and result events are matched against.
            this.infuseInfo = infuseInfo;
            this.roundId = roundId;
            this.leftTime = leftTime;
            // With no time left, the round's data is not applied and the phase is not updated;
            // only a fresh main query is sent.
            if (leftTime == 0) {
                // 如果游戏时间已经结束了，重新请求一次赛程时间
                ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairMain();
            } else {
                // Banker entries are sorted by ascending "rank", parsed with safeParseInt, before
                // the panel gets them.
                Collections.sort(bankerInfo, new Comparator<Map<String, String>>() {
                    @Override
                    public int compare(Map<String, String> stringStringMap, Map<String, String> t1) {
                        return (StringUtils.safeParseInt(stringStringMap.get("rank")) -
                                StringUtils.safeParseInt(t1.get("rank")));
                    }
                });
                if (gamePannel != null) {
                    gamePannel.setBankerInfo(bankerInfo);
                    gamePannel.setRoundId(roundId);
                    // The highlight position is 1-based. The loop stops at the first tier above a
                    // third of the balance, then steps back when the tier below it is closer.
                    // Example: tiers [10, 100, 1000] and balance 300 give adjust 100, and the loop
                    // stops at position 3. Then 1000 - 100 = 900 > 100 - 100 = 0, so position 2
                    // (tier 100) is highlighted. If no tier exceeds adjust, the last tier stays.
                    // An empty list gives 0.
                    int tempHighLightPos = 0;
                    // 以碎钻数的三分之一为目标档位
                    int adjust = (int) (userDiamondNumer / 3);
                    for (int value : infuseInfo) {
                        tempHighLightPos++;
                        if (value > adjust) {
                            break;
                        }
                    }
                    // There is no lower neighbour to compare when the first tier already exceeds
                    // adjust, so position 1 is kept.
                    if (tempHighLightPos > 1) {
                        int value1 = infuseInfo.get(tempHighLightPos - 1) - adjust;
                        int value2 = adjust - infuseInfo.get(tempHighLightPos - 2);
                        if (value1 > value2) {
                            tempHighLightPos--;
                        }
                    }
                    gamePannel.setBettingBtnData(infuseInfo, tempHighLightPos, phase);
                    gamePannel.setEndByPause(false);
                }
                this.phase = phase;
                // When joining during the result phase, the lottery is requested first and its
                // handler starts the timer. In other phases the logic timer starts here with the
                // reported left time.
                if (phase == GameInErineAndResult) {
                    // 主动请求获取一次结果数据
                    ICoreManagerBase.getCore(ITurnChairCore.class).
                            queryTurnChairLottery(roundId);
                } else {
                    if (swivelChairLogic != null) {
                        swivelChairLogic.setGameTime(leftTime, roundId);
                    }
                }
                // Only the first successful main response sends this query; later broadcasts come
                // from the polling cycle.
                if (needQueryPublic) {
                    needQueryPublic = false;
                    ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairPublic();
                }
            }
        } else {
            if(MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "wwd TurnChairMain return result!=0");
            }
            Toast.makeText(context, EnigenerRepairServer, 0).show();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void updateUserDiamondInfo(ITurnChairClient_updateUserDiamondInfo_EventArgs e) {
        // A reward adds to both today's income and the balance, and both labels are redrawn from
        // the local totals.
        long userRewardDiamond = e.mUserRewardDiamond;
        todayNum = todayNum + userRewardDiamond;
        userDiamondNumer = userDiamondNumer + userRewardDiamond;
        if (null != todayDiamond) {
            todayDiamond.setText(String.format("今日收益 %s", String.valueOf(todayNum)));
        }
        if (null != blueDiamond) {
            blueDiamond.setText(String.format("我的碎钻 %s", String.valueOf(userDiamondNumer)));
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void updateUserDiamondNumber(ITurnChairClient_updateUserDiamondNumber_EventArgs e) {
        // Adds the event's amount to the balance without touching today's income.
        long userDiamondNumber = e.mUserDiamondNumber;
        userDiamondNumer = userDiamondNumer + userDiamondNumber;
        if (null != blueDiamond) {
            blueDiamond.setText(String.format("我的碎钻 %s", String.valueOf(userDiamondNumer)));
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTurnChairBetting(ITurnChairClient_onTurnChairBetting_EventArgs e) {
        int result = e.mResult;
        String roundId = e.mRoundId;
        int type = e.mType;
        int totalNum = e.mTotalNum;
        long curTime = e.mCurTime;
        Map<Integer, Integer> betInfoMap = e.mBetInfoMap;
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd onTurnChairBetting result=" + result);
        }
        // Responses for another round fall through to the error branches: a success code matches
        // none of them and ends at the fallback toast.
        if (result == QuerySuccessCode && this.roundId.equals(roundId)) {
            // Stored from each accepted response; nothing else in this view reads it.
            bettingCurTime = curTime;
            // Type 1 is a placed bet: the panel's base bet amount is subtracted from the local
            // balance, and the total goes to the panel. The subtraction only happens while the
            // balance label exists. Type 2 clears the panel's bets.
            if (type == 1) {
                // 1: 下注；2: 清空下注
                if (gamePannel != null) {
                    if (null != blueDiamond) {
                        userDiamondNumer = userDiamondNumer - gamePannel.getBaseBettingDiamond();
                        blueDiamond.setText(String.format("我的碎钻 %s", String.valueOf(userDiamondNumer)));
                    }
                    gamePannel.bettingSuccess(totalNum, 0, betInfoMap);
                }
            } else if (type == 2) {
                if (gamePannel != null) {
                    gamePannel.cleareBettingSuccess();
                }
            }
        } else if (result == BALANCE_NOT_ENOUGH) {
            // Insufficient balance is reported to the panel as a total of 0 with flag 2, together
            // with the event's bet map, rather than as a toast.
            if (gamePannel != null) {
                gamePannel.bettingSuccess(0, 2, betInfoMap);
            }
        } else if (result == BET_VALUE_ERROR) {
            // 投注金额不正确
            Toast.makeText(context, "投注金额不正确", 0).show();
        } else if (result == ANCHOR_INDEX_ERROR) {
            // 投注主播序号不正确
            Toast.makeText(context, "投注主播序号不正确", 0).show();
        } else if (result == CANNOT_BE_BET) {
            // 当前时间段不能投注
            Toast.makeText(context, "当前时间段不能投注", 0).show();
        } else if (result == CANNOT_BE_CLEARED) {
            // 当前时间段不可以清空投注
            Toast.makeText(context, "当前时间段不可以清空投注", 0).show();
        } else if (result == BET_TYPE_ERROR) {
            // type值不正确
            Toast.makeText(context, "type值不正确", 0).show();
        } else if (result == CURRENT_ROUND_INFO_ERROR) {
            // 当前轮次信息不正确
            Toast.makeText(context, "当前轮次信息不正确", 0).show();
        } else if (result == BET_INFO_IS_NULL) {
            // 用户投注信息为空
            Toast.makeText(context, "用户投注信息为空", 0).show();
        } else if (result == GET_CURRENT_ROUND_ERROR) {
            // 获取当前轮次失败
            Toast.makeText(context, "获取当前轮次失败", 0).show();
        } else {
            // Any code not matched above, including a success for another round, shows the generic
            // repair message.
            Toast.makeText(context, EnigenerRepairServer, 0).show();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTurnChairPapular(ITurnChairClient_onTurnChairPapular_EventArgs e) {
        int result = e.mResult;
        String roundId = e.mRoundId;
        int rank = e.mRank;
        // A hot tag is applied only for the current round.
        if (result == QuerySuccessCode && roundId.equals(this.roundId)) {
            if (gamePannel != null) {
                // 最热门的主播角标展示
                gamePannel.setHotTag(rank);
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTurnChairLottery(ITurnChairClient_onTurnChairLottery_EventArgs e) {
        int result = e.mResult;
        String roundId = e.mRoundId;
        int rank = e.mRank;
        int multiple = e.mMultiple;
        String nick = e.mNick;
        int value = e.mValue;
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd onTurnChairLottery recvTime=" + System.currentTimeMillis());
        }
        // A result for any round other than the stored one is ignored, and so is one that arrives
        // before the panel exists.
        if (result == QuerySuccessCode && roundId.equals(this.roundId)) {
            if (gamePannel == null) {
                return;
            }
            gamePannel.setResultInfo(multiple, nick, value);
            // The server rank is 1-based and the panel's chair positions are 0-based, so rank 3
            // selects chair 2.
            int chairPos = rank - 1;
            gamePannel.setResultChairPos(chairPos);
            // If the main response reported the result phase, the result is shown directly and the
            // timer restarts with the stored left time. Otherwise the panel runs its slot-machine
            // animation to the winning chair.
            if (phase == GameInErineAndResult) {
                if (swivelChairLogic != null) {
                    swivelChairLogic.setGameTime(leftTime, roundId);
                }
            } else {
                gamePannel.slotMachineLogic(chairPos);
            }
        }
    }

    @BusEvent(sync = true)
    public void onLogout(IAuthClient_onLogout_EventArgs e) {
        // Logging out closes the hosting activity, which ends this view with it.
        context.finish();
    }

    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs e) {
        e.getStrReason();
        e.getUReason();
        context.finish();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTurnChairUserInfo(ITurnChairClient_onTurnChairUserInfo_EventArgs e) {
        int result = e.mResult;
        long uid = e.mUid;
        long diamondNum = e.mDiamondNum;
        int todayNum = e.mTodayNum;
        int maxNum = e.mMaxNum;
        int roundNum = e.mRoundNum;
        Map<Integer, Integer> betInfoMap = e.mBetInfoMap;
        // Responses arriving after the activity is gone are dropped before any state changes.
        if (!checkActivityValid()) {
            return;
        }
        if (result == QuerySuccessCode) {
            // 查询到了用户的碎钻数量
            userDiamondNumer = diamondNum;
            this.betInfoMap = betInfoMap;
            this.todayNum = todayNum;
            if (null != blueDiamond) {
                blueDiamond.setText(String.format("我的碎钻 %s", String.valueOf(diamondNum)));
            }
            if (null != todayDiamond) {
                todayDiamond.setText(String.format("今日收益 %s", String.valueOf(todayNum)));
            }
            if (gamePannel != null) {
                gamePannel.setUserDiamondNumer(diamondNum);
                if (betInfoMap != null && betInfoMap.size() > 0) {
                    gamePannel.setBetInfoMap(betInfoMap);
                }
            }
        } else {
            Toast.makeText(context, EnigenerRepairServer, 0).show();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTurnChairRecord(ITurnChairClient_onTurnChairRecord_EventArgs e) {
        int result = e.mResult;
        ArrayList<Map<String, String>> records = e.mRecords;
        if (!checkActivityValid()) {
            return;
        }

        // The empty hint shows when the records are null or empty, and is hidden otherwise.
        if(null != noRecord) {
            noRecord.setVisibility(null == records || records.size() == 0 ? View.VISIBLE : View.GONE);
        }
        // The grid is resized only when the record count changes: one column per record at 60 dp
        // each. For example, 5 records at density 2 make it 600 px wide.
        if(null != records && records.size() > 0
                && null != recordGridview && recordGridview.getNumColumns() != records.size()) {
            int size = records.size();
            recordGridview.setNumColumns(size);
            // 适配屏幕宽度
            ViewGroup.LayoutParams params = recordGridview.getLayoutParams();
            if(null != params) {
                params.width = (int)( ResolutionUtils.
                        convertDpToPixel(60, BasicConfig.getInstance().getAppContext()) * size
                );
            }
            recordGridview.requestLayout();

        }
        // The adapter receives the records even when they are empty, so old entries are replaced.
        if(null != adapter) {
            adapter.setData(records);
        }
    }


    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void chairChangeState(ITurnChairClient_chairChangeState_EventArgs args) {
        // When the state is true, the records are refreshed at once if the history panel is open.
        // If it is closed, they are only marked stale for the next showRecord.
        boolean b = args.mState;
        if (b) {
            if (null != recordLayout && recordLayout.getVisibility() == View.VISIBLE) {
                ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairRecord();
            } else {
                hasNewHistory = true;
            }
        }
    }

    /**
     * 显示历史记录
     */
    private void showRecord() {
        // The layout is made visible first, so the upward slide can be seen. The animator is built
        // once, targeting translationY 0 over 500 ms, and reused on every opening.
        if(null != recordLayout) {
            recordLayout.setVisibility(View.VISIBLE);
        }
        if(null == recordUpAnim) {
            recordUpAnim = ObjectAnimator.ofFloat(recordMainLayout, "translationY", new float[] {0f});
            recordUpAnim.setDuration(500);
        }
        recordUpAnim.start();
        // Records are fetched only when marked stale, so repeated openings reuse the adapter's
        // current data.
        if(hasNewHistory) {
            hasNewHistory = false;
            ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairRecord();
        }
    }

    /**
     * 隐藏历史记录
     */
    private void hideRecord() {
        // The outer layout is hidden at once, and the inner panel is then moved 70 dp down. The
        // next showRecord slides it back up from that offset.
        if(null != recordLayout) {
            recordLayout.setVisibility(View.GONE);
        }
        if(null == recordDownAnim) {
            recordDownAnim = ObjectAnimator.ofFloat(recordMainLayout, "translationY",
                    new float[] {DensityUtil.dip2px(context, 70)});
            recordDownAnim.setDuration(500);
        }
        recordDownAnim.start();
    }

    // 请求公屏信息
    private void queryPublis() {
        // The timeout is armed before the request, so a response that never arrives still leads to
        // a retry.
        handler.removeCallbacks(timeOutRunable);
        handler.postDelayed(timeOutRunable, 10000);
        ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairPublic();
    }

    // 公屏滚动信息
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onTurnChairPublic(ITurnChairClient_onTurnChairPublic_EventArgs e) {
        int result = e.mResult;
        ArrayList<Map<String, String>> publics = e.mPublics;
        // Any response cancels the pending retry and timeout first, even when the activity is no
        // longer valid.
        handler.removeCallbacks(queryNewPublic);
        handler.removeCallbacks(timeOutRunable);
        if (!checkActivityValid()) {
            return;
        }
        if(null != marqueLayout) {
            // New entries are queued. A hidden marquee starts at once with the head entry, while a
            // visible one takes the rest through endListener. An empty response instead schedules
            // another query in 10 s.
            if (null != publics && publics.size() > 0) {
                marqueList.addAll(publics);
                if (marqueLayout.getVisibility() == View.GONE) {
                    marqueLayout.setVisibility(View.VISIBLE);
                    marqueLayout.setText(marqueList.get(0).get("msg"));
                    marqueList.remove(0);
                }
            } else {
                handler.postDelayed(queryNewPublic, 10000);
            }
        }
    }

    /**
     * 网络状态变化
     */
    @BusEvent
    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs args) {
        IConnectivityCore.ConnectivityState previousState = args.getPreviousState();
        IConnectivityCore.ConnectivityState currentState = args.getCurrentState();
        // The query is sent only when the network comes back after being unavailable, and only
        // while the marquee is hidden with an empty queue, so an active broadcast cycle is not
        // doubled.
        if (previousState == IConnectivityCore.ConnectivityState.NetworkUnavailable &&
                currentState != IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            // 网络可用时再去获取消息
            if (null != marqueLayout && marqueList.size() == 0 && marqueLayout.getVisibility() == View.GONE) {
                queryPublis();
            }
        }
    }

}
