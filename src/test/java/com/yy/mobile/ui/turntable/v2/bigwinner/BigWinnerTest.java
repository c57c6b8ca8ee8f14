/*
 * Tests the big winner tab against a faked server. Requests replaces the core so outgoing calls
 * are only recorded as strings, server posts the replies on RxBus, and the test clock stands in
 * for the computation scheduler, stepped by seconds and seatsTurn. openBigWinner has to run in
 * this order: install the clock, register the core, start the host and log in, add the gift
 * config, subscribe to the seat flip steps, then build the activity and open the winner tab. close
 * undoes these steps.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner;

import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.TurnTableAttachedActivity;
import com.yy.mobile.ui.turntable.Treasures;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerCoreImpl;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResult;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResults;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameStatusChanged_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnQueryHistoryRsp_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnUpdateSeatInfo_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWatchRecordRsp_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWinnerResultNotify_EventArgs;
import com.yy.mobile.ui.turntable.v2.TurnTableFragment;
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.HistoryFragment;
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.HistoryScoreListItem;
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.WinnerHistoryComponent;
import com.yy.mobile.ui.turntable.v2.event.BigWinner_OnSeatLotteryAnim_EventArgs;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ui.widget.ControlTouchViewPager;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.gift.GiftConfigParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The big winner as the turntable's second tab. Its clocks (the countdown, the seats' turns, the
 * buttons' click windows) run on the test's clock; the seats' flips on the main thread's frames.
 */
@RunWith(RobolectricTestRunner.class)
public class BigWinnerTest {
    /**
     * Seat scores in seat order. The highest, 90, is at index 3, which the first test expects to
     * be the only seat marked top; each score divided by ten is that seat's gift count.
     */
    private static final int[] SCORES = {10, 40, 20, 90, 30, 50, 60, 70, 80};
    /**
     * The list is static because CoreFactory creates Requests from its class, so an instance can
     * reach no test-held list. It is cleared before each test.
     */
    static final List<String> requests = new ArrayList<>();

    /**
     * Only the three outgoing requests are overridden; everything else keeps the BigWinnerCoreImpl
     * behaviour.
     */
    public static class Requests extends BigWinnerCoreImpl {
        @Override
        public void startGameMatching() {
            requests.add("start");
        }

        @Override
        public void startWatch() {
            requests.add("watch");
        }

        @Override
        public void queryHistory(int type) {
            requests.add("history " + type);
        }
    }

    /**
     * Time on this scheduler moves only when the test advances it, so countdowns and seat turns
     * happen exactly when the test asks for them.
     */
    private final TestScheduler clock = new TestScheduler();
    private final List<String> steps = new ArrayList<>();
    private ActivityController<TurnTableAttachedActivity> controller;
    private Disposable stepRecorder;
    private View root;

    @Before
    public void openBigWinner() {
        // Every lookup of the computation scheduler returns the test clock. This must happen
        // before the activity is built so that its timers are created on the clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        requests.clear();
        CoreFactory.registerCoreClass(IBigWinnerCore.class, Requests.class);
        Host.start();
        LoginUtil.login(7);
        ExternalPaidGiftConfig rose = new ExternalPaidGiftConfig();
        rose.type = 21;
        rose.name = "玫瑰";
        rose.iconPath = "";
        // Gift type 21 is the id that round puts in every result's giftVector, so the seat cards
        // can show a gift count for it.
        GiftConfigParser.getInstance().addExternalGiftConfig(Collections.singletonList(rose), false);
        // Each seat flip event is recorded as "index:step", e.g. "0:2" for seat 0's third step.
        stepRecorder = PluginBus.INSTANCE.get().register(BigWinner_OnSeatLotteryAnim_EventArgs.class)
                .subscribe(e -> steps.add(e.getIndex() + ":" + e.getStep()));
        controller = Robolectric.buildActivity(TurnTableAttachedActivity.class).setup();
        // Flushes the main looper so the turntable fragment is attached before it is looked up by
        // tag.
        Treasures.idle(0);
        TurnTableFragment turnTable = (TurnTableFragment) controller.get().getSupportFragmentManager().findFragmentByTag(TurnTableFragment.TAG);
        root = turnTable.getView();
        // The big winner is the second tab, so each test begins by tapping it and letting the
        // tab's views settle for 100 ms.
        tap(R.id.turntable_tab_winner);
        Treasures.idle(100);
    }

    @After
    public void close() {
        // The activity is torn down before the recorder is disposed and the schedulers are reset,
        // so its timers are cancelled while they are still on the test clock.
        controller.pause().stop().destroy();
        stepRecorder.dispose();
        RxJavaPlugins.reset();
        LoginUtil.login(0);
    }

    private void tap(int id) {
        root.findViewById(id).performClick();
        Treasures.idle(0);
    }

    private static void server(Object event) {
        RxBus.getDefault().post(event);
        Treasures.idle(0);
    }

    /**
     * Advances one second at a time and idles after each, so every tick's UI update runs before
     * the next one; seconds(4) yields the countdown texts 3, 2, 1, 0.
     */
    private void seconds(int count) {
        for (int i = 0; i < count; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            Treasures.idle(0);
        }
    }

    private boolean shown(int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds nine results in SCORES order; a score s carries s/10 roses, e.g. 90 carries 9.
     */
    private static BigWinnerResults round(String logo) {
        BigWinnerResults results = new BigWinnerResults();
        for (int score : SCORES) {
            BigWinnerResult result = new BigWinnerResult();
            result.score = score;
            result.logoUrl = logo;
            // The cast binds before the division, so this is integer division in long: 40 becomes
            // 4L.
            result.giftVector.add(new Pair<>(21L, (long) score / 10));
            results.bigWinnerResults.add(result);
        }
        return results;
    }

    /** Seat after seat turns every 2.9 s; the flips follow the frames. */
    private void seatsTurn() {
        // Seat n's turn falls at start + n × 2900 ms, with seat 8 at 23,200 ms. After each turn
        // the main looper runs 1800 ms of frames so that seat's four flip steps finish before the
        // next seat's turn.
        long start = clock.now(TimeUnit.MILLISECONDS);
        for (int seat = 0; seat <= 8; seat++) {
            clock.advanceTimeTo(start + seat * 2900L, TimeUnit.MILLISECONDS);
            Treasures.idle(1800);
        }
    }

    /** The texts as they changed (a text set again as it was is one). */
    private static List<String> changes(List<String> texts) {
        List<String> changes = new ArrayList<>();
        for (String text : texts) {
            if (changes.isEmpty() || !changes.get(changes.size() - 1).equals(text)) {
                changes.add(text);
            }
        }
        return changes;
    }

    /**
     * The expected flip record of a full round: seats 0 to 8, each through steps 0 to 3 in order,
     * 36 entries in all.
     */
    private List<String> allSteps() {
        List<String> all = new ArrayList<>();
        for (int seat = 0; seat <= 8; seat++) {
            for (int step = 0; step <= 3; step++) {
                all.add(seat + ":" + step);
            }
        }
        return all;
    }

    @Test
    public void aMatchedRoundCountsDownThenTheNineSeatsFlipInTurnWithTheirScores() {
        List<String> broadcasts = RoomViews.texts(root, R.id.winner_broadcast);
        assertTrue(text(root, R.id.winner_start_btn).startsWith("我要参与"));
        tap(R.id.winner_start_btn);
        assertEquals(Collections.singletonList("start"), requests);
        assertFalse(root.findViewById(R.id.winner_start_btn).isEnabled());
        // The reply to the start request; the asserts after it show that it swaps the start button
        // for the cancel button.
        server(new BigWinner_OnGameActionResult_EventArgs(0, 1));
        assertTrue(shown(R.id.winner_cancel_btn));
        assertFalse(shown(R.id.winner_start_btn));

        tap(R.id.winner_cancel_btn);
        // The reply to the cancel brings the start button back, and with it the intro broadcast
        // text.
        server(new BigWinner_OnGameActionResult_EventArgs(0, 0));
        assertTrue(shown(R.id.winner_start_btn));
        assertFalse(shown(R.id.winner_cancel_btn));

        // One second passes on the test clock before the start button is tapped again.
        seconds(1);
        tap(R.id.winner_start_btn);
        server(new BigWinner_OnGameActionResult_EventArgs(0, 1));
        Map<String, String> seats = new HashMap<>();
        // A full table: seats keyed "1" to "9", each with an empty value.
        for (int seat = 1; seat <= 9; seat++) {
            seats.put(String.valueOf(seat), "");
        }
        server(new BigWinner_OnUpdateSeatInfo_EventArgs(seats));
        server(new BigWinner_OnGameStatusChanged_EventArgs(2));
        assertFalse(shown(R.id.winner_start_btn) || shown(R.id.winner_cancel_btn));
        // Four seconds carry the countdown from "准备开始 3" to "准备开始 0".
        seconds(4);
        server(new BigWinner_OnWinnerResultNotify_EventArgs(round("")));
        seatsTurn();
        server(new BigWinner_OnGameStatusChanged_EventArgs(4));

        // The intro and matching texts appear twice because of the cancel and restart earlier in
        // the test.
        assertEquals(Arrays.asList("9人依次抽奖，中奖最大者通吃全部奖品", "正在匹配玩家...", "9人依次抽奖，中奖最大者通吃全部奖品",
                "正在匹配玩家...", "准备开始 3", "准备开始 2", "准备开始 1", "准备开始 0", "系统正在抽奖...", "比赛结束"), changes(broadcasts));
        assertEquals(allSteps(), steps);
        View zone = root.findViewById(R.id.winner_seat_zone);
        int[] seatIds = {R.id.seat1, R.id.seat2, R.id.seat3, R.id.seat4, R.id.seat5, R.id.seat6, R.id.seat7, R.id.seat8, R.id.seat9};
        for (int seat = 0; seat <= 8; seat++) {
            View card = zone.findViewById(seatIds[seat]);
            assertEquals(String.valueOf(SCORES[seat]), text(card, R.id.score));
            assertTrue(card.findViewById(R.id.score).getVisibility() == View.VISIBLE);
            assertEquals("x" + SCORES[seat] / 10, text(card, R.id.gift_num));
            // Only the seat with the highest score, index 3 with 90, has its top marker fully
            // opaque.
            assertEquals(seat == 3 ? 1f : 0f, card.findViewById(R.id.top).getAlpha(), 0.01f);
        }
        assertTrue(text(root, R.id.winner_start_btn).startsWith("再玩一局"));
    }

    @Test
    public void aWatchedRoundCountsDownAndFlipsUntilTheWatcherLeaves() {
        List<String> broadcasts = RoomViews.texts(root, R.id.winner_broadcast);
        tap(R.id.winner_start_watch_btn);
        assertEquals(Collections.singletonList("watch"), requests);
        server(new BigWinner_OnWatchRecordRsp_EventArgs(round("")));
        assertTrue(shown(R.id.winner_cancel_watch_btn));
        assertFalse(shown(R.id.winner_start_btn));
        seconds(4);
        // After the countdown, triggerActions runs the actions already due at the current time,
        // which starts seat 0's turn; the 1800 ms idle then plays its four flips.
        clock.triggerActions();
        Treasures.idle(1800);
        assertEquals(Arrays.asList("0:0", "0:1", "0:2", "0:3"), steps);

        tap(R.id.winner_cancel_watch_btn);
        Treasures.idle(4000);
        // Five more seconds would reach later seats' turns, but the steps stay at 4, so leaving
        // stopped the round.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        Treasures.idle(100);
        assertEquals(4, steps.size());
        assertFalse(shown(R.id.winner_cancel_watch_btn));
        assertTrue(shown(R.id.winner_start_btn));
        assertEquals(Arrays.asList("准备开始 3", "准备开始 2", "准备开始 1", "准备开始 0", "9人依次抽奖，中奖最大者通吃全部奖品"), changes(broadcasts));
    }

    @Test
    public void withNoRoundToWatchTheWatcherIsToldAndCanPlay() {
        tap(R.id.winner_start_watch_btn);
        // An empty result set means there is nothing to watch: a toast is shown and the buttons go
        // back to their idle state.
        server(new BigWinner_OnWatchRecordRsp_EventArgs(new BigWinnerResults()));
        assertEquals("暂无可观看的比赛", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.winner_cancel_watch_btn));
        assertTrue(shown(R.id.winner_start_btn));
        assertTrue(root.findViewById(R.id.winner_start_watch_btn).isEnabled());
    }

    @Test
    public void theHistoryPagesShowAllRoundsAndTheUsersOwnOverTheTabs() {
        tap(R.id.winner_history_entry);
        Treasures.idle(100);
        assertFalse(shown(R.id.turntable_tabs));
        // Both history queries are sent when the history opens; containsAll accepts them in either
        // order.
        assertTrue(requests.containsAll(Arrays.asList("history 0", "history 1")));
        // Tab 0 gets one round and tab 1 an empty list, so one page shows scores and the other
        // shows its empty view.
        server(new BigWinner_OnQueryHistoryRsp_EventArgs(0, Collections.singletonList(round(""))));
        server(new BigWinner_OnQueryHistoryRsp_EventArgs(1, Collections.emptyList()));

        List<String> scores = new ArrayList<>();
        WinnerHistoryComponent history = null;
        for (Fragment fragment : allFragments()) {
            if (fragment instanceof WinnerHistoryComponent) {
                history = (WinnerHistoryComponent) fragment;
            }
            if (fragment instanceof HistoryFragment) {
                // Each page fragment carries its tab in the "tab" argument, which decides what is
                // checked on it.
                int tab = fragment.getArguments().getInt("tab");
                View page = fragment.getView();
                if (tab == WinnerHistoryComponent.TAB_HISTORY) {
                    collectScores(page, scores);
                } else {
                    assertTrue(page.findViewById(R.id.history_empty).getVisibility() == View.VISIBLE);
                }
            }
        }
        // Scores come back in SCORES order because collectScores walks the page's views in child
        // order.
        assertEquals(Arrays.asList("积分：10", "积分：40", "积分：20", "积分：90", "积分：30", "积分：50", "积分：60", "积分：70", "积分：80"), scores);

        tap(R.id.my_history_btn);
        // The my-history button moves the pager to the user's own tab.
        assertEquals(WinnerHistoryComponent.TAB_MY_HISTORY, ((ControlTouchViewPager) history.getView().findViewById(R.id.container)).getCurrentItem());
        tap(R.id.back_btn);
        Treasures.idle(100);
        assertTrue(shown(R.id.turntable_tabs));
    }

    /**
     * Breadth-first walk from the activity's fragment manager, appending each fragment's children
     * to the queue, so nested pages are found.
     */
    private List<Fragment> allFragments() {
        List<Fragment> all = new ArrayList<>();
        List<Fragment> todo = new ArrayList<>(controller.get().getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment fragment = todo.remove(0);
            all.add(fragment);
            todo.addAll(fragment.getChildFragmentManager().getFragments());
        }
        return all;
    }

    /**
     * Depth-first over the view tree. It records the score text of each HistoryScoreListItem and
     * does not descend into that item.
     */
    private static void collectScores(View view, List<String> scores) {
        if (view instanceof HistoryScoreListItem) {
            scores.add(((TextView) view.findViewById(R.id.score)).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectScores(group.getChildAt(i), scores);
            }
        }
    }
}
