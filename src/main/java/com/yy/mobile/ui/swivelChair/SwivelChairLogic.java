/*
 * Drives one swivel-chair round from heartbeat events. setGameTime loads the round length and id.
 * Each heartbeat counts the remaining time down, maps it to a betting, middle or lottery phase,
 * and posts an updateUI event with that phase and its countdown. During betting it also asks the
 * turn-chair core for popularity and vote counts. setGameState clears the counters and posts a
 * game-end event on pause, and re-queries the main game info when a paused game runs again.
 */
package com.yy.mobile.ui.swivelChair;

import com.duowan.mobile.entlive.events.ITurnChairClient_gameEnd_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onSwivelChairHeartBeat_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUI_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.turnchair.ITurnChairCore;

public class SwivelChairLogic implements EventCompat {
    private static final String TAG = "SwivelChairLogic";
    /**
     * Phase last posted (GAME_USER_BETTING, GAME_ERINE or GAME_LOTTERY_RESULT), or -1 for none;
     * the heartbeat checks it so a phase's countdown is set only when that phase is entered.
     */
    private int currentGameSate = -1;//场景
    private static final int QueryTime = 5;
    /**
     * 游戏三种状态
     **/
    public static final int GAME_USER_BETTING = 0;//用户押注
    public static final int GAME_ERINE = 1;//二饼
    public static final int GAME_LOTTERY_RESULT = 2;//转椅开奖状态
    public static final int GAME_RUN = 3;//游戏正在进行
    public static final int GAME_PAUSE = 4;//游戏结束
    public static final int GAME_INIT = 5;//初始化状态
    public static final int INITGAME = -1;//初始未赋值状态

    private int gameState = GAME_INIT;//开始为未开始情况
    private int updateDataCountDown = 5;//查询总票数，热度数量频率


    private int currentCountDown = 0;//当前游戏阶段的剩余时长（下注时间 二饼时间 开奖时间）
    private int mGameTime = 0;//游戏总时长
    private TimeHeartBeatManager timeHeartBeatManager = null;
    private boolean gameIsEnd = false;    //游戏是否结束
    private String roundId;            //场次ID

    private EventBinder mSwivelChairLogicSniperEventBinder;

    public SwivelChairLogic() {
        ICoreManagerBase.addClient(this);//添加IClient
    }

    public void onDestroy() {
        if (timeHeartBeatManager != null && timeHeartBeatManager.isRunTimerTask()) {
            timeHeartBeatManager.cancel();
        }
        ICoreManagerBase.removeClient(this);//移除IClient
    }

    private void queryData() {
        //查询热度及投票数量
        ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairPapular(roundId);
    }

    /**
     * Starts a round in which time is the number of heartbeats left. An existing heartbeat manager
     * is restarted, while the first call only constructs one.
     */
    public void setGameTime(int time, String round) {
        mGameTime = time;
        roundId = round;
        gameState = GAME_RUN;
        if (timeHeartBeatManager == null) {
            timeHeartBeatManager = new TimeHeartBeatManager();
        } else {
            timeHeartBeatManager.start();
        }
    }

    @Override
    public void onEventBind() {
        if (mSwivelChairLogicSniperEventBinder == null) {
            mSwivelChairLogicSniperEventBinder = new SwivelChairLogic$$EventBinder();
        }
        mSwivelChairLogicSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mSwivelChairLogicSniperEventBinder != null) {
            mSwivelChairLogicSniperEventBinder.unBindEvent();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSwivelChairHeartBeat(ITurnChairClient_onSwivelChairHeartBeat_EventArgs args) {
        onSwivelChairHeartBeat();
    }


    /**
     * With mGameTime as the ticks left: above 10 is betting with countdown mGameTime-10, 6 to 10
     * is the middle phase with countdown mGameTime-5, and 1 to 5 is the lottery with countdown
     * mGameTime. Example: starting at 15 gives betting counting 5 down to 1, then at 10 the middle
     * phase from 5, then at 5 the lottery from 5.
     */
    public void onSwivelChairHeartBeat() {
        if (mGameTime > 0) {
            if (mGameTime > 10 && currentGameSate != 0) {
                currentGameSate = GAME_USER_BETTING;
                currentCountDown = mGameTime - 10;
            } else if (mGameTime < 11 && mGameTime > 5 && currentGameSate != 1) {
                currentGameSate = GAME_ERINE;
                currentCountDown = mGameTime - 5;
            } else if (mGameTime < 6 && currentGameSate != 2) {
                currentGameSate = GAME_LOTTERY_RESULT;
                currentCountDown = mGameTime;
            }
            // updateDataCountDown starts at 5 and each reset is followed by the decrement, so the
            // first query comes on the fifth betting tick and later ones on every fourth tick.
            if (currentGameSate == GAME_USER_BETTING) {//只有投注开始才显示数据->每5秒查询一次
                if (updateDataCountDown == 1) {
                    updateDataCountDown = 5;
                    queryData();
                }
                updateDataCountDown--;
            }

            PluginBus.INSTANCE.get().post(new ITurnChairClient_updateUI_EventArgs(currentGameSate, currentCountDown));
            currentCountDown--;
            mGameTime--;

            // Clearing the flag on a positive tick lets the next time the countdown reaches zero
            // post another gameEnd(false); without it, zero ticks post that event only once.
            if (gameIsEnd) {
                gameIsEnd = false;
            }
        } else {
            if (!gameIsEnd) {//游戏是否结束标识（允许游戏结束操作）
                gameIsEnd = true;
                PluginBus.INSTANCE.get().post(new ITurnChairClient_gameEnd_EventArgs(false));
            }
        }
    }

    /**
     * 设置游戏场景。
     */
    public void setGameState(int gameState) {
        if (this.gameState == GAME_PAUSE && gameState == GAME_RUN) {//从结束状态恢复为进行状态，重新查询游戏信息
            ICoreManagerBase.getCore(ITurnChairCore.class).queryTurnChairMain();
        }

        if (gameState == GAME_PAUSE) {//设置游戏结束状态
            if (timeHeartBeatManager != null) {
                timeHeartBeatManager.cancel();
            }
            mGameTime = 0;
            currentGameSate = -1;
            currentCountDown = 0;
            //进行结束游戏操作
            PluginBus.INSTANCE.get().post(new ITurnChairClient_gameEnd_EventArgs(true));
        }

        // Assigned last because the resume check above compares against the previous state.
        this.gameState = gameState;
    }
}
