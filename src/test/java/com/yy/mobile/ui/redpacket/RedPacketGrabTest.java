/*
 * Tests ordinary red packets and treasure boxes in a room opened for uid 42. Packets arrive
 * through a list response or a broadcast, and RedPacketGetComponet shows only one at a time inside
 * the room's red packet container. After a grab result, the next queued packet shows about 5000 ms
 * later. The tests cover result texts by money and result code, password packets, the result list
 * built from a grab broadcast, the treasure box delay, and joining or leaving a channel, which
 * clears pages, the queue and the stored user packet info. The Config line makes Robolectric
 * instrument classes in the red packet package as well.
 */
package com.yy.mobile.ui.redpacket;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.duowan.mobile.entlive.events.IRedPacketClient_onGetRedPacketBC_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGetRedPacketListRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabRedPacketBroadCast_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabRedPacketRsp_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.redpacket.ui.GrabTreasureBoxPopcomponent;
import com.yy.mobile.ui.redpacket.ui.RedPacketGetComponet;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.redpacket.GetPacketInfo;
import com.yymobile.core.redpacket.GrabRedPacketInfo;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.event.gift.TreasureBoxShowEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.yy.mobile.ui.redpacket.RedPackets.click;
import static com.yy.mobile.ui.redpacket.RedPackets.lastToast;
import static com.yy.mobile.ui.redpacket.RedPackets.later;
import static com.yy.mobile.ui.redpacket.RedPackets.packet;
import static com.yy.mobile.ui.redpacket.RedPackets.sent;
import static com.yy.mobile.ui.redpacket.RedPackets.server;
import static com.yy.mobile.ui.redpacket.RedPackets.shown;
import static com.yy.mobile.ui.redpacket.RedPackets.text;
import static com.yy.mobile.ui.redpacket.RedPackets.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.yy.mobile.ui.redpacket")
public class RedPacketGrabTest {
    /**
     * Every grab response below names this uid as the grabber.
     */
    private static final long ME = 42;

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static GrabRedPacketInfo.RedPacketUser user(long uid, long money) {
        GrabRedPacketInfo.RedPacketUser user = new GrabRedPacketInfo.RedPacketUser();
        user.uid = uid;
        user.nick = "user" + uid;
        user.money = money;
        return user;
    }

    /**
     * Builds a grab response for ME with the given result code and amount, e.g. result 0 with
     * money 8 shows "8".
     */
    private static GrabRedPacketInfo grab(String id, int result, long money) {
        GrabRedPacketInfo info = new GrabRedPacketInfo();
        info.redPacketId = id;
        info.result = result;
        info.grabUser = user(ME, money);
        return info;
    }

    /**
     * Returns the id of the packet on the current page, or null when no page is shown.
     */
    private static String showing(LiveTemplateActivity room) {
        RedPacketGetComponet page = shown(room, "RedPacketGetComponet");
        return page == null ? null : page.getRedPacketProperty().redPacketId;
    }

    /**
     * A LinkedHashMap keeps the ids in argument order, so the queue order is the order given. Each
     * packet has sender uid 7, and the count sent is ids.length.
     */
    private static void list(String... ids) {
        Map<String, Map<String, String>> packets = new LinkedHashMap<>();
        for (String id : ids) {
            Map<String, String> values = new LinkedHashMap<>();
            values.put("uid", "7");
            packets.put(id, values);
        }
        server(new IRedPacketClient_onGetRedPacketListRsp_EventArgs(0, ids.length, packets, null));
    }

    @Test
    public void packetsShowOneAtATimeAndAGrabShowsItsOutcome() {
        LiveTemplateActivity room = RedPackets.open(ME);
        // Opening the room sends exactly one list request.
        assertEquals("[list 1]", sent.toString());
        list("p1", "p2", "p3");
        RedPacketGetComponet page = shown(room, "RedPacketGetComponet");
        // Only the first listed packet is shown, while p2 and p3 wait.
        assertEquals("p1", showing(room));
        assertSame(room.findViewById(R.id.redpacket_container_layout_entlive_module), page.getView().getParent());

        click(page, R.id.btn_rob);
        assertEquals("[list 1, grab p1]", sent.toString());
        // With no grab answer, 5000 ms pass and p1 is still shown, so a pending grab does not move
        // the queue on.
        later(5000);
        assertEquals("p1", showing(room));
        server(new IRedPacketClient_onGrabRedPacketRsp_EventArgs(grab("p1", 0, 8)));
        later(600);
        // Result 0 with money 8 shows the amount 600 ms after the answer.
        assertEquals("8", text(page, R.id.tv_rob_money));

        later(5000);
        page = shown(room, "RedPacketGetComponet");
        // 5000 ms after the p1 result, the next queued packet, p2, takes the page.
        assertEquals("p2", showing(room));
        click(page, R.id.btn_rob);
        server(new IRedPacketClient_onGrabRedPacketRsp_EventArgs(grab("p2", 0, 0)));
        later(600);
        // Result 0 with money 0 shows the "too slow, all taken" text.
        assertEquals("手慢了，红包已抢完", text(page, R.id.tv_rob_money));

        later(5000);
        page = shown(room, "RedPacketGetComponet");
        click(page, R.id.btn_rob);
        server(new IRedPacketClient_onGrabRedPacketRsp_EventArgs(grab("p3", 5, 0)));
        later(600);
        // Result 5 shows the round-ended text even though the money is 0.
        assertEquals("本轮红包已结束", text(page, R.id.tv_rob_money));
        // Each packet was grabbed exactly once, in queue order.
        assertEquals("[list 1, grab p1, grab p2, grab p3]", sent.toString());

        later(5000);
        // With the queue empty, a broadcast packet is shown without waiting.
        server(new IRedPacketClient_onGetRedPacketBC_EventArgs(packet("p4", "uid", "7")));
        page = shown(room, "RedPacketGetComponet");
        assertEquals("p4", showing(room));
        click(page, R.id.btn_rob);
        GrabRedPacketInfo ended = grab("p4", 5, 0);
        // With no grabber at all, result 5 still gives the round-ended text.
        ended.grabUser = null;
        server(new IRedPacketClient_onGrabRedPacketRsp_EventArgs(ended));
        later(600);
        assertEquals("本轮红包已结束", text(page, R.id.tv_rob_money));
    }

    @Test
    public void aPasswordPacketGrabsOnlyWithTheExactWord() {
        LiveTemplateActivity room = RedPackets.open(ME);
        // Packet type 2 together with a word makes a password packet. Its grab first opens an
        // input page as a child fragment tagged red_packet_input.
        server(new IRedPacketClient_onGetRedPacketBC_EventArgs(packet("w1", "uid", "7", "anchorId", "500",
                "redPacketType", "2", "word", "芝麻开门")));
        RedPacketGetComponet page = shown(room, "RedPacketGetComponet");
        click(page, R.id.btn_rob);
        later(600);
        Fragment input = page.getChildFragmentManager().findFragmentByTag("red_packet_input");
        assertEquals("芝麻开门", text(input, R.id.input_box));

        // A prefix of the word is rejected with a toast and nothing is sent.
        type(input, R.id.input_box, "芝麻开");
        click(input, R.id.btn_send);
        assertEquals("口令输入有误!", lastToast());
        assertEquals("[list 1]", sent.toString());
        type(input, R.id.input_box, "芝麻开门");
        click(input, R.id.btn_send);
        // The exact word sends a chat message carrying only the uid, then the grab.
        assertEquals("[list 1, chat <msg uid=\"42\">芝麻开门</msg>, grab w1]", sent.toString());
        // The loading view stays visible while the grab answer is pending.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.view_loading).getVisibility());
    }

    @Test
    public void theResultListShowsTheTopGrabbersOfTheUsersPacket() {
        LiveTemplateActivity room = RedPackets.open(ME);
        server(new IRedPacketClient_onGetRedPacketBC_EventArgs(packet("p1", "uid", "7")));
        click(shown(room, "RedPacketGetComponet"), R.id.btn_rob);
        server(new IRedPacketClient_onGrabRedPacketRsp_EventArgs(grab("p1", 0, 8)));

        // Broadcast summary from sender 7: total 20000, 4 grabbed of 10, with four grabbers
        // listed.
        GrabRedPacketInfo broadcast = grab("p1", 0, 0);
        broadcast.grabUser = null;
        broadcast.owerUid = 7;
        broadcast.owerNick = "sender";
        broadcast.total = 20000;
        broadcast.grabnum = 4;
        broadcast.sendnum = 10;
        broadcast.grabUserList = Arrays.asList(user(1, 9), user(2, 8), user(ME, 8), user(4, 1));
        server(new IRedPacketClient_onGrabRedPacketBroadCast_EventArgs(broadcast));
        // Without stored packet info for the user, the broadcast opens no result list.
        assertNull(shown(room, "RedPacketResultListComponent"));

        GrabRedPacketInfo.RedPacketUser mine = user(ME, 8);
        mine.redPacketId = "p1";
        // The stored info names packet p1, matching the broadcast, so the list is opened, but only
        // after 5000 ms.
        ICoreManagerBase.getCore(IRedPackeCore.class).setCurrentUserRedPacketInfo(mine);
        server(new IRedPacketClient_onGrabRedPacketBroadCast_EventArgs(broadcast));
        assertNull(shown(room, "RedPacketResultListComponent"));
        later(5000);
        Fragment results = shown(room, "RedPacketResultListComponent");
        assertEquals("sender的红包", text(results, R.id.tv_user_name));
        assertEquals("8", text(results, R.id.tv_rob_money));
        // The total is shown with a separator as 20,000, followed by the 4 grabbers.
        assertEquals("红包金额共20,000活动红钻,有 4人来抢", text(results, R.id.tv_total));
        LinearLayout rows = results.getView().findViewById(R.id.layout_list);
        // Four grabbers are listed but three rows are shown, and the first row is user1, who took
        // 9.
        assertEquals(3, rows.getChildCount());
        assertEquals("user1", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());
    }

    @Test
    public void aTreasureBoxQueuesAfterFiveSecondsAndIsGrabbed() {
        List<Integer> announced = new ArrayList<>();
        // Records the userType of every treasure box announcement.
        RxBus.getDefault().register(TreasureBoxShowEvent.class).subscribe(e -> announced.add(e.userType));
        LiveTemplateActivity room = RedPackets.open(ME);
        // userType 6 is announced on arrival, but its page waits 5000 ms.
        server(new IRedPacketClient_onGetRedPacketBC_EventArgs(packet("t1", "userType", "6")));
        assertEquals("[6]", announced.toString());
        assertNull(showing(room));
        later(5000);
        RedPacketGetComponet page = shown(room, "RedPacketGetComponet");
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.treasure_layout).getVisibility());

        click(page, R.id.rob_treasure);
        assertEquals("[list 1, grab t1]", sent.toString());
        server(new IRedPacketClient_onGrabRedPacketRsp_EventArgs(grab("t1", 0, 66)));
        // 400 ms after a grab of 66, the packet page is gone and the treasure result shows 66 with
        // its unit.
        later(400);
        assertNull(showing(room));
        GrabTreasureBoxPopcomponent result = shown(room, "GrabTreasureBoxPopcomponent");
        assertEquals("66红钻", text(result, R.id.faceeliminate_red_diamond_num));
    }

    @Test
    public void anotherChannelRemovesThePagesClearsTheQueueAndQueriesAgain() {
        LiveTemplateActivity room = RedPackets.open(ME);
        list("p1", "p2");
        GrabRedPacketInfo.RedPacketUser mine = user(ME, 8);
        // Stored so that the test can see the channel change clear it.
        ICoreManagerBase.getCore(IRedPackeCore.class).setCurrentUserRedPacketInfo(mine);
        ChannelInfo empty = new ChannelInfo();
        // A join with a fresh ChannelInfo keeps the queue: p1 is still shown after idling.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(empty));
        RedPackets.idle();
        assertEquals("p1", showing(room));

        ChannelInfo next = new ChannelInfo();
        next.topSid = 2000;
        // Joining a channel with a different top sid removes the page, clears the stored info and
        // sends the list request again.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(next));
        later(400);
        assertNull(showing(room));
        assertNull(ICoreManagerBase.getCore(IRedPackeCore.class).getCurrentUserRedPacketInfo());
        assertEquals("[list 1, list 1]", sent.toString());
        // p2 never shows, so the queue was emptied rather than paused.
        later(5000);
        assertNull(showing(room));

        server(new IRedPacketClient_onGetRedPacketBC_EventArgs(packet("p3", "uid", "7")));
        assertEquals("p3", showing(room));
        // Leaving the channel removes the page as well.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(next));
        later(400);
        assertNull(showing(room));
    }
}
