/*
 * Drives the big winner screen. onViewCreated builds three delegates around the views (seat zone,
 * play, watch), binds the bus handlers and sets the starting button state; onDestroyView disposes
 * them in turn. mIsWatchMode routes the server's events: the status, seat, action and
 * winner-result events are ignored while watching, and the watch record answer is ignored while
 * playing. The seat flip animations report back through onSeatLotteryAnim. That handler reveals
 * each score, and after the last seat it ends the round and returns a watcher to play mode. The
 * public methods let the delegates reach the views and each other.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResults;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameStatusChanged_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnUpdateSeatInfo_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWatchRecordRsp_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWinnerResultNotify_EventArgs;
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.WinnerHistoryComponent;
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.WinnerSeatAnimStep;
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.WinnerSeatZone;
import com.yy.mobile.ui.turntable.v2.event.BigWinner_OnSeatLotteryAnim_EventArgs;
import com.yyproto.utils.FP;

/**
 * 大赢家: nine players matched by the server draw one after another (their seats flip in turn
 * and show their scores); the highest score takes all. A user plays (GamePlayDelegate) or watches
 * a round (GameWatchDelegate); the history button opens the all / my history pages.
 */
public class BigWinnerComponent extends Component {
    /**
     * Index of the ninth seat; seats run from 0 to 8, so this seat's STOP step marks the end of a
     * round.
     */
    private static final int LAST_SEAT = 8;

    public TextView mStartBtn;
    public View mCancelBtn;
    public View mStartWatchBtn;
    public View mCancelWatchBtn;
    private TextView mBroadcastTv;
    private WinnerSeatZone mSeatZone;
    private WinnerSeatZoneDelegate mSeatZoneDelegate;
    private GamePlayDelegate mPlayDelegate;
    private GameWatchDelegate mWatchDelegate;
    /**
     * Set only through watchMode, which also tells the seat zone, so the two always agree.
     */
    private boolean mIsWatchMode;
    private EventBinder mBigWinnerComponentSniperEventBinder;

    public static BigWinnerComponent newInstance() {
        return new BigWinnerComponent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.component_big_winner, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStartBtn = view.findViewById(R.id.winner_start_btn);
        mCancelBtn = view.findViewById(R.id.winner_cancel_btn);
        mStartWatchBtn = view.findViewById(R.id.winner_start_watch_btn);
        mCancelWatchBtn = view.findViewById(R.id.winner_cancel_watch_btn);
        mBroadcastTv = view.findViewById(R.id.winner_broadcast);
        mSeatZone = view.findViewById(R.id.winner_seat_zone);
        view.findViewById(R.id.winner_history_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistory();
            }
        });
        // The delegates need the views found above, so they are made only after them, and each
        // gets onInit before the events are bound.
        mSeatZoneDelegate = new WinnerSeatZoneDelegate(mSeatZone);
        mPlayDelegate = new GamePlayDelegate(this);
        mWatchDelegate = new GameWatchDelegate(this);
        mSeatZoneDelegate.onInit();
        mPlayDelegate.onInit();
        mWatchDelegate.onInit();
        // The binder is kept across views and reused; binding here and unbinding in onDestroyView
        // ties the handlers to the view's life.
        if (mBigWinnerComponentSniperEventBinder == null) {
            mBigWinnerComponentSniperEventBinder = new BigWinnerComponent$$EventBinder();
        }
        mBigWinnerComponentSniperEventBinder.bindEvent(this);
        // Runs after binding and after every delegate's onInit, so the first button state is set
        // with all parts ready.
        resetGameStatus();
    }

    private void showHistory() {
        // Only one history component is ever added. The back stack entry lets Back remove it, and
        // commitAllowingStateLoss lets the tap go through even after the state was saved.
        if (getChildFragmentManager().findFragmentByTag(WinnerHistoryComponent.TAG_HISTORY_COMPONENT) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.winner_history_container, WinnerHistoryComponent.newInstance(), WinnerHistoryComponent.TAG_HISTORY_COMPONENT)
                    .addToBackStack(null).commitAllowingStateLoss();
        }
    }

    /** The buttons and the broadcast as the game status stands; a watcher gets none of the play buttons. */
    public void resetGameStatus() {
        if (mIsWatchMode) {
            mPlayDelegate.hideAllBtn();
        } else {
            mPlayDelegate.reset();
        }
        // The watch buttons are reset in both modes, and start and watch are enabled again.
        mWatchDelegate.reset();
        startAndWatchBtnEnable(true);
    }

    /** Stops a round's flips and clears the seats; a player sees the seats the server last gave. */
    public void resetGameView() {
        mSeatZoneDelegate.stopLotteryAnim();
        if (!mIsWatchMode) {
            mSeatZoneDelegate.updateAllSeatInfo();
        }
    }

    public void startAndWatchBtnEnable(boolean enable) {
        mStartBtn.setEnabled(enable);
        mStartWatchBtn.setEnabled(enable);
    }

    public void startWinnerLottery() {
        mSeatZoneDelegate.startLotteryAnim();
    }

    public void fillDataIntoAllBackSideScoreList() {
        mSeatZoneDelegate.fillDataIntoAllBackSideScoreList();
    }

    public void updateBroadcast(String text) {
        mBroadcastTv.setText(text);
    }

    public void updateWatchSeatInfo() {
        mSeatZoneDelegate.updateWatchSeatInfo();
    }

    public void watchMode(boolean isWatchMode) {
        mIsWatchMode = isWatchMode;
        // The seat zone is told too, so its drawing matches the mode.
        mSeatZoneDelegate.watchMode(isWatchMode);
    }

    @BusEvent
    public void onGameStatusChanged(BigWinner_OnGameStatusChanged_EventArgs args) {
        if (mIsWatchMode) {
            return;
        }
        mPlayDelegate.updateBtn();
        mPlayDelegate.updateBoradcast();
        // Status 2 also refreshes every seat and starts the countdown; other statuses only update
        // the buttons and the broadcast.
        if (args.getStatus() == 2) {
            mSeatZoneDelegate.updateAllSeatInfo();
            mPlayDelegate.startCountdown();
        }
    }

    @BusEvent
    public void onUpdateSeatInfo(BigWinner_OnUpdateSeatInfo_EventArgs args) {
        if (!mIsWatchMode) {
            mSeatZoneDelegate.updateAllSeatInfo();
        }
    }

    @BusEvent
    public void onGameActionResult(BigWinner_OnGameActionResult_EventArgs args) {
        if (mIsWatchMode) {
            return;
        }
        // A failed action shows a toast, but either way start and watch are enabled again and the
        // buttons are redrawn from the current state.
        if (args.getResult() != 0) {
            toast("操作失败，请稍后再试");
        }
        startAndWatchBtnEnable(true);
        mPlayDelegate.updateBtn();
        mPlayDelegate.updateBoradcast();
    }

    @BusEvent
    public void onWinnerResultNotify(BigWinner_OnWinnerResultNotify_EventArgs args) {
        if (!mIsWatchMode) {
            mPlayDelegate.startBigWinnerGame();
        }
    }

    @BusEvent
    public void onWatchRecordRsp(BigWinner_OnWatchRecordRsp_EventArgs args) {
        if (!mIsWatchMode) {
            return;
        }
        BigWinnerResults results = args.getResults();
        // A null answer, or one with no results, ends watching with a toast; any non-empty result
        // list starts the playback.
        if (results == null || FP.empty(results.bigWinnerResults)) {
            toast("暂无可观看的比赛");
            mWatchDelegate.stopWatch();
        } else {
            mWatchDelegate.onStartWatchGame();
        }
    }

    /** A seat shows its score once its back is up; after the last seat the round is over and the seats can be flipped by hand. */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onSeatLotteryAnim(BigWinner_OnSeatLotteryAnim_EventArgs args) {
        // ANIM_STEP_FRONT_BACK comes once per seat, so the scores and the top label update seat by
        // seat; steps other than this and the last seat's STOP are ignored.
        if (args.getStep() == WinnerSeatAnimStep.ANIM_STEP_FRONT_BACK) {
            mSeatZoneDelegate.showWinnerScore(args.getIndex());
            mSeatZoneDelegate.updateWinnerTopLabel(args.getIndex());
        } else if (args.getStep() == WinnerSeatAnimStep.ANIM_STEP_STOP && args.getIndex() == LAST_SEAT) {
            for (int i = 0; i <= LAST_SEAT; i++) {
                mSeatZone.getSeatByIndex(i).setEnableFlip(true);
            }
            // A finished watched round puts the screen back in play mode: watch mode goes off, the
            // cancel-watch button is hidden, the join button is shown, and start and watch are
            // enabled.
            if (mIsWatchMode) {
                watchMode(false);
                mWatchDelegate.hideCancelWatchBtn();
                mPlayDelegate.showJoinBtn();
                startAndWatchBtnEnable(true);
            }
            updateBroadcast("比赛结束");
        }
    }

    @Override
    public void onDestroyView() {
        // The delegates are disposed and the handlers unbound before super, so no bus event
        // reaches a delegate whose views are going away.
        mPlayDelegate.onDispose();
        mWatchDelegate.onDispose();
        mSeatZoneDelegate.onDispose();
        if (mBigWinnerComponentSniperEventBinder != null) {
            mBigWinnerComponentSniperEventBinder.unBindEvent();
        }
        super.onDestroyView();
    }
}
