/*
 * Tests feed server messages for a PK picking activity into a room with the gift module and check
 * the PK views and the pick requests sent back. fromServer hands a message to EntService.receive
 * and idles the looper. The builders fill anchors, notices and responses with fixed values
 * (activity 9, group g1, anchors 88 and 99) that the assertions compare against. lastPick reads
 * the newest request recorded by EntService.getSent. The @Before method registers
 * GiftRooms.AnchorOnMic as the channel link core before opening the room, and @After puts
 * ChannelLinkCoreImpl back so later tests get the default core.
 */
package com.yy.mobile.ui.pk.giftmodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.GiftRooms;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.ent.EntService;
import com.yymobile.core.ent.protos.IEntProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewPkActivitiesGiftTest {
    private LiveTemplateActivity room;

    @Before
    public void openRoom() {
        // the room's anchor, 88, is on the top mic
        CoreFactory.registerCoreClass(IChannelLinkCore.class, GiftRooms.AnchorOnMic.class);
        // The core class is registered before openWith so the room starts with that core already
        // in place.
        room = RoomViews.openWith("GiftModule");
        RoomViews.idle(0);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
        CoreFactory.registerCoreClass(IChannelLinkCore.class, ChannelLinkCoreImpl.class);
    }

    /**
     * Every server message goes through here so its handlers' posted work has run before the next
     * assertion.
     */
    private static void fromServer(Object message) {
        EntService.receive(message);
        RoomViews.idle(0);
    }

    /**
     * Only aid, nick, picks and rank are set; the tests read each of them back from the bar or the
     * requests.
     */
    private static Activity.AnchorPickInfo anchor(long aid, String nick, long picks, int rank) {
        Activity.AnchorPickInfo anchor = new Activity.AnchorPickInfo();
        anchor.aid = aid;
        anchor.nick = nick;
        anchor.picks = picks;
        anchor.rank = rank;
        return anchor;
    }

    /**
     * Status 2 is the running state the bar responds to. leftTime 2 yields three countdown texts,
     * 00:02 down to 00:00; fullBarPicks 100 becomes the progress maximum; highestPicks 30 fills
     * the highest-picks label. The type tells activities apart, so a second test posts type 2 as a
     * foreign notice.
     */
    private static Activity.ActPickNotice running(int type) {
        Activity.ActPickNotice notice = new Activity.ActPickNotice();
        notice.actId = 9;
        notice.type = type;
        notice.status = 2;
        notice.groupId = "g1";
        notice.leftTime = 2;
        notice.fullBarPicks = 100;
        notice.highestPicks = 30;
        notice.anchorOne = anchor(88, "Ann", 10, 1);
        notice.anchorTwo = anchor(99, "Bob", 5, 2);
        return notice;
    }

    /**
     * result 0 is an accepted pick and 1 a refused one in these tests; aid and picks name the
     * anchor and its new total.
     */
    private static Activity.PickRsp pickRsp(int result, long aid, long picks) {
        Activity.PickRsp rsp = new Activity.PickRsp();
        rsp.result = result;
        rsp.aid = aid;
        rsp.picks = picks;
        return rsp;
    }

    /**
     * Only nick and picks are set, so the final ranking order can depend only on picks.
     */
    private static Activity.PkAnchor ranked(String nick, long picks) {
        Activity.PkAnchor anchor = new Activity.PkAnchor();
        anchor.nick = nick;
        anchor.picks = picks;
        return anchor;
    }

    private String text(int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return RoomViews.shown(room.findViewById(id));
    }

    /**
     * The newest sent message is cast to PickReq, so this throws ClassCastException if something
     * else was sent last.
     */
    private Activity.PickReq lastPick() {
        List<IEntProtocol> sent = EntService.getSent();
        return (Activity.PickReq) sent.get(sent.size() - 1);
    }

    /** Readying, the PK bar and its countdown, a pick and its score, then the final ranking. */
    @Test
    public void theNoticesLeadThroughTheActivityAndAPickUpdatesTheCounts() {
        assertFalse(shown(R.id.tv_new_pk_readying));
        Activity.ActStartNotice start = new Activity.ActStartNotice();
        // choiceAnchorTips becomes the readying text, and choiceAnchorBtnTips becomes the label of
        // the pick buttons, checked once the bar appears.
        start.type = 1;
        start.choiceAnchorTips = "选择你支持的主播";
        start.choiceAnchorBtnTips = "支持";
        fromServer(start);
        assertTrue(shown(R.id.tv_new_pk_readying));
        assertEquals("选择你支持的主播", text(R.id.tv_new_pk_readying));
        assertFalse(shown(R.id.ll_new_pk_bar));

        // The recorder is taken before the running notice so it captures every text the countdown
        // shows, not just the last one.
        List<String> countdown = RoomViews.texts(room, R.id.tv_new_pk_countdown);
        fromServer(running(1));
        assertFalse(shown(R.id.tv_new_pk_readying));
        assertTrue(shown(R.id.ll_new_pk_bar));
        assertEquals("Ann", text(R.id.tv_new_pk_anchor_one));
        assertEquals("支持", text(R.id.btn_new_pk_pick_two));
        assertEquals("10", text(R.id.tv_new_pk_one_picks));
        assertEquals("5", text(R.id.tv_new_pk_two_picks));
        // Anchor one's 10 picks are the progress value out of the 100-pick maximum.
        assertEquals(10, ((ProgressBar) room.findViewById(R.id.pb_new_pk_one)).getProgress());
        assertEquals(100, ((ProgressBar) room.findViewById(R.id.pb_new_pk_one)).getMax());
        assertEquals("最高30票", text(R.id.tv_new_pk_high_picks));
        // The draft line reports the rank of anchor 88, the one AnchorOnMic puts on the top mic,
        // which is 1 here.
        assertEquals("主播当前排名第1名", text(R.id.tv_new_pk_draft_left));
        // Three seconds of looper time tick the two-second countdown through all three texts.
        RoomViews.idle(3000);
        assertEquals(Arrays.asList("00:02", "00:01", "00:00"), countdown);

        // Clicking the second button sends a PickReq carrying the activity id, the group id and
        // anchorTwo's aid 99.
        room.findViewById(R.id.btn_new_pk_pick_two).performClick();
        Activity.PickReq pick = lastPick();
        assertEquals(9, pick.actId);
        assertEquals("g1", pick.groupId);
        assertEquals(99, pick.aid);
        // An accepted response sets anchor 99's count to 6 and shows a +1 score that disappears
        // after one second.
        fromServer(pickRsp(0, 99, 6));
        assertEquals("6", text(R.id.tv_new_pk_two_picks));
        assertTrue(shown(R.id.ll_new_pk_score));
        assertEquals("+1", text(R.id.tv_new_pk_score));
        RoomViews.idle(1000);
        assertFalse(shown(R.id.ll_new_pk_score));

        Activity.ActEndNotice end = new Activity.ActEndNotice();
        end.type = 1;
        // The anchors arrive out of order and the ranking sorts them by picks descending: Ann 10,
        // Bob 6, Cy 3, so row 0 is rank 1 Ann and row 2 is Cy.
        end.pkAnchors = new Activity.PkAnchor[]{ranked("Bob", 6), ranked("Ann", 10), ranked("Cy", 3)};
        fromServer(end);
        assertFalse(shown(R.id.ll_new_pk_bar));
        assertTrue(shown(R.id.ll_new_pk_ranking));
        RecyclerView ranking = room.findViewById(R.id.rv_new_pk_ranking);
        // RecyclerView creates item views only during layout, so it is measured and laid out at a
        // fixed 400 by 800 to make all three rows exist.
        ranking.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        ranking.layout(0, 0, 400, 800);
        assertEquals(3, ranking.getChildCount());
        View first = ranking.getChildAt(0);
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_ranking_item)).getText().toString());
        assertEquals("Ann", ((TextView) first.findViewById(R.id.tv_ranking_nick_item)).getText().toString());
        assertEquals("10", ((TextView) first.findViewById(R.id.tv_pick_count_item)).getText().toString());
        assertEquals("Cy", ((TextView) ranking.getChildAt(2).findViewById(R.id.tv_ranking_nick_item)).getText().toString());
    }

    /** Joining a running PK: the pick info shows the bar; another activity's notice and a refused pick change nothing. */
    @Test
    public void aRunningPkIsShownOnJoiningAndOtherActivitiesAndRefusedPicksChangeNothing() {
        // A PickInfoRsp received on joining, with status 2, is enough to show the bar and the
        // draft rank without any earlier notice.
        Activity.PickInfoRsp info = new Activity.PickInfoRsp();
        info.type = 1;
        info.status = 2;
        info.anchorOne = anchor(88, "Ann", 10, 1);
        info.anchorTwo = anchor(99, "Bob", 5, 2);
        fromServer(info);
        assertTrue(shown(R.id.ll_new_pk_bar));
        assertEquals("主播当前排名第1名", text(R.id.tv_new_pk_draft_left));

        // The type 2 notice names anchor 77; after the type 1 notice that follows, the bar names
        // Ann.
        Activity.ActPickNotice other = running(2);
        other.anchorOne = anchor(77, "Cy", 50, 1);
        fromServer(other);
        fromServer(running(1));
        assertEquals("Ann", text(R.id.tv_new_pk_anchor_one));

        room.findViewById(R.id.btn_new_pk_pick_one).performClick();
        assertEquals(88, lastPick().aid);
        // A refused result leaves the count at 10, shows no score and raises a failure toast.
        fromServer(pickRsp(1, 88, 11));
        assertEquals("10", text(R.id.tv_new_pk_one_picks));
        assertFalse(shown(R.id.ll_new_pk_score));
        assertEquals("点赞失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
