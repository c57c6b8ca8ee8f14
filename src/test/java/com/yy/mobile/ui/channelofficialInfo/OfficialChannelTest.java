/*
 * Covers two official-channel panels, the anchor roster and the programme previews. Each fragment
 * is added to a Robolectric room and driven by server answers posted on RxBus. Two cores are
 * replaced through CoreFactory: TopMic fixes the top-mic uid at 107, and RecordingOfficialCore
 * logs list and reserve requests into the shared static list instead of sending them. Every post
 * is followed by an idle, so handlers and list redraws run before the assertions read row views.
 * Teardown calls login with uid 0 and registers the real core classes again, so nothing carries
 * into later tests.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channelofficialInfo.ChannelOfficialInfoCoreImpl;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The official channel's panels in a room, as the host's info panel holds them. */
@RunWith(RobolectricTestRunner.class)
public class OfficialChannelTest {
    /**
     * Static because CoreFactory builds the recording core. Entries are "list" for a list request
     * and "eventId act" for a reserve request.
     */
    static final List<String> requests = new ArrayList<>();

    /**
     * Makes uid 107 the anchor on the mic, whom the roster test expects at the top.
     */
    public static class TopMic extends ChannelLinkCoreImpl {
        @Override
        public long getCurrentTopMicId() {
            return 107;
        }
    }

    /**
     * Neither override calls super, so no request leaves; the only effect is the log entry.
     */
    public static class RecordingOfficialCore extends ChannelOfficialInfoCoreImpl {
        @Override
        public void requestProgramPreList() {
            requests.add("list");
        }

        @Override
        public void reserveProgramPreResult(int eventId, Uint32 act) {
            requests.add(eventId + " " + act.intValue());
        }
    }

    private LiveTemplateActivity room;

    @Before
    public void openRoom() {
        requests.clear();
        CoreFactory.registerCoreClass(IChannelLinkCore.class, TopMic.class);
        CoreFactory.registerCoreClass(IChannelOfficialInfoCore.class, RecordingOfficialCore.class);
        room = LiveRooms.open("1").get();
    }

    @After
    public void close() {
        // Calls login with uid 0 so the uid a test logged in with does not carry into the next
        // test.
        LoginUtil.login(0);
        LiveRooms.closeAll();
        CoreFactory.registerCoreClass(IChannelLinkCore.class, ChannelLinkCoreImpl.class);
        CoreFactory.registerCoreClass(IChannelOfficialInfoCore.class, ChannelOfficialInfoCoreImpl.class);
    }

    private <T extends Fragment> T panel(T component) {
        // commitNow attaches the fragment synchronously, so its view exists once this returns. The
        // idle then runs work posted while it was created, such as the previews' first "list"
        // request.
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        RoomViews.idle(0);
        return component;
    }

    /**
     * Every event in these tests goes through here, so its handlers and any redraw finish before
     * the next assertion.
     */
    private static void post(Object event) {
        RxBus.getDefault().post(event);
        RoomViews.idle(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The status view laid over the panel (the last child of its root). */
    private static String status(Fragment panel) {
        // Relies on the status view being a TextView added last to the panel's root.
        ViewGroup root = (ViewGroup) panel.getView();
        return ((TextView) root.getChildAt(root.getChildCount() - 1)).getText().toString();
    }

    private static AnchorInfo anchor(long uid, String name) {
        AnchorInfo anchor = new AnchorInfo();
        anchor.uid = uid;
        anchor.name = name;
        return anchor;
    }

    @Test
    public void rosterListsTheAnchorOnTheMicFirstAndFollowsAsked() {
        List<Context> logins = new ArrayList<>();
        // Registers a BaseFragmentApi whose single method stores the Context it is given, so the
        // roster's log-in prompt can be observed.
        CoreApiManager.getInstance().registerApi(BaseFragmentApi.class, logins::add);
        AnchorListComponent roster = panel(AnchorListComponent.newInstance());
        ListView list = roster.getView().findViewById(R.id.anchor_list);
        // The answer lists Anna, Bert and Cleo in that order. Bert is uid 107, the top-mic uid, so
        // he is drawn first, marked live and has no follow button; the other two keep their order
        // behind him.
        post(new IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs(new ArrayList<>(Arrays.asList(
                anchor(105, "Anna"), anchor(107, "Bert"), anchor(109, "Cleo")))));
        assertEquals(3, list.getChildCount());
        assertEquals("Bert", text(list.getChildAt(0), R.id.tv_anchor_name));
        assertEquals("直播中", text(list.getChildAt(0), R.id.time_title));
        assertFalse(RoomViews.shown(list.getChildAt(0).findViewById(R.id.anchor_focus)));
        assertEquals("Anna", text(list.getChildAt(1), R.id.tv_anchor_name));
        assertEquals("关注", text(list.getChildAt(1), R.id.anchor_focus));

        // logged out, follow asks to log in
        list.getChildAt(1).findViewById(R.id.anchor_focus).performClick();
        // The prompt was called once, with the room as its context.
        assertEquals(Collections.singletonList(room), logins);

        // logged in: whom the user follows comes from the server
        LoginUtil.login(3);
        // The batch answer for uid 3 marks 109 as followed. After Bert moved up, Cleo is row 2.
        post(new IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(3, Collections.singletonMap(109L, true)));
        assertEquals("已关注", text(list.getChildAt(2), R.id.anchor_focus));

        // follow goes to the server, its answer shows on the row
        RoomViews.idle(500);
        list.getChildAt(1).findViewById(R.id.anchor_focus).performClick();
        // Anna's row shows followed once the success answer for uid 105 arrives.
        post(new ISubscribeClient_onSubscribeResult_EventArgs(105, true, ""));
        assertEquals("已关注", text(list.getChildAt(1), R.id.anchor_focus));

        // unfollow is confirmed first
        RoomViews.idle(500);
        list.getChildAt(1).findViewById(R.id.anchor_focus).performClick();
        // Runs the posted work so the confirmation dialog exists before it is looked up.
        RoomViews.idle(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定不再关注吗?", Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The row goes back to the follow text only after the server confirms the unsubscribe for
        // 105.
        post(new ISubscribeClient_onUnSubscribeResult_EventArgs(105, true));
        assertEquals("关注", text(list.getChildAt(1), R.id.anchor_focus));
    }

    @Test
    public void emptyRosterSaysThereAreNoAnchors() {
        AnchorListComponent roster = panel(AnchorListComponent.newInstance());
        // An empty answer list puts the no-anchor text on the status view.
        post(new IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs(new ArrayList<>()));
        assertEquals("暂无主播", status(roster));
    }

    private static ProgramPreItemInfo programme(int eventId, String title, int fans, long uid) {
        ProgramPreItemInfo item = new ProgramPreItemInfo();
        item.eventId = eventId;
        item.title = title;
        item.fans = fans;
        item.uid = uid;
        return item;
    }

    @Test
    public void previewsExpandOneRowAtATimeAndReserveMovesTheFanCount() {
        LoginUtil.login(3);
        ProgramPreComponent previews = panel(ProgramPreComponent.newInstance());
        ListView list = previews.getView().findViewById(R.id.program_pre_list_view);
        // Result code 0 with two programmes: Morning (event 11, 3 fans, owner uid 5) and Night
        // (event 12, 0 fans, owner uid 6).
        post(new IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs(0, new ArrayList<>(Arrays.asList(
                programme(11, "Morning", 3, 5), programme(12, "Night", 0, 6)))));
        // The state answer marks event 11 as reserved; the first row also starts expanded.
        post(new IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs(Collections.singletonMap(11, true)));
        assertEquals("已预订", text(list.getChildAt(0), R.id.pre_follow_btn_d));
        assertTrue(RoomViews.shown(list.getChildAt(0).findViewById(R.id.rl_pre_thumnb_d)));
        assertFalse(RoomViews.shown(list.getChildAt(1).findViewById(R.id.rl_pre_thumnb_d)));

        // a tap on a row expands it and folds the other
        list.getChildAt(1).findViewById(R.id.pre_container_d).performClick();
        RoomViews.idle(0);
        assertFalse(RoomViews.shown(list.getChildAt(0).findViewById(R.id.rl_pre_thumnb_d)));
        assertTrue(RoomViews.shown(list.getChildAt(1).findViewById(R.id.rl_pre_thumnb_d)));

        // reserve, then cancel: the server's answers move the fan count by one
        View reserve = list.getChildAt(1).findViewById(R.id.pre_follow_btn_d);
        reserve.performClick();
        // The button stays disabled while the reserve request waits for its answer.
        assertFalse(reserve.isEnabled());
        // With act 0 the row shows reserved and Night's count goes from 0 to 1; the act 1 answer
        // below reverses both.
        post(new IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs(true, 12, new Uint32(0)));
        assertEquals("已预订", text(list.getChildAt(1), R.id.pre_follow_btn_d));
        assertTrue(text(list.getChildAt(1), R.id.pre_info_d).endsWith(" 1人预订"));
        list.getChildAt(1).findViewById(R.id.pre_follow_btn_d).performClick();
        post(new IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs(true, 12, new Uint32(1)));
        assertEquals("预订", text(list.getChildAt(1), R.id.pre_follow_btn_d));
        assertTrue(text(list.getChildAt(1), R.id.pre_info_d).endsWith(" 0人预订"));
        // The "list" entry comes from the panel's creation; reserve and cancel follow as "12 0"
        // and "12 1".
        assertEquals(Arrays.asList("list", "12 0", "12 1"), requests);
    }

    @Test
    public void previewsTimeOutRetryKeepRowsOnAFailureAndForgetReservationsOnLogout() {
        // Uid 6 owns Night, which the own-programme check below depends on.
        LoginUtil.login(6);
        ProgramPreComponent previews = panel(ProgramPreComponent.newInstance());
        ListView list = previews.getView().findViewById(R.id.program_pre_list_view);

        // no answer in 10 s: the network error, whose tap asks again
        RoomViews.idle(10_000);
        assertEquals("网络不给力，点击重试", status(previews));
        ViewGroup root = (ViewGroup) previews.getView();
        // Tapping the status view sends a second list request.
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertEquals(Arrays.asList("list", "list"), requests);
        post(new IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs(0, new ArrayList<>(Arrays.asList(
                programme(11, "Morning", 3, 5), programme(12, "Night", 0, 6)))));
        // A successful answer after the retry fills both rows.
        assertEquals(2, list.getChildCount());

        // a failed answer keeps the rows
        post(new IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs(-1, null));
        assertEquals(2, list.getChildCount());

        // one's own programme is not reserved
        list.getChildAt(1).findViewById(R.id.pre_follow_btn_d).performClick();
        assertEquals("不能预订自己的节目", ShadowToast.getTextOfLatestToast());
        assertEquals(2, requests.size());

        // logging out forgets the reservations
        post(new IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs(Collections.singletonMap(11, true)));
        assertEquals("已预订", text(list.getChildAt(0), R.id.pre_follow_btn_d));
        // The logout event clears the reserved state of every row.
        post(new IAuthClient_onLogout_EventArgs());
        assertEquals("预订", text(list.getChildAt(0), R.id.pre_follow_btn_d));
    }
}
