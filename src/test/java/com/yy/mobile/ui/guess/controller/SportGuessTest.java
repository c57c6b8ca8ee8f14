/*
 * Drives the sport quiz controller inside a Robolectric room and checks what it asks of its
 * entrance view and what result popup it shows. Setup opens room "1" and calls onCreate with a
 * view that records each call as a label in `seen`. The helpers then post channel events on RxBus
 * or feed answers, pushes and result broadcasts through EntService. Each helper ends with idle(0),
 * so the assertions see what the input set off. Teardown destroys the controller before it closes
 * the rooms.
 */
package com.yy.mobile.ui.guess.controller;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.guess.ILiveGuessView;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ent.EntService;
import com.yymobile.core.guess.LiveGuessCoreImpl;
import com.yymobile.core.guess.protocol.GuessResultProtocolData;
import com.yymobile.core.guess.protocol.LiveGuessProtocols;
import com.yymobile.core.h5push.H5PushRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.yy.mobile.ui.ylink.RoomViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The sport quiz in the room, its entrance view handed in by the host as the host does. */
@RunWith(RobolectricTestRunner.class)
public class SportGuessTest {
    /**
     * The activity the controller reaches through getActivity(). popup() also searches its
     * fragment manager.
     */
    private LiveTemplateActivity room;
    private EntertaimentSportGuessController controller;
    /** What the entrance went through, in order. */
    private final List<String> seen = new ArrayList<>();

    /**
     * JUnit makes a new instance for each test method, so every test starts with a fresh room, a
     * fresh controller and an empty `seen`.
     */
    @Before
    public void quizInTheRoom() {
        room = LiveRooms.open("1").get();
        controller = new EntertaimentSportGuessController();
        // Each callback appends a fixed label, so a whole sequence of view calls can be compared
        // as one list. excuetWebMethod records the method string it was given.
        controller.onCreate(new ILiveGuessView() {
            public void showGuessView() {
                seen.add("entrance");
            }

            public void hideGuessView() {
                seen.add("no entrance");
            }

            public void showGuessTips() {
                seen.add("tip");
            }

            public void hideGuessTips() {
                seen.add("no tip");
            }

            public void excuetWebMethod(String method) {
                seen.add(method);
            }

            public FragmentActivity getActivity() {
                return room;
            }
        });
    }

    @After
    public void closeRooms() {
        // The controller is destroyed before closeAll, so no room is left open for the next test.
        controller.onDestroy();
        LiveRooms.closeAll();
    }

    private static void channel(boolean join) {
        // A join posts onJoinChannelSuccess and a leave posts leaveCurrentChannel. Both carry the
        // channel link core's current channel info.
        Object event = join ? new IChannelLinkClient_onJoinChannelSuccess_EventArgs(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo())
                : new IChannelLinkClient_leaveCurrentChannel_EventArgs(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo());
        RxBus.getDefault().post(event);
        idle(0);
    }

    /** The entrance queries sent (the room's other modules send their own requests on joining). */
    private static long entranceQueries() {
        // Counts only entrance queries among everything EntService sent. Callers compare against a
        // count taken just before, so requests from earlier tests or other modules do not matter.
        return EntService.getSent().stream().filter(LiveGuessProtocols.QueryEntertainmentSportEntranceReq.class::isInstance).count();
    }

    private static void entrance(int busiCode) {
        // The busiCode chooses the outcome: 1 shows the entrance and its tip, while 3 keeps the
        // entrance closed, so later pushes and results change nothing.
        LiveGuessProtocols.QueryEntertainmentSportEntranceResp answer = new LiveGuessProtocols.QueryEntertainmentSportEntranceResp();
        answer.busiCode = busiCode;
        EntService.receive(answer);
        idle(0);
    }

    private static void push() {
        H5PushRsp push = new H5PushRsp();
        // Only the biz field is set. With the entrance open, this push shows the entrance again
        // without a second tip.
        push.biz = "sportQuiz";
        EntService.receive(push);
        idle(0);
    }

    private static void results(boolean inChannel, String... questions) {
        // Every question gets the same winning option and amount 12345, so each row of the popup
        // reads "<n>.<question> +12,345". With inChannel false, no popup appears.
        LiveGuessProtocols.SportGuessResultRsp broadcast = new LiveGuessProtocols.SportGuessResultRsp();
        broadcast.result = new GuessResultProtocolData();
        broadcast.result.isInChannel = inChannel;
        for (String question : questions) {
            GuessResultProtocolData.ResultInfo info = new GuessResultProtocolData.ResultInfo();
            info.content = question;
            info.winOpt = "主胜";
            info.amount = 12345;
            broadcast.result.results.add(info);
        }
        EntService.receive(broadcast);
        idle(0);
    }

    /** The question of each row of the result popup that shows, or null. */
    private List<String> popup() {
        // The popup is found by its fragment tag. Null means no result popup is showing.
        DialogFragment popup = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("GameQuizResultPopupComp");
        if (popup == null) {
            return null;
        }
        RecyclerView rows = popup.getDialog().findViewById(R.id.rv_game_result);
        List<String> questions = new ArrayList<>();
        // getChildCount counts only the row views the RecyclerView has attached. Each row is read
        // as its question text, a space, then its diamond text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            questions.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_question)).getText() + " "
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.tv_diamond)).getText());
        }
        return questions;
    }

    @Test
    public void aWhiteListedRoomShowsTheEntranceAndItsTipOnceFor3sAndResultsPopOneAtATime() {
        // Trace: the join sends one entrance query, and busiCode 1 gives "entrance" then "tip". At
        // 2900 ms the tip is still up; 100 ms later it hides. The push adds "entrance" only. Two
        // result broadcasts queue up: the popup shows the first, and pressing OK shows the second,
        // with its two numbered rows.
        LiveGuessCoreImpl.setInWhiteList(true);
        long asked = entranceQueries();
        channel(true);
        assertEquals(asked + 1, entranceQueries());
        entrance(1);
        assertEquals(Arrays.asList("entrance", "tip"), seen);
        idle(2900);
        assertEquals(Arrays.asList("entrance", "tip"), seen);
        idle(100);
        assertEquals(Arrays.asList("entrance", "tip", "no tip"), seen);
        push();
        assertEquals(Arrays.asList("entrance", "tip", "no tip", "entrance"), seen);

        results(true, "谁赢");
        results(true, "几球", "谁进球");
        assertEquals(Arrays.asList("1.谁赢 +12,345"), popup());
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("GameQuizResultPopupComp"))
                .getDialog().findViewById(R.id.btn_ok).performClick();
        // Lets the dismissal run so the queued second result popup is in place before popup()
        // reads it.
        idle(0);
        assertEquals(Arrays.asList("1.几球 +12,345", "2.谁进球 +12,345"), popup());
    }

    @Test
    public void aClosedEntranceDropsPushesTillReopenedAndOtherRoomsResultsAndUnlistedRoomsAreNotAsked() {
        // Trace: with busiCode 3, the push and an in-channel result leave `seen` empty and no
        // popup. A SportEntranceChangeRsp with plateform 2 reopens the entrance, and together with
        // one push this yields "entrance", "entrance", "tip". A result broadcast marked not in
        // channel shows no popup. After leaving the channel with the white list off, rejoining
        // sends no entrance query.
        LiveGuessCoreImpl.setInWhiteList(true);
        channel(true);
        entrance(3);
        push();
        results(true, "谁赢");
        assertTrue(seen.isEmpty());
        assertNull(popup());

        LiveGuessProtocols.SportEntranceChangeRsp reopen = new LiveGuessProtocols.SportEntranceChangeRsp();
        reopen.plateform = 2;
        EntService.receive(reopen);
        push();
        assertEquals(Arrays.asList("entrance", "entrance", "tip"), seen);
        results(false, "谁赢");
        assertNull(popup());

        channel(false);
        LiveGuessCoreImpl.setInWhiteList(false);
        long asked = entranceQueries();
        channel(true);
        assertEquals(asked, entranceQueries());
    }
}
