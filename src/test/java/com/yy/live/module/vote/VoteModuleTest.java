/*
 * Adds VoteModule to a Robolectric room, drives it with vote events on the plug-in bus, idling
 * after each, and checks what its panel shows. The helpers build a Vote.VoteInfo with option A at
 * 30 votes and option B at 70, return the module's layer, and render list rows straight from the
 * adapter. One test follows a list vote through display, a sent vote, exhausted tickets and close.
 * The other follows a PK vote, an ended vote and a switch, then a new list vote that reopens the
 * panel.
 */
package com.yy.live.module.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_closeVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_switchVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateRemainTickets_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateVoteInfo_EventArgs;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.live.module.vote.core.Vote;
import com.yy.live.module.vote.core.VoteProtocol;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ent.EntService;
import com.yymobile.core.ent.protos.IEntProtocol;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VoteModuleTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * Each option is a keyed map; option_voted_tickets is the count shown on a row's right side,
     * for example 30 for A.
     */
    private static HashMap<String, Object> option(int id, String text, int voted, int userTickets) {
        HashMap<String, Object> option = new HashMap<>();
        option.put("option_id", id);
        option.put("option_info", text);
        option.put("option_voted_tickets", voted);
        option.put("option_user_tickets", userTickets);
        return option;
    }

    /**
     * Mode and status vary per test: status 0 keeps the vote buttons enabled and status 1 shows
     * the ended text. mVoteTickets becomes the remaining-tickets text, and mOptionTickets (3) the
     * per-item text.
     */
    private static Vote.VoteInfo vote(int mode, int status, int tickets) {
        Vote.VoteInfo vif = new Vote.VoteInfo();
        vif.title = "Best song";
        // 125 seconds; after one second of looper time the clock shows 124 seconds, formatted as
        // 02:04.
        vif.timeLeft = 125;
        vif.status = status;
        vif.mode = mode;
        vif.mVoteTickets = tickets;
        vif.mOptionTickets = 3;
        vif.mTotalVotesTeam1 = 30;
        vif.mTotalVotesTeam2 = 70;
        vif.options.add(option(1, "A", 30, 3));
        vif.options.add(option(2, "B", 70, 3));
        return vif;
    }

    /**
     * Adds the module by posting to RxBus with the room's hashCode as its id, then returns the
     * first child of the module view box as the layer the tests search.
     */
    private static ViewGroup openWithVote() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.hashCode(), "VoteModule"));
        return (ViewGroup) ((ViewGroup) room.findViewById(R.id.layout_module_view_box)).getChildAt(0);
    }

    /**
     * Idles the main looper after posting, so work posted there has run before the test reads any
     * view.
     */
    private static void post(Object event) {
        PluginBus.INSTANCE.get().post(event);
        ShadowLooper.idleMainLooper();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds the row through the adapter with no convertView, so the check does not depend on the
     * ListView having laid out its children.
     */
    private static View row(ViewGroup layer, int position) {
        ListView list = layer.findViewById(R.id.vote_list);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void votePanelShowsTheVoteSendsAVoteAndEndsOnClose() {
        ViewGroup layer = openWithVote();
        post(new IVoteClient_updateVoteInfo_EventArgs(vote(Vote.MODE_LIST, 0, 5)));
        // The panel is the list's parent; the instanceof check turns a non-View parent into null,
        // so the next assertion fails instead of a cast throwing.
        View panel = layer.findViewById(R.id.vote_list).getParent() instanceof View
                ? (View) layer.findViewById(R.id.vote_list).getParent() : null;
        assertNotNull(panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Best song", text(layer, R.id.vote_text_title));
        assertEquals("5", text(layer, R.id.vote_remain_tickets));
        assertEquals("3", text(layer, R.id.vote_item_tickets));
        // Advances looper time by one second so the countdown ticks once.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("02:04后停止", text(layer, R.id.vote_clock));

        View first = row(layer, 0);
        assertEquals("A", text(first, R.id.vote_left_text));
        assertEquals("30", text(first, R.id.vote_right_text));
        assertEquals(100, ((ProgressBar) first.findViewById(R.id.vote_progress)).getMax());
        Button vote = first.findViewById(R.id.vote_btn);
        assertTrue(vote.isEnabled());
        vote.performClick();
        // getSent keeps protocols in send order, so the last one must be the vote request for
        // option 1 with count 1.
        List<IEntProtocol> sent = EntService.getSent();
        VoteProtocol.PSendVoteReq request = (VoteProtocol.PSendVoteReq) sent.get(sent.size() - 1);
        assertEquals(1, request.optionId);
        assertEquals(1, request.count);
        // The panel's last child is expected to be the plus-one image, which carries an animation
        // right after the click.
        ImageView plusOne = (ImageView) ((ViewGroup) panel).getChildAt(((ViewGroup) panel).getChildCount() - 1);
        assertNotNull(plusOne.getAnimation());

        // With 0 tickets left every row's button is disabled, checked here on row 1.
        post(new IVoteClient_updateRemainTickets_EventArgs(0));
        assertEquals("0", text(layer, R.id.vote_remain_tickets));
        assertFalse(((Button) row(layer, 1).findViewById(R.id.vote_btn)).isEnabled());

        post(new IVoteClient_closeVote_EventArgs());
        assertEquals(View.GONE, panel.getVisibility());
        // Closing sets the panel to GONE and leaves the data center's interactive-expand flag
        // true.
        assertTrue(LiveRoomDataCenter.INSTANCE.getInteractiveExpandVisible());
    }

    /** A PK vote gets the team view (bars of the teams' total); an ended vote has no open button; switch hides it. */
    @Test
    public void pkVoteEndedVoteAndSwitch() {
        ViewGroup layer = openWithVote();
        post(new IVoteClient_updateVoteInfo_EventArgs(vote(Vote.MODE_VS, 0, 5)));
        // In VS mode row 1 is a team view, with B's name on the left and its 70 votes on the
        // right.
        View team = row(layer, 1);
        assertEquals("B", text(team, R.id.vote_left_team));
        assertEquals("70", text(team, R.id.vote_right_team));
        assertEquals(100, ((ProgressBar) team.findViewById(R.id.vote_progress)).getMax());
        assertTrue(((Button) team.findViewById(R.id.vote_btn)).isEnabled());

        // The same VS vote with status 1 shows the ended text and disables the buttons.
        post(new IVoteClient_updateVoteInfo_EventArgs(vote(Vote.MODE_VS, 1, 5)));
        assertEquals("投票已经结束", text(layer, R.id.vote_clock));
        assertFalse(((Button) row(layer, 0).findViewById(R.id.vote_btn)).isEnabled());

        // switchVote with 1 sets the panel to GONE, and the list-mode update that follows makes it
        // visible again with A in the first row.
        post(new IVoteClient_switchVote_EventArgs(1));
        View panel = (View) layer.findViewById(R.id.vote_list).getParent();
        assertEquals(View.GONE, panel.getVisibility());
        post(new IVoteClient_updateVoteInfo_EventArgs(vote(Vote.MODE_LIST, 0, 5)));
        assertEquals(View.VISIBLE, ((View) layer.findViewById(R.id.vote_list).getParent()).getVisibility());
        assertEquals("A", text(row(layer, 0), R.id.vote_left_text));
    }
}
