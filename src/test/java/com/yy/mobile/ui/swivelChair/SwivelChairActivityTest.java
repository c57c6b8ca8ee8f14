/*
 * Tests SwivelChairActivity opened through LiveNavigationUtils, as the host opens it.
 * RecordingTurnChairCore is registered for ITurnChairCore and records each query before passing it
 * to super. The tests answer queries by posting turn-chair event args on PluginBus, then read the
 * game's state through view ids, the chair containers and the chip list. View timing moves by
 * idling the main looper with idle. waitFor keeps the looper's clock in step with wall-clock time,
 * because the round clock ticks on a timer thread. The Choreographer is paused so that animations
 * advance frame by frame with that clock.
 */
package com.yy.mobile.ui.swivelChair;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBetting_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairLottery_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMain_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMyRecord_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairPublic_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairRecord_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairUserInfo_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.turnchair.ITurnChairCore;
import com.yymobile.core.turnchair.TurnChairCoreImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The swivel-chair game, opened as the host's navigation opens it; the turn-chair server's answers
 * come as the events the game listens to, its round clock is the game's own one-second timer.
 */
@RunWith(RobolectricTestRunner.class)
public class SwivelChairActivityTest {
    /**
     * Logged in before each test, so the expected queries carry 77, e.g. "userInfo 77".
     */
    private static final long UID = 77;
    /**
     * A synchronized list because queries can be added from the round clock's timer thread. Reads
     * that iterate hold the list's lock, as a synchronized list needs for iteration and streaming.
     */
    static final List<String> queries = Collections.synchronizedList(new ArrayList<>());
    static final List<String> webPages = new ArrayList<>();

    /** The turn-chair server stand-in, with its queries recorded. */
    public static class RecordingTurnChairCore extends TurnChairCoreImpl {
        @Override
        public void queryTurnChairMain() {
            queries.add("main");
            super.queryTurnChairMain();
        }

        @Override
        public void queryTurnChairUserInfo(long uid) {
            queries.add("userInfo " + uid);
            super.queryTurnChairUserInfo(uid);
        }

        @Override
        public void queryTurnChairPapular(String roundId) {
            queries.add("papular " + roundId);
            super.queryTurnChairPapular(roundId);
        }

        @Override
        public void queryTurnChairLottery(String roundId) {
            queries.add("lottery " + roundId);
            super.queryTurnChairLottery(roundId);
        }

        @Override
        public void queryTurnChairPublic() {
            queries.add("public");
            super.queryTurnChairPublic();
        }

        @Override
        public void queryTurnChairRecord() {
            queries.add("record");
            super.queryTurnChairRecord();
        }

        @Override
        public void queryTurnChairMyRecord(long uid, int pageNo, int pageNum) {
            queries.add("myRecord " + uid + " " + pageNo + " " + pageNum);
            super.queryTurnChairMyRecord(uid, pageNo, pageNum);
        }

        @Override
        public void queryTurnChairBetting(long uid, int type, String roundId, Map<Integer, Integer> betInfo) {
            queries.add("betting " + uid + " " + type + " " + roundId + " " + betInfo);
            super.queryTurnChairBetting(uid, type, roundId, betInfo);
        }
    }

    /**
     * Null until open() runs, which close() checks.
     */
    private ActivityController<SwivelChairActivity> controller;
    private SwivelChairActivity activity;

    @Before
    public void start() {
        queries.clear();
        webPages.clear();
        CoreFactory.registerCoreClass(ITurnChairCore.class, RecordingTurnChairCore.class);
        // frames (animations) follow the clock, as on a device, rather than run to their end at once
        ShadowChoreographer.setPaused(true);
        Host.start();
        LoginUtil.login(UID);
    }

    @After
    public void close() {
        // Skips the teardown when open() never ran or the activity is already destroyed.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the game as the host's navigation does, then lets the game panel come (500 ms). */
    private void open() {
        Application app = RuntimeEnvironment.getApplication();
        LiveNavigationUtils.toSwivelChairActivity(app);
        // Takes the intent that navigation started and builds the activity from it, so whatever
        // the navigation put into the intent reaches the activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SwivelChairActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(SwivelChairActivity.class, intent).setup();
        activity = controller.get();
        idle(500);
    }

    private static void post(Object event) {
        PluginBus.INSTANCE.get().post(event);
        // 50 ms after each post lets the UI work the event queued on the main looper run.
        idle(50);
    }

    private static void idle(long millis) {
        // idleFor runs the main-looper tasks that fall due within that span of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper's clock along with real time (the round clock is a timer thread) until
     * the condition holds.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        // Each pass sleeps 20 ms of real time, then moves the looper's clock by the real time that
        // passed, so both clocks advance together while the timer thread ticks. It fails after 20
        // s of wall-clock time.
        long last = System.currentTimeMillis();
        long end = last + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            long now = System.currentTimeMillis();
            idle(now - last);
            last = now;
        }
    }

    private static long count(String query) {
        synchronized (queries) {
            // Counts exact matches only, e.g. "main" and not "myRecord ...".
            return queries.stream().filter(query::equals).count();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean loading() {
        // The game view is the container's first child. Loading means an SCLoadingView is among
        // its direct children.
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.view_container_rl)).getChildAt(0);
        for (int i = 0; i < game.getChildCount(); i++) {
            if (game.getChildAt(i) instanceof SCLoadingView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the arguments as key/value pairs. An odd count throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Seven anchors, given in reverse order (the game sorts them by rank); rank r pays r + 1 times. */
    private static void answerRound(int phase, int leftTime) {
        // Rank r gets multiple r + 1, e.g. rank 4 pays 5. The round id is "r1" and the chips are
        // 10, 100 and 1000, at chip positions 0 to 2.
        ArrayList<Map<String, String>> bankers = new ArrayList<>();
        for (int rank = 7; rank >= 1; rank--) {
            bankers.add(map("rank", "" + rank, "nick", "anchor" + rank, "icon", "", "multiple", "" + (rank + 1)));
        }
        post(new ITurnChairClient_onTurnChairMain_EventArgs(0, "r1", phase, leftTime, bankers,
                new ArrayList<>(Arrays.asList(10, 100, 1000))));
    }

    private static void answerUser(long diamonds, Map<Integer, Integer> bets) {
        // The fourth argument is today's income (30 in the first test), and it is zero here.
        post(new ITurnChairClient_onTurnChairUserInfo_EventArgs(0, UID, diamonds, 0, 0, 0, bets));
    }

    /** The chair view at a chair index (the layout places chair n in a container of its own). */
    private View chair(int index) {
        // Maps chair index to container, e.g. index 0 to container_5 and index 3 to container_3.
        // The tests pair chair index i with rank and bet key i + 1: chair 0 bets key 1, and rank 4
        // stops on chair 3.
        int[] containers = {R.id.chairPos_container_5, R.id.chairPos_container_4, R.id.chairPos_container_6,
                R.id.chairPos_container_3, R.id.chairPos_container_0, R.id.chairPos_container_1,
                R.id.chairPos_container_2};
        return ((ViewGroup) activity.findViewById(containers[index])).getChildAt(0);
    }

    private void touchChair(int index) {
        View target = chair(index).findViewById(R.id.chair_contair_ll);
        // A down and an up at (0, 0) go through dispatchTouchEvent, so the chair's touch handling
        // sees a whole tap.
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(50);
    }

    /** The chairs lit (as the spin passes or stops on them). */
    private List<Integer> litChairs() {
        List<Integer> lit = new ArrayList<>();
        for (int index = 0; index < 7; index++) {
            // A chair counts as lit while its selected image is VISIBLE.
            if (chair(index).findViewById(R.id.chair_riv_selected).getVisibility() == View.VISIBLE) {
                lit.add(index);
            }
        }
        return lit;
    }

    private static List<String> bets() {
        List<String> bets = new ArrayList<>();
        synchronized (queries) {
            for (String query : queries) {
                if (query.startsWith("betting")) {
                    bets.add(query);
                }
            }
        }
        return bets;
    }

    /** Lays the list out in an area of about ten rows. */
    private static void lay(View list) {
        // An exact 1080 by 400 measure and layout make the ListView build its rows and know its
        // scroll position. Without them, setSelection would not reach the end of the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
    }

    private void pickChip(int position) {
        RecyclerView chips = (RecyclerView) activity.findViewById(R.id.betting_btn_list);
        // findViewHolderForAdapterPosition needs the chip list laid out, otherwise it returns
        // null. Position 2 is the 1000 chip.
        chips.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_bg).performClick();
        idle(50);
    }

    @Test
    public void showsBalanceRecordsMarqueeHelpAndMyRecord() {
        // Registered in this test only, so that the help link is recorded.
        CoreApiManager.getInstance().registerApi(NavigationUtilApi.class,
                (Context context, String url, String title) -> webPages.add(title + " " + url));
        open();
        assertTrue(queries.contains("userInfo 77"));
        // A balance of 500 and today's income of 30 fill the two counters.
        post(new ITurnChairClient_onTurnChairUserInfo_EventArgs(0, UID, 500, 30, 0, 0, new HashMap<>()));
        assertEquals("我的碎钻 500", text(R.id.turnchair_blue_diamond));
        assertEquals("今日收益 30", text(R.id.turnchair_today_diamond));

        // the first round answer takes the loading view away and asks for the marquee's messages
        assertTrue(queries.contains("main"));
        assertTrue(loading());
        answerRound(1, 40);
        assertFalse(loading());
        assertTrue(queries.contains("public"));
        ArrayList<Map<String, String>> publics = new ArrayList<>();
        // The markup tags are removed from the marquee text.
        publics.add(map("msg", "<b>anchor3</b> paid 4 times"));
        post(new ITurnChairClient_onTurnChairPublic_EventArgs(0, publics));
        SwivelChairMarque marquee = (SwivelChairMarque) activity.findViewById(R.id.turnchair_marque_layout);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        assertEquals("anchor3 paid 4 times", ((TextView) marquee.getChildAt(0)).getText().toString());

        // the public records open from their handle
        activity.findViewById(R.id.turnchair_history_text_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_layout).getVisibility());
        assertTrue(queries.contains("record"));
        ArrayList<Map<String, String>> records = new ArrayList<>();
        records.add(map("nick", "anchor2", "multiple", "3", "icon", ""));
        records.add(map("nick", "anchor5", "multiple", "6", "icon", ""));
        post(new ITurnChairClient_onTurnChairRecord_EventArgs(0, records));
        GridView grid = (GridView) activity.findViewById(R.id.history_gridview);
        // Two columns with one cell per record. Multiple "3" is shown with the game's suffix.
        assertEquals(2, grid.getNumColumns());
        assertEquals(2, grid.getAdapter().getCount());
        TextView firstMultiple = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.record_multiple);
        assertEquals("3倍", firstMultiple.getText().toString());

        activity.findViewById(R.id.turnchair_help_btn).performClick();
        assertEquals(Arrays.asList("玩法流程 https://web.example/tasksystem/ruleOfHappySwivelChair.html"), webPages);

        // "my record": the first page of 20, then its rows
        activity.findViewById(R.id.turnchair_reward_btn).performClick();
        idle(50);
        SwivelChairMyRecord myRecord = (SwivelChairMyRecord) activity.getSupportFragmentManager()
                .findFragmentByTag("SwivelChairMyRecord");
        // The first page of my record is asked for: page 1, 20 rows.
        assertTrue(queries.contains("myRecord 77 1 20"));
        ArrayList<Map<String, String>> mine = new ArrayList<>();
        mine.add(map("time", "12:00", "betNum", "100", "resNum", "300", "multiple", "3"));
        post(new ITurnChairClient_onTurnChairMyRecord_EventArgs(0, mine));
        ListView list = ((PullToRefreshListView) myRecord.getView().findViewById(R.id.turnchair_myrecord_listview))
                .getRefreshableView();
        // The list wraps its rows in a header adapter, so the count is read from the wrapped
        // adapter.
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void myRecordShowsALateFirstPageButNotANextPageThatTimedOut() {
        open();
        activity.findViewById(R.id.turnchair_reward_btn).performClick();
        idle(50);
        SwivelChairMyRecord myRecord = (SwivelChairMyRecord) activity.getSupportFragmentManager()
                .findFragmentByTag("SwivelChairMyRecord");
        ViewGroup root = (ViewGroup) myRecord.getView();
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.turnchair_myrecord_listview))
                .getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(queries.contains("myRecord 77 1 20"));

        // no answer in 10 s: the network error; the first page coming later is still shown
        idle(10000);
        // After 10 s with no answer, the error text is the root's last child.
        TextView error = (TextView) root.getChildAt(root.getChildCount() - 1);
        assertEquals("网络不给力，点击重试", error.getText().toString());
        ArrayList<Map<String, String>> first = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            first.add(map("time", "12:" + (10 + i), "betNum", "100", "resNum", "300", "multiple", "3"));
        }
        post(new ITurnChairClient_onTurnChairMyRecord_EventArgs(0, first));
        // The late first page removes the error view (its parent becomes null) and fills all 20
        // rows.
        assertNull(error.getParent());
        assertEquals(20, rows.getCount());
        // scrolled to the end, the next page is asked for
        lay(list);
        assertFalse(queries.contains("myRecord 77 2 20"));
        // Selects the last data row: the list count minus the footers, minus one.
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        lay(list);
        assertTrue(queries.contains("myRecord 77 2 20"));

        // the next page answers after its 10 s: the 20 rows stay
        idle(10000);
        ArrayList<Map<String, String>> late = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            late.add(map("time", "11:0" + i, "betNum", "10", "resNum", "20", "multiple", "2"));
        }
        post(new ITurnChairClient_onTurnChairMyRecord_EventArgs(0, late));
        assertEquals(20, rows.getCount());
        assertEquals(first.get(0), rows.getItem(0));
    }

    @Test
    public void roundClockCountsDownQueriesTheRoundAndEnds() {
        open();
        // every text the clock shows, as seconds may come at once on a main thread slowed by load
        List<String> states = RoomViews.texts(activity, R.id.tx_game_state);
        List<String> times = RoomViews.texts(activity, R.id.tx_game_time);
        // The count of main queries before the round, so the later wait sees a new one.
        long rounds = count("main");
        // 10 s left: 5 s of the anchors turning, then 5 s of the result
        answerRound(1, 10);
        waitFor("the round's end", () -> times.contains("0"));
        // The turning state must appear, and it must come before the result state.
        assertTrue(states.indexOf("主播转身") >= 0 && states.indexOf("主播转身") < states.indexOf("本轮结果"));
        assertTrue(times.contains("1"));
        // The lottery for round r1 is queried during the round.
        assertTrue(queries.contains("lottery r1"));
        waitFor("the next round's query", () -> count("main") > rounds);
    }

    @Test
    public void betsOnAChairRefusesAStakeAboveTheBalanceAndClears() {
        open();
        // A balance of 150 with no bets placed.
        answerUser(150, new HashMap<>());
        answerRound(1, 40);
        waitFor("betting", () -> "请下注".equals(text(R.id.tx_game_state)));

        // the chip picked at first is the one nearest a third of the balance: 10 of 10/100/1000
        touchChair(0);
        assertEquals(Arrays.asList("betting 77 1 r1 {1=10}"), bets());
        Map<Integer, Integer> placed = new HashMap<>();
        placed.put(1, 10);
        // The answer places 10 on key 1, so the balance shows 150 − 10 = 140.
        post(new ITurnChairClient_onTurnChairBetting_EventArgs(0, "r1", 1, 10, 0, placed));
        assertEquals("我的碎钻 140", text(R.id.turnchair_blue_diamond));
        assertEquals("本轮投注:10", text(R.id.tx_current_betting_diamond));
        assertEquals("10", ((TextView) chair(0).findViewById(R.id.betting_money_tx)).getText().toString());

        // 1000 is above the balance: refused with the game's message, nothing goes out
        pickChip(2);
        touchChair(3);
        assertEquals(1, bets().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_container_rl).getVisibility());
        assertEquals("客观,碎钻余额不足,快去完成活跃任务获得更多", text(R.id.game_tips_tv));

        View clear = activity.findViewById(R.id.swivelchair_clear_btn);
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clear sends type 2 with a null bet map. The answer with no bets restores 150 and empties
        // the chair's amount.
        clear.performClick();
        assertEquals("betting 77 2 r1 null", bets().get(1));
        post(new ITurnChairClient_onTurnChairBetting_EventArgs(0, "r1", 2, 0, 0, new HashMap<>()));
        assertEquals("我的碎钻 150", text(R.id.turnchair_blue_diamond));
        assertEquals("本轮投注:0", text(R.id.tx_current_betting_diamond));
        assertEquals("", ((TextView) chair(0).findViewById(R.id.betting_money_tx)).getText().toString());

        // while betting, every fifth second asks which chair is bet on most
        waitFor("the popularity query", () -> queries.contains("papular r1"));
    }

    @Test
    public void spinStopsOnTheLotteryChairAndTheWinTipShows() {
        open();
        Map<Integer, Integer> myBets = new HashMap<>();
        // 100 is bet on key 4, so a win at 5 times pays 500.
        myBets.put(4, 100);
        answerUser(1000, myBets);
        answerRound(1, 10);
        waitFor("the lottery query", () -> queries.contains("lottery r1"));
        // rank 4 (chair 3) wins, paying 5 times
        post(new ITurnChairClient_onTurnChairLottery_EventArgs(0, "r1", 4, 5, "winner", 500));
        // past the spin's start (it clears the last lit chair first)
        idle(300);
        // A one-element array, because the lambda cannot assign a local variable.
        int[] lastLit = {-1};
        // Keeps the last chair that was lit alone. The spin is over when no chair is lit, some
        // chair was lit before, and the balance shows 1000 + 500 = 1500.
        waitFor("the spin's stop, the tip and the reward", () -> {
            List<Integer> lit = litChairs();
            if (lit.size() == 1) {
                lastLit[0] = lit.get(0);
            }
            return lit.isEmpty() && lastLit[0] >= 0 && "我的碎钻 1500".equals(text(R.id.turnchair_blue_diamond));
        });
        // The spin stops on chair 3, the chair of rank 4.
        assertEquals(3, lastLit[0]);
        assertEquals("本轮结果", text(R.id.tx_game_state));
        assertEquals("anchor4", text(R.id.tx_anchor_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_container_rl).getVisibility());
        // The tip names the winner, the multiple 5 and the reward 500, and today's income becomes
        // 500.
        assertEquals("恭喜winner本轮获得5倍返奖，赢得p500", text(R.id.game_tips_tv));
        assertEquals("今日收益 500", text(R.id.turnchair_today_diamond));
    }
}
