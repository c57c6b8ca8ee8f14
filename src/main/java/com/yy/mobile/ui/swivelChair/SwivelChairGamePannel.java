/*
 * Drives the on-screen panel for a seven-chair betting round. It binds the layout's views, builds
 * one SCGameChair per seat and a horizontal row of stake buttons, and turns server data into
 * highlights, tips and animations. Callers first pass round data through the setters (round id,
 * banker list, result seat, reward text), then push phase and countdown through update(). Every
 * view change goes through one main-looper handler, keyed by the int message codes declared below.
 * Phase 0 lets the user bet, phase 1 spins a highlight around the seats, and phase 2 shows the
 * result and, once the countdown reaches 0, resets the seats and re-queries the round. Bets,
 * clears and lookups go out through ITurnChairCore, and their replies come back through
 * bettingSuccess, cleareBettingSuccess and setBetInfoMap.
 */
package com.yy.mobile.ui.swivelChair;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ITurnChairClient_chairChangeState_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondInfo_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondNumber_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.likelamp.ui.HorizontalSpaceItemDecoration;
import com.yy.mobile.ui.utils.CommonUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.turnchair.ITurnChairCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Holds mutable round state shared by click listeners, animator listeners and the handler. All
 * field initialisers, including handler and mOnChairItemClickEvent, run before the constructor
 * body, so the constructor can already post messages and hand the chair listener to the seats.
 */
public class SwivelChairGamePannel {
    private static final String TAG = "SwivelChairGamePannel";
    //余额不足提示类型
    public static final int DiamondNotEnoughtTipType = 1;
    //获奖结果提示类型
    public static final int GameResultTipType = 2;

    /**
     * Number of seats. It sizes chairPosContainers and chairs and bounds the loops that walk them.
     */
    private static final int ChariCount = 7;

    /**
     * Handler code posted 200 ms after the final spin lands on the result seat; it clears that
     * seat's highlight. The codes 1 to 6 and 8 to 10 are all matched against msg.what in
     * handleMessage, so each value must stay unique.
     */
    private static final int EndERrine = 8;

    /**
     * Handler code that clears the highlight of the seat held in resultFailureIndex.
     */
    private static final int ResultFailure = 10;

    /**
     * Handler code posted 550 ms after the result phase starts. It clears the bet badges, animates
     * the winning seat and starts the diamond flight.
     */
    private static final int PlayChairAnimation = 9;

    /**
     * Handler code that redraws phase text, countdown and stake-button state from currentGameSate
     * and currentCountDown.
     */
    private final int upateUi = 1;

    /**
     * Static, so every panel instance shares it. Set false when a chair bet is sent and when the
     * round moves past betting; set true again on bet success, reset or dispose.
     */
    public static boolean canBetRank = true;
    /**
     * Also static. Set true when a chair bet is sent and false on reset and dispose.
     */
    public static boolean needUp = false;
    /**
     * Handler code that moves the highlight from preChairPos to currentChairPos.
     */
    private final int upateChairPos = 2;
    /**
     * Handler code posted by hideTipsRunnable to hide the tip container.
     */
    private final int hideTip = 3;
    //播放连续钻石动画
    private final int playDiamondContinue = 4;

    /**
     * Prefix of the running stake label; bettingDiamondCount is appended to it.
     */
    private final String currentBettingStr = "本轮投注:";
    /**
     * These three phase labels also act as guards in handleMessage. A phase's entry work runs only
     * while txGameState does not yet show that phase's label, so repeated update() calls within
     * one phase do that work once.
     */
    private final String bettingStateStr = "请下注";
    private final String anchorTurnChairStr = "主播转身";
    private final String currentGameResultStr = "本轮结果";

    /**
     * Handler code posted 1 s into a spin whose result is not yet known; it asks the core for the
     * lottery outcome of roundId.
     */
    private final int queryTurnChairLottery = 5;

    /**
     * Handler code that checks, after recheckTimeOut, whether the core still reports the main
     * query as pending, and retries if so.
     */
    private final int requeryTurnChairMain = 6;

    /**
     * Delay in milliseconds before each requeryTurnChairMain check.
     */
    private final int recheckTimeOut = 5 * 1000;//重新查询超时

    /**
     * Length in milliseconds of the final spin. slotMachineLogic recomputes it as the remaining
     * countdown minus the time the core reports the lottery lookup took.
     */
    public int slotMachineTime = 5 * 1000;

    /**
     * Seat index whose highlight a ResultFailure message clears.
     */
    private int resultFailureIndex = 0;

    /**
     * Which of the three flying diamond images plays next. It runs 0, 1, 2 and then returns to 0;
     * a paused end also resets it to 0.
     */
    private int playDiamondAnimIndex = 0;

    //投注按钮列表
    private RecyclerView bettingBtnList;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Created on the first non-empty setBettingBtnData call. handleMessage and showClearButton use
     * it without a null check, so betting data must be set before phase updates arrive.
     */
    private SCBettingDataButtonAdapter adapter;
    //游戏状态
    private TextView txGameState;
    //游戏时间
    private TextView txGameTime;
    //本局投注钻石
    private TextView txCurrentBettingDiamond;

    private View rootView;

    //投注按钮数据
    private LinkedList<BettingButtonItem> bettingButtonItems = new LinkedList<BettingButtonItem>();

    //清空投注按钮
    private Button swivelchairClearBtn;
    //基准投注钻石
    private int baseBettingDiamond = 0;

    //本轮投注钻石数
    private int bettingDiamondCount = 0;
    //当前游戏状态
    private int currentGameSate;
    /**
     * Remaining seconds of the current phase, as last passed to update(). It is multiplied by 1000
     * wherever milliseconds are needed.
     */
    private int currentCountDown;
    //当前主播位置
    private int currentChairPos = 0;
    /**
     * Seat lit by the previous upateChairPos message, kept so it can be switched off before the
     * next seat is lit.
     */
    private int preChairPos = 0;

    private Context context;
    //椅子显示位置
    private RelativeLayout[] chairPosContainers = new RelativeLayout[ChariCount];
    /**
     * Seats by index 0 to 6. Bet-map keys for a seat are its index plus one.
     */
    private SCGameChair[] chairs = new SCGameChair[ChariCount];
    //主播名称
    private TextView txAnchorName;

    //提示信息
    private RelativeLayout tipContainerRl;
    private RecycleImageView gameBrocastRiv;
    private TextView gameTipsTv;

    /**
     * Marker image shown over the seat passed to setHotTag. It is created in the constructor but
     * only added to rootView by setHotTag.
     */
    private RecycleImageView hotTagRiv;

    /**
     * Last animator value acted on. ValueAnimator reports many frames per integer value, so only a
     * change of value advances the highlight.
     */
    private int oldEvalutorValue = -1;

    /**
     * Seat count used as the modulus that turns an animator step into a seat, and as the valid
     * range for seat indices.
     */
    private int chairCount = 7;

    /**
     * Total steps of the final spin: 27, 13 or 6 depending on time left. Each is 6 more than a
     * multiple of 7, which is what lets the spin end on the chosen seat.
     */
    private int chairAllCount = 27;
    //转身动画
    private ValueAnimator animator;

    private RelativeLayout.LayoutParams hotTaglayoutParams;

    /**
     * One params object reused for the flying diamonds; its margins are rewritten before each
     * flight.
     */
    private RelativeLayout.LayoutParams diamondFlyParams;

    /**
     * Pixel offsets, from the seat container's window position, at which the hot marker is drawn.
     */
    private int hotTagOffsetX = (int) ResolutionUtils.convertDpToPixel(12, BasicConfig.getInstance().getAppContext());

    private int hotTagOffsetY = (int) ResolutionUtils.convertDpToPixel(30, BasicConfig.getInstance().getAppContext());

    /**
     * -1 means no result seat is known. Set by setResultChairPos, and back to -1 once the round's
     * seats are reset.
     */
    private int resultChairPos = -1;

    /**
     * True from when showTips reveals the tip container until hideTipsRunnable runs or the round
     * resets. While it is true, further tips are dropped.
     */
    private boolean isTipShow = false;

    /**
     * Round identifier sent with bet, clear and lottery requests.
     */
    private String roundId;

    /**
     * Per-seat banker data, indexed like chairs and read through the keys multiple, nick, icon and
     * rank. Capped at ChariCount entries.
     */
    private ArrayList<Map<String, String>> bankerInfo;

    /**
     * The user's bets, keyed by seat index plus one, with diamonds as values. It starts as the
     * caller's map and may be replaced by bettingSuccess and setBetInfoMap.
     */
    private Map<Integer, Integer> betInfoMap;

    /**
     * Reward multiple, winner nick and winning amount, shown by the result tip when phase 2
     * begins.
     */
    private int rewardMultiple;

    private String nick;

    private int maxRewardValue;

    /**
     * True when the round ended because of a pause. It suppresses the result display and the
     * follow-up main query.
     */
    private boolean isEndByPause = false;

    /**
     * Three diamond images reused for the staggered reward flight.
     */
    private RecycleImageView[] diamondFlyRiv = new RecycleImageView[3];

    /**
     * Target of the diamond flight relative to rootView. Subtracting each flight's start margins
     * turns it into a translation.
     */
    private float flyEndX = ResolutionUtils.convertDpToPixel(40, BasicConfig.getInstance().getAppContext());

    private float flyEndY = ResolutionUtils.convertDpToPixel(9, BasicConfig.getInstance().getAppContext());
    //用户钻石数
    private long userDiamondNumer = 0l;

    /**
     * Set when a clear request is sent and reset by cleareBettingSuccess, so repeated taps send
     * only one clear request at a time.
     */
    private boolean sendClearBetInfo = false;

    /**
     * Diamond drawable and its image span, created lazily and reused across result tips.
     */
    private Drawable tipDiamond;

    private CustomImageSpan diamonImgSpan;

    /**
     * Failed requery checks so far. After the third, the user is told the request timed out.
     */
    private int requeryTurnChairMainCount = 0;

    /**
     * Binds all views and wires the listeners, then builds the seats, hides the clear button and
     * starts the first main query. The seat containers must be found before setChair runs, because
     * it adds each seat view into them.
     */
    public SwivelChairGamePannel(Context context, View rootView, Map<Integer, Integer> betInfoMap) {
        this.betInfoMap = betInfoMap;
        this.context = context;
        this.bettingBtnList = (RecyclerView) rootView
                .findViewById(R.id.betting_btn_list);
        this.swivelchairClearBtn = (Button) rootView
                .findViewById(R.id.swivelchair_clear_btn);

        // Sends a clear only when the user has bets and no clear is already pending. The clear is
        // request type 2 with no bet map; a chair bet uses type 1.
        swivelchairClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!sendClearBetInfo && canClearBetButton()) {
                    sendClearBetInfo = true;
                    ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairBetting(LoginUtil.getUid(), 2, roundId, null);
                }
            }
        });

        this.txAnchorName = (TextView) rootView
                .findViewById(R.id.tx_anchor_name);
        this.txGameState = (TextView) rootView
                .findViewById(R.id.tx_game_state);
        this.txGameTime = (TextView) rootView
                .findViewById(R.id.tx_game_time);
        tipContainerRl = (RelativeLayout) rootView.findViewById(R.id.tip_container_rl);
        gameBrocastRiv = (RecycleImageView) rootView.findViewById(R.id.game_brocast_riv);
        gameTipsTv = (TextView) rootView.findViewById(R.id.game_tips_tv);
        txCurrentBettingDiamond = (TextView) rootView.findViewById(R.id.tx_current_betting_diamond);
        // The label starts from the bets already in the map passed in, so existing stakes show
        // from the start.
        bettingDiamondCount = getbettingDiamondCount();
        txCurrentBettingDiamond.setText(currentBettingStr + Integer.toString(bettingDiamondCount));
        mLinearLayoutManager = new LinearLayoutManager(this.context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotTagRiv = new RecycleImageView(this.context);
        int spacingInPixels = (int) ResolutionUtils.convertDpToPixel(3, BasicConfig.getInstance().getAppContext());
        bettingBtnList.addItemDecoration(new HorizontalSpaceItemDecoration(spacingInPixels));
        bettingBtnList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bettingBtnList.setLayoutManager(mLinearLayoutManager);
        bettingBtnList.setHasFixedSize(true);
        ImageLoader.loadImageBackgroundResource(R.drawable.swivelchair_current_hot, hotTagRiv, ImageConfig.defaultImageConfig());
        this.rootView = rootView;
        // Container ids do not follow seat indices: seat 4 uses container_0, seat 5 _1, seat 6 _2,
        // seat 3 _3, seat 1 _4, seat 0 _5 and seat 2 _6. The spin order and the diamond start
        // offsets both depend on this mapping.
        chairPosContainers[4] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_0);
        chairPosContainers[5] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_1);
        chairPosContainers[6] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_2);
        chairPosContainers[3] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_3);
        chairPosContainers[1] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_4);
        chairPosContainers[0] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_5);
        chairPosContainers[2] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_6);
        setChair();
        hideClearButton();
        queryData();
    }

    /**
     * Asks the core for the round state and schedules the first requery check 5 s later. The
     * literal 6 is the requeryTurnChairMain code.
     */
    private void queryData() {
        ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairMain();
        handler.sendEmptyMessageDelayed(6, recheckTimeOut);
    }

    /**
     * Builds the stake buttons on the first call; later calls only refresh them. selectedId is
     * 1-based: for [10, 50, 100] with selectedId 2, 50 becomes the base stake and only the second
     * button is selected. Later calls keep the existing items, ignore the new list and leave the
     * buttons clickable.
     */
    public void setBettingBtnData(ArrayList<Integer> infuseInfo,
                                  int selectedId, int phase) {
        // Goes ahead only for a non-null, non-empty list.
        if (infuseInfo != null && (infuseInfo == null || infuseInfo.size() != 0)) {
            if (adapter == null) {
                baseBettingDiamond = infuseInfo.get(selectedId - 1);
                int count = 1;
                for (int money : infuseInfo) {
                    BettingButtonItem item = new BettingButtonItem();
                    item.isSelected = selectedId == count ? true : false;
                    item.money = money;
                    bettingButtonItems.add(item);
                    count++;
                }
                adapter = new SCBettingDataButtonAdapter(this.context,
                        bettingButtonItems);
                // Phase 2 means the round is over, so the buttons start disabled.
                if (phase == 2) {
                    adapter.setCanClick(false);
                } else {
                    adapter.setCanClick(true);
                }
                adapter.setmOnItemClickListener(onItemClickListener);
                bettingBtnList.setAdapter(adapter);
            } else {
                if (!adapter.isCanClick()) {
                    adapter.setCanClick(true);
                }
                adapter.setBettingButtonItems(bettingButtonItems);
                adapter.notifyDataSetChanged();
            }
            // Copies each banker's multiple, nick and icon to the seat with the same index. A null
            // entry leaves that seat unchanged.
            if (bankerInfo != null) {
                for (int index = 0; index < bankerInfo.size(); index++) {
                    if (bankerInfo.get(index) != null) {
                        Map<String, String> map = bankerInfo.get(index);
                        chairs[index].setData(StringUtils.safeParseInt(map.get("multiple")));
                        String anchorName = bankerInfo.get(index).get("nick");
                        chairs[index].setAnchorName(anchorName);
                        String iconUrl = bankerInfo.get(index).get("icon");
                        chairs[index].setmIconUrl(iconUrl);
                    }
                }
            }
        }

    }

    /**
     * Records the phase and countdown and lets the handler redraw on the main thread. Does nothing
     * if the state or time view was not found.
     */
    public void update(int currentGameSate, int currentCountDown) {
        if (this.txGameState == null || this.txGameTime == null)
            return;
        this.currentGameSate = currentGameSate;
        this.currentCountDown = currentCountDown;
        handler.sendEmptyMessage(upateUi);
    }

    /**
     * Final teardown. Resets the static flags, releases the adapter and seats, and stops the
     * animator. Empties the bet map in place, which also empties the caller's map if it is still
     * the same object. Drops every queued message and runnable so nothing touches the views
     * afterwards.
     */
    public void onDispose() {
        canBetRank = true;
        needUp = false;
        if (adapter != null) {
            adapter.onDisponse();
        }
        onItemClickListener = null;
        mOnChairItemClickEvent = null;
        // Update listeners are removed before end(), because end() jumps to the final value and
        // would otherwise run the step logic once more.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.end();
            animator = null;
        }
        if (betInfoMap != null && betInfoMap.size() > 0) {
            betInfoMap.clear();
        }
        for (int index = 0; index < chairCount; index++) {
            if (chairs[index] != null) {
                chairs[index].onDestroy();
            }
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void hideClearButton() {
        if (swivelchairClearBtn != null) {
            swivelchairClearBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows clear only when the user has staked something this round, the button is hidden and
     * stakes can still be changed.
     */
    public void showClearButton() {
        if (swivelchairClearBtn != null && bettingDiamondCount > 0 && swivelchairClearBtn.getVisibility() == View.INVISIBLE && adapter.isCanClick()) {
            swivelchairClearBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows one tip at a time and hides it 5 s later; a call while a tip is up is dropped. Type 1
     * is the low-balance notice. Type 2 is the winner line and needs a non-empty name and at least
     * 1 diamond. Any other type sets empty text.
     */
    public void showTips(int type, String name, int multiple, int diamond) {
        if (isTipShow)
            return;
        SpannableString spannable = null;
        if (type == DiamondNotEnoughtTipType) {
            String txtInfo = "客观,碎钻余额不足,快去完成活跃任务获得更多";
            spannable = new SpannableString(txtInfo);
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(0xee, 0x69, 0x40)), 0, txtInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageLoader.loadImageBackgroundResource(R.drawable.swivelchair_tip_1, gameBrocastRiv, ImageConfig.defaultImageConfig());
        } else if (type == GameResultTipType) {
            if (name == null || name.equals("") || diamond < 1)
                return;
            if (tipDiamond == null) {
                tipDiamond = context.getResources().getDrawable(R.drawable.swivelchair_blue_diamondb);
                tipDiamond.setBounds(0, 0, tipDiamond.getIntrinsicWidth(), tipDiamond.getIntrinsicHeight());
            }
            if (diamonImgSpan == null)
                diamonImgSpan = new CustomImageSpan(tipDiamond, 1.0f);
            int strLen = name.length();
            // Long names are cut when CommonUtils.length exceeds 8: to 5 characters if the name
            // contains Chinese, otherwise to at most 10.
            if (CommonUtils.length(name) > 8) {
                if (CommonUtils.isContainerChinese(name)) {
                    name = name.substring(0, 5);
                } else {
                    name = name.substring(0, strLen < 10 ? strLen : 10);
                }
            }
            String diamondStr = Integer.toString(diamond);
            // The single p before the amount is a placeholder that the diamond image span later
            // covers.
            String txtInfo = "恭喜%s本轮获得%d倍返奖，赢得p%s";
            txtInfo = String.format(txtInfo, name, multiple, diamondStr);
            spannable = new SpannableString(txtInfo);
            // Example: name abc, multiple 3 and diamond 120 give a 20-character string. 恭喜 spans 0
            // to 2 and the name 2 to 5 in purple; the middle text runs to 16. The p at 16 shows
            // the diamond image, and 120 fills 17 to 20.
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(0xee, 0x69, 0x40)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//恭喜
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(0xcc, 0x00, 0xff)), 2, 2 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//name
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(0xee, 0x69, 0x40)), 2 + name.length(), txtInfo.length() - diamondStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(diamonImgSpan, txtInfo.length() - diamondStr.length() - 1, txtInfo.length() - diamondStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(0xee, 0x69, 0x40)), txtInfo.length() - diamondStr.length(), txtInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ImageLoader.loadImageBackgroundResource(R.drawable.swivelchair_tip_2, gameBrocastRiv, ImageConfig.defaultImageConfig());
        }
        gameTipsTv.setText(spannable);
        // isTipShow is set only when this call actually reveals the container.
        if (tipContainerRl != null && tipContainerRl.getVisibility() == View.GONE) {
            isTipShow = true;
            tipContainerRl.setVisibility(View.VISIBLE);
        }
        // Cancels any earlier hide, so the new tip gets its full 5 s.
        handler.removeCallbacks(hideTipsRunnable);
        handler.postDelayed(hideTipsRunnable, 5 * 1000);
    }

    /**
     * Forces the end-of-round state (phase 2, countdown 0) and redraws, which runs the reset block
     * in handleMessage. With isPause true, all pending messages are dropped first, and the result
     * display and next main query are skipped. Without a pause, handleMessage may still show the
     * result if it was not shown yet. Zeroing the core's lottery time makes the next spin's length
     * count from the full countdown.
     */
    public void resetData(boolean isPause) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "wwd GamePannel resetData()");
        }
        canBetRank = true;
        needUp = false;
        currentCountDown = 0;
        currentGameSate = 2;
        isEndByPause = isPause;
        if (isEndByPause) {
            handler.removeCallbacksAndMessages(null);
            playDiamondAnimIndex = 0;
        }
        bettingDiamondCount = 0;
        ICoreManagerBase.getCore(ITurnChairCore.class).setLotteryConsummeTime(0);
        if (animator != null && animator.isRunning()) {
            animator.removeAllUpdateListeners();
            animator.end();
            animator = null;
        }
        if (betInfoMap != null) {
            betInfoMap.clear();
        }
        handler.sendEmptyMessage(upateUi);
    }

    /**
     * Creates the seven seats and gives each the shared click listener and any existing bet stored
     * under key index plus one. Each seat's view goes into the container for that index.
     */
    private void setChair() {
        for (int index = 0; index < ChariCount; index++) {
            chairs[index] = new SCGameChair(this.context, index);
            chairs[index].setOnChairItemClickEventWeakRef(mOnChairItemClickEvent);
            int pos = index + 1;
            if (betInfoMap != null && betInfoMap.size() > 0 && betInfoMap.get(pos) != null) {
                chairs[index].setBettingDiamondData(betInfoMap.get(pos));
            }
            chairPosContainers[index].addView(chairs[index].getChairView());
        }
    }

    public void setResultChairPos(int resultChairPos) {
        this.resultChairPos = resultChairPos;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    /**
     * Keeps at most ChariCount entries, copying the first seven into a new list when there are
     * more.
     */
    public void setBankerInfo(ArrayList<Map<String, String>> bankerInfo) {
        if (bankerInfo.size() > ChariCount) {
            this.bankerInfo = new ArrayList<Map<String, String>>(bankerInfo.subList(0, ChariCount));
        } else {
            this.bankerInfo = bankerInfo;
        }
    }

    /**
     * 投注成功
     *
     * @param totalNum
     * @param type
     * @param betInfoMap
     */
    public void bettingSuccess(int totalNum, int type, Map<Integer, Integer> betInfoMap) {
        canBetRank = true;
        if (type == 0) {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug(TAG, "wwd bettingSuccess size=" + betInfoMap.size());
            // The previous map is cleared before the reference is swapped.
            if (this.betInfoMap != null) {
                this.betInfoMap.clear();
            }
            this.betInfoMap = betInfoMap;
            bettingDiamondCount = 0;
            for (Map.Entry<Integer, Integer> entry : betInfoMap.entrySet()) {
                int key = entry.getKey();
                if (key == 0) {
                    continue;
                }
                int inedx = key - 1;
                if (chairs[inedx] != null) {
                    if (MLog.isLogLevelAboveDebug())
                        MLog.debug(TAG, "wwd value==" + entry.getValue());
                    chairs[inedx].setBettingDiamondData(entry.getValue());
                }
                //计算投注总数
                bettingDiamondCount += entry.getValue();
            }
            txCurrentBettingDiamond.setText(currentBettingStr + Integer.toString(bettingDiamondCount));
            if (currentCountDown > 5) {
                showClearButton();
            }
        } else if (type == 2) {//钻石不足
            showTips(DiamondNotEnoughtTipType, "", 0, 0);
        }
    }

    /**
     * Applies a successful clear. The posted event carries the sum of the bets still in
     * betInfoMap, computed before the map is emptied. Then every seat loses its badge and betting
     * mark, the label shows 0, and another clear may be sent.
     */
    public void cleareBettingSuccess() {
        bettingDiamondCount = 0;
        long userDiamondNumber = getbettingDiamondCount();
        PluginBus.INSTANCE.get().post(new ITurnChairClient_updateUserDiamondNumber_EventArgs(userDiamondNumber));
        if (betInfoMap != null)
            betInfoMap.clear();
        for (int index = 0; index < ChariCount; index++) {
            chairs[index].clearBettingDiamondData();
            chairs[index].setBetting(false);
        }
        txCurrentBettingDiamond.setText(currentBettingStr + Integer.toString(bettingDiamondCount));
        sendClearBetInfo = false;
    }

    public void setResultInfo(int rewardMultiple, String nick, int maxRewardValue) {
        this.rewardMultiple = rewardMultiple;
        this.nick = nick;
        this.maxRewardValue = maxRewardValue;
    }

    public void setEndByPause(boolean endByPause) {
        isEndByPause = endByPause;
    }

    public void setUserDiamondNumer(long userDiamondNumer) {
        this.userDiamondNumer = userDiamondNumer;
    }

    /**
     * Adopts a new bet map without clearing the old one and updates the seats for keys 1 to 7. The
     * total is rebuilt only when it is currently 0, so a non-zero running total is kept. The label
     * changes only if that rebuild gives more than 0.
     */
    public void setBetInfoMap(Map<Integer, Integer> betInfoMap) {
        this.betInfoMap = betInfoMap;
        boolean needCalculationDiamond = false;
        if (bettingDiamondCount == 0) {
            needCalculationDiamond = true;
        }
        for (int index = 0; index < ChariCount; index++) {
            if (chairs[index] != null) {
                int pos = index + 1;
                if (betInfoMap != null && betInfoMap.size() > 0 && betInfoMap.get(pos) != null) {
                    //计算投注总钻石数
                    if (needCalculationDiamond) {
                        bettingDiamondCount += betInfoMap.get(pos);
                    }
                    chairs[index].setBettingDiamondData(betInfoMap.get(pos));
                }
            }
        }
        if (needCalculationDiamond && bettingDiamondCount > 0) {
            txCurrentBettingDiamond.setText(currentBettingStr + Integer.toString(bettingDiamondCount));
        }
    }

    /**
     * Places the hot marker over the seat for a 1-based position; 0 means none and is ignored. The
     * top margin is the container's window y, minus its measured height, plus 30 dp. The left
     * margin is its window x plus 12 dp.
     */
    public void setHotTag(int position) {
        if (position == 0)
            return;
        int index = position - 1;
        int[] pos = new int[2];
        chairPosContainers[index].getLocationInWindow(pos);
        if (hotTaglayoutParams == null)
            hotTaglayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hotTaglayoutParams.topMargin = pos[1] - chairPosContainers[index].getMeasuredHeight() + hotTagOffsetY;
        hotTaglayoutParams.leftMargin = pos[0] + hotTagOffsetX;
        // Added to rootView once; later calls only move it. rootView must be a ViewGroup for this
        // cast.
        if (((ViewGroup) rootView).indexOfChild(hotTagRiv) == -1) {
            ((ViewGroup) rootView).addView(hotTagRiv, hotTaglayoutParams);
        } else {
            hotTagRiv.setLayoutParams(hotTaglayoutParams);
        }
        if (hotTagRiv.getVisibility() == View.INVISIBLE) {
            hotTagRiv.setVisibility(View.VISIBLE);
        }
    }

    //------------------Function Part-------------------------------------

    private void preSlotMachineLogic(int time) {
        // Blind pre-spin, used while the result is unknown: steps 0 to 20 over time seconds, so
        // the cycle 0, 2, 4, 5, 6, 3, 1 runs three times. At step 20, 20 % 7 = 6 maps to seat 1,
        // so resultFailureIndex 1 clears that last highlight 200 ms later.
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "wwd slotMachineTime pre currentTime=" + time + "  runTime=" + System.currentTimeMillis());
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.end();
            animator = null;
        }
        animator = ValueAnimator.ofInt(0, 20);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (oldEvalutorValue != value) {
                    oldEvalutorValue = value;
                    updateChairSelectedIndex();
                    if (oldEvalutorValue == 20) {
                        resultFailureIndex = 1;
                        handler.sendEmptyMessageDelayed(ResultFailure, 200);
                    }
                }
            }
        });
        animator.setDuration(time * 1000);
        animator.start();
    }

    /**
     * 老虎机逻辑
     */
    public void slotMachineLogic(int idx) {
        // Runs the final decelerating spin that stops on result seat idx. getWinnerIndex turns the
        // seat into its step remainder, and endIndex is chairAllCount - 6 + that step. Example:
        // seat 3 maps to step 5; with 27 steps, endIndex is 26, and 26 % 7 = 5 maps back to seat
        // 3. With 13 or 6 steps, the same seat is reached at 12 or 5.
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "wwd slotMachineTime=" + slotMachineTime + " currentCountDown=" + currentCountDown + "  runTime=" + System.currentTimeMillis());
        idx = getWinnerIndex(idx);
        // Remaining time in ms minus the lottery lookup time. If this is negative, the whole
        // countdown is used as the duration below.
        slotMachineTime = currentCountDown * 1000 - ICoreManagerBase.getCore(ITurnChairCore.class).getLotteryConsummeTime();
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "wwd slotMachineTime=" + slotMachineTime);
        // 剩余时间越短，转动的格数越少
        if (slotMachineTime >= 500 && slotMachineTime < 3000) {
            chairAllCount = 13;
        } else if (slotMachineTime < 500) {
            chairAllCount = 6;
        } else {
            chairAllCount = 27;
        }

        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.end();
            animator = null;
        }
        // The seat lit by the pre-spin is cleared at once, before the new spin starts.
        if (currentChairPos > -1 && currentChairPos < chairCount) {
            resultFailureIndex = currentChairPos;
            handler.sendEmptyMessage(ResultFailure);
        }
        int endIndex = chairAllCount - (chairCount - 1 - idx);
        if (currentChairPos < 0) {
            currentChairPos = 0;
        }
        // The spin starts from currentChairPos, clamped to 0 when negative.
        animator = ValueAnimator.ofInt(currentChairPos, endIndex);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                if (oldEvalutorValue != value) {
                    oldEvalutorValue = value;
                    updateChairSelectedIndex();
                    // The EndERrine message fires only if the last step's seat equals
                    // resultChairPos.
                    if (oldEvalutorValue == endIndex && currentChairPos == resultChairPos) {
                        if (MLog.isLogLevelAboveDebug())
                            MLog.debug(TAG, "wwd slotMachineLogic = end ");
                        handler.sendEmptyMessageDelayed(EndERrine, 200);
                    }
                }
            }
        });
        animator.setDuration(slotMachineTime < 0 ? currentCountDown * 1000 : slotMachineTime);
        animator.start();
    }

    /**
     * 钻石飞行动画,三个钻石依次飞出
     *
     * @param idx
     * @param index
     */
    private void playDiamondFlyAnimation(final int idx, int index) {
        // idx picks one of the three images (0 to 2) and index is the seat. The start uses the
        // seat's window x but a fixed top per seat row: 96 dp for seats 4 to 6, 206 dp for 2 and
        // 3, 316 dp for 0 and 1. The x offset is 58 dp for seats 0, 1 and 3, and 8 dp otherwise.
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "wwd playDiamondFlyAnimation() idx=" + idx);
        if (diamondFlyRiv[idx] == null) {
            diamondFlyRiv[idx] = new RecycleImageView(context);
            ImageLoader.loadImageBackgroundResource(R.drawable.swivelchair_blue_diamonda, diamondFlyRiv[idx], ImageConfig.defaultImageConfig());
        }
        //隐藏，位置参数不闪动
        diamondFlyRiv[idx].setVisibility(View.INVISIBLE);
        if (diamondFlyParams == null)
            diamondFlyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int[] pos = new int[2];
        chairPosContainers[index].getLocationInWindow(pos);
        int offsetX;
        int offsetY = 0;
        if (index > 3) {
            offsetY += 96;
        } else if (index > 1 && (index == 2 || index == 3)) {
            offsetY += 206;
        } else if (index < 2 && (index == 0 || index == 1)) {
            offsetY += 316;
        }
        if (index == 1 || index == 3 || index == 0) {
            offsetX = 58;
        } else {
            offsetX = 8;
        }
        diamondFlyParams.topMargin = (int) ResolutionUtils.convertDpToPixel(offsetY, BasicConfig.getInstance().getAppContext());
        diamondFlyParams.leftMargin = pos[0] + (int) ResolutionUtils.convertDpToPixel(offsetX, BasicConfig.getInstance().getAppContext());
        if (((ViewGroup) rootView).indexOfChild(diamondFlyRiv[idx]) == -1) {
            ((ViewGroup) rootView).addView(diamondFlyRiv[idx], diamondFlyParams);
        } else {
            diamondFlyRiv[idx].setLayoutParams(diamondFlyParams);
        }

        AnimatorSet animatorSet = new AnimatorSet();

        // Each translation is the target minus the start margin, so the image ends at the same
        // point whichever seat it left.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(diamondFlyRiv[idx], "translationX", new float[]{flyEndX - diamondFlyParams.leftMargin});
        ObjectAnimator translationY = ObjectAnimator.ofFloat(diamondFlyRiv[idx], "translationY", new float[]{flyEndY - diamondFlyParams.topMargin});
        animatorSet.playTogether(translationX, translationY);
        animatorSet.setDuration(800);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                diamondFlyRiv[idx].setVisibility(View.VISIBLE);
            }

            // Translation is reset on end, so the image's next flight starts from its new margins.
            @Override
            public void onAnimationEnd(Animator animator) {
                diamondFlyRiv[idx].setVisibility(View.INVISIBLE);
                diamondFlyRiv[idx].setTranslationX(0);
                diamondFlyRiv[idx].setTranslationY(0);
            }
        });
        animatorSet.start();
    }

    /**
     * Inverse of the step-to-seat table in updateChairSelectedIndex: it returns the step remainder
     * whose seat is idx. For example, seat 1 gives step 6 and seat 4 gives step 2. Values 0 and
     * above 6 pass through unchanged.
     */
    private int getWinnerIndex(int idx) {
        int index = idx;
        if (idx == 1) {
            index = 6;
        } else if (idx == 2) {
            index = 1;
        } else if (idx == 3) {
            index = 5;
        } else if (idx == 4) {
            index = 2;
        } else if (idx == 5) {
            index = 3;
        } else if (idx == 6) {
            index = 4;
        }
        return index;
    }

    /**
     * Maps the current animator step to a seat by step % 7 (0→0, 1→2, 2→4, 3→5, 4→6, 5→3, 6→1),
     * then posts the highlight change to the handler.
     */
    private void updateChairSelectedIndex() {
        int pos = oldEvalutorValue % chairCount;
        if (pos == 0) {
            currentChairPos = pos;
        } else if (pos == 1) {
            currentChairPos = 2;
        } else if (pos == 2) {
            currentChairPos = 4;
        } else if (pos == 3) {
            currentChairPos = 5;
        } else if (pos == 4) {
            currentChairPos = 6;
        } else if (pos == 5) {
            currentChairPos = 3;
        } else if (pos == 6) {
            currentChairPos = 1;
        }
        handler.sendEmptyMessage(upateChairPos);
    }


    //------------------Function Part-------------------------------------

    public int getBaseBettingDiamond() {
        return baseBettingDiamond;
    }

    /**
     * Clearing is possible only when a non-empty bet map exists.
     */
    private boolean canClearBetButton() {
        return (betInfoMap != null && betInfoMap.size() > 0);
    }

    /**
     * Sums every value in betInfoMap, including any key 0. Returns 0 when the map is null or
     * empty.
     */
    private int getbettingDiamondCount() {
        int diamondCount = 0;
        if (betInfoMap != null && betInfoMap.size() > 0) {
            for (Map.Entry<Integer, Integer> entry : betInfoMap.entrySet()) {
                diamondCount += entry.getValue();
            }
        }
        return diamondCount;
    }

    /**
     * Selects the stake button at position, makes its amount the base stake for the next chair tap
     * and deselects the rest. Ignored while the buttons are disabled.
     */
    private SCBettingDataButtonAdapter.OnItemClickListener onItemClickListener = new SCBettingDataButtonAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position) {
            if (!adapter.isCanClick()) {
                return;
            }
            // 切换当前按钮的状态
            int start = 0;
            for (int idx = 0; idx < bettingButtonItems.size(); idx++) {
                if (start == position) {
                    baseBettingDiamond = bettingButtonItems.get(idx).money;
                    bettingButtonItems.get(idx).isSelected = true;
                } else {
                    bettingButtonItems.get(idx).isSelected = false;
                }
                start++;
            }
            adapter.setBettingButtonItems(bettingButtonItems);
            adapter.notifyDataSetChanged();
        }
    };

    //椅子点击事件
    public interface OnChairItemClickEvent {
        /**
         * The listener below treats pos as a zero-based index into bankerInfo.
         */
        void clickEvent(int pos);
    }

    /**
     * Clears the tip flag immediately, then hides the container through the handler.
     */
    private Runnable hideTipsRunnable = new Runnable() {
        @Override
        public void run() {
            isTipShow = false;
            handler.sendEmptyMessage(hideTip);
        }
    };

    /**
     * Sends one bet of baseBettingDiamond on a seat after checking, in order, that the seat has a
     * banker, the buttons exist and are enabled, time remains (both in the field and on screen)
     * and the balance covers the stake. The request key is the banker's rank, not the seat index.
     */
    private OnChairItemClickEvent mOnChairItemClickEvent = new OnChairItemClickEvent() {
        @Override
        public void clickEvent(int pos) {
            if (bankerInfo == null || pos + 1 > bankerInfo.size()) {
                Toast.makeText(SwivelChairGamePannel.this.context, "椅子上无主播", 0).show();
                return;
            }
            if (adapter == null) {
                return;
            }
            if (!adapter.isCanClick()) {
                return;
            }
            if (currentCountDown < 1) {
                if (MLog.isLogLevelAboveDebug())
                    MLog.debug(TAG, "wwd OnChairItemClickEvent currentCountDown=" + currentCountDown);
                return;
            }
            if (txGameTime != null && txGameTime.getText().toString().equals("0")) {
                if (MLog.isLogLevelAboveDebug())
                    MLog.debug(TAG, "wwd OnChairItemClickEvent txGameTime=0");
                return;
            }
            //钻石不够
            if (baseBettingDiamond > userDiamondNumer) {
                showTips(SwivelChairGamePannel.DiamondNotEnoughtTipType, "", 0, 0);
                return;
            }
            // canBetRank stays false until bettingSuccess, a reset or dispose sets it back.
            canBetRank = false;
            needUp = true;
            Map<Integer, Integer> betInfo = new HashMap<>();
            int index = StringUtils.safeParseInt(bankerInfo.get(pos).get("rank"));
            betInfo.put(index, baseBettingDiamond);
            ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairBetting(LoginUtil.getUid(), 1, roundId, betInfo);
        }
    };

    // ------------事件处理部分-----------------------
    private SafeDispatchHandler handler = new SafeDispatchHandler(
            Looper.getMainLooper()) {
        // Runs on the main looper and performs every view change posted by this class, dispatching
        // on msg.what.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == upateUi) {
                // Phase 0 entry: re-enables the stake buttons and shows the betting label.
                if (!txGameState.getText().toString().equals(bettingStateStr) && currentGameSate == 0) {
                    if (!adapter.isCanClick()) {
                        adapter.setCanClick(true);
                        adapter.notifyDataSetChanged();
                    }
                    txGameState.setText(bettingStateStr);
                } else if (!txGameState.getText().toString().equals(anchorTurnChairStr) && currentGameSate == 1) {
                    // Phase 1 entry: disables the stakes. If the result is known, it spins
                    // straight to it; otherwise it starts the blind pre-spin and asks for the
                    // lottery result 1 s later.
                    if (MLog.isLogLevelAboveDebug())
                        MLog.debug(TAG, "wwd slotMachineTime updateUi");
                    adapter.setCanClick(false);
                    adapter.notifyDataSetChanged();
                    txGameState.setText(anchorTurnChairStr);
                    canBetRank = false;
                    if (resultChairPos > -1 && resultChairPos < chairCount) {//转椅结果
                        slotMachineLogic(resultChairPos);
                    } else {
                        preSlotMachineLogic(currentCountDown);
                        sendEmptyMessageDelayed(queryTurnChairLottery, 1 * 1000);
                    }
                } else if (!txGameState.getText().toString().equals(currentGameResultStr) && currentGameSate == 2 && !isEndByPause) {
                    // Phase 2 entry, skipped after a pause. Shows the winner tip and the result
                    // seat's banker name, then starts the seat animation 550 ms later.
                    canBetRank = false;
                    showTips(SwivelChairGamePannel.GameResultTipType, nick, rewardMultiple, maxRewardValue);
                    txGameState.setText(currentGameResultStr);
                    if (resultChairPos > -1 && resultChairPos < chairCount) {//显示转椅结果名称
                        String anchorName = bankerInfo.get(resultChairPos).get("nick");
                        if (anchorName != null && !anchorName.equals("")) {
                            txAnchorName.setVisibility(View.VISIBLE);
                            txAnchorName.setText(anchorName);
                        }
                    }
                    sendEmptyMessageDelayed(PlayChairAnimation, 550);
                }
                // End of round, with phase 2 and no time left. Everything is put back for the next
                // round, and the main state is re-queried with the retry check. After a pause, the
                // state text is only blanked.
                if (currentGameSate == 2 && currentCountDown == 0) {
                    if (adapter != null && adapter.isCanClick()) {
                        adapter.setCanClick(false);
                        adapter.notifyDataSetChanged();
                    }
                    //旋转标志隐藏
                    hotTagRiv.setVisibility(View.INVISIBLE);
                    txCurrentBettingDiamond.setText(currentBettingStr + Integer.toString(bettingDiamondCount));
                    if (swivelchairClearBtn.getVisibility() == View.VISIBLE) {
                        swivelchairClearBtn.setVisibility(View.INVISIBLE);
                    }
                    txAnchorName.setVisibility(View.GONE);
                    // The result seat gets a result reset and resultChairPos returns to -1; every
                    // other seat gets a plain reset.
                    for (int index = 0; index < ChariCount; index++) {
                        if (index == resultChairPos) {
                            chairs[resultChairPos].stopChairAnimation();
                            chairs[resultChairPos].resetResultChairState();
                            resultChairPos = -1;
                        } else {
                            chairs[index].resetChairState();
                        }
                    }
                    if (currentChairPos > -1) {
                        if (chairs[currentChairPos] != null) {
                            chairs[currentChairPos].setSelectedState(false);
                        }
                        currentChairPos = 0;
                    }
                    if (isTipShow) {
                        isTipShow = false;
                        handler.removeCallbacks(hideTipsRunnable);
                        if (tipContainerRl != null) {
                            tipContainerRl.setVisibility(View.GONE);
                        }
                    }
                    if (!isEndByPause) {
                        ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairMain();
                        handler.sendEmptyMessageDelayed(requeryTurnChairMain, recheckTimeOut);
                    } else {
                        txGameState.setText("");
                    }
                }
                // Clearing is closed in the last 5 s of betting.
                if (currentGameSate == 0 && currentCountDown <= 5) {
                    hideClearButton();
                }
                txGameTime.setText(Integer.toString(currentCountDown));
            } else if (msg.what == upateChairPos) {
                if (preChairPos != currentChairPos) {
                    if (chairs[preChairPos] != null) {
                        chairs[preChairPos].setSelectedState(false);
                    }
                    preChairPos = currentChairPos;
                }
                if (chairs[currentChairPos] != null) {
                    chairs[currentChairPos].setSelectedState(true);
                }
            } else if (msg.what == hideTip) {
                if (tipContainerRl != null) {
                    tipContainerRl.setVisibility(View.GONE);
                }
            } else if (msg.what == EndERrine) {
                if (chairs[resultChairPos] != null) {
                    chairs[resultChairPos].setSelectedState(false);
                }
            } else if (msg.what == PlayChairAnimation) {
                // Example: seat 2 wins with multiple 3 and the user bet 50 under key 3. The reward
                // event carries 150, and three diamonds fly at 0, 250 and 500 ms.
                for (int idx = 0; idx < ChariCount; idx++) {
                    chairs[idx].clearBettingDiamondData();
                }
                if (resultChairPos != -1) {
                    if (chairs[resultChairPos] != null) {
                        PluginBus.INSTANCE.get().post(new ITurnChairClient_chairChangeState_EventArgs(true));
                        chairs[resultChairPos].startChairAnimation();
                        int index = resultChairPos + 1;
                        int multiple = chairs[resultChairPos].getMultiple();
                        if (betInfoMap != null && betInfoMap.get(index) != null && betInfoMap.get(index) > 0) {
                            long userRewardDiamond = multiple * betInfoMap.get(index);
                            PluginBus.INSTANCE.get().post(new ITurnChairClient_updateUserDiamondInfo_EventArgs(userRewardDiamond));
                            //播放动画
                            playDiamondFlyAnimation(playDiamondAnimIndex, resultChairPos);
                            playDiamondAnimIndex++;
                            sendEmptyMessageDelayed(playDiamondContinue, 250);
                        }
                    }
                }
            } else if (msg.what == playDiamondContinue) {
                // Plays the next image; after the third (index 2), the counter returns to 0 and no
                // more are scheduled.
                playDiamondFlyAnimation(playDiamondAnimIndex, resultChairPos);
                playDiamondAnimIndex++;
                if (playDiamondAnimIndex < 3) {
                    sendEmptyMessageDelayed(playDiamondContinue, 250);
                } else {
                    playDiamondAnimIndex = 0;
                }
            } else if (msg.what == queryTurnChairLottery) {
                ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairLottery(roundId);
            } else if (msg.what == requeryTurnChairMain) {
                // A true getQueryTurnChairMainState counts as the query not having succeeded. The
                // first and second failed checks retry; the third shows the timeout toast, resets
                // the count and stops retrying.
                if (ICoreManagerBase.getCore(ITurnChairCore.class).getQueryTurnChairMainState()) {
                    MLog.info(TAG, "wwd QueryTurnChairMainState can't success!");
                    requeryTurnChairMainCount++;
                    if (requeryTurnChairMainCount > 2) {
                        requeryTurnChairMainCount = 0;
                        Toast.makeText(context, "请求超时", 0).show();
                    } else {
                        sendEmptyMessageDelayed(requeryTurnChairMain, recheckTimeOut);
                        ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairMain();
                    }
                }
            } else if (msg.what == ResultFailure) {
                if (chairs[resultFailureIndex] != null)
                    chairs[resultFailureIndex].setSelectedState(false);
            }
        }
    };
}
