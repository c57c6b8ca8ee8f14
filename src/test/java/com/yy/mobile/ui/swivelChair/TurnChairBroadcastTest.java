/*
 * Checks that one turn-chair broadcast posted on the plugin bus reaches both the gift danmaku
 * stream and the room's public chat as a TurnChairMessage. The host is started and a subscriber
 * collects danmaku messages first. Then the room opens with StarTaskModule and the chat is joined,
 * so both listeners are in place before the broadcast is posted.
 */
package com.yy.mobile.ui.swivelChair;

import com.duowan.mobile.entlive.events.IGiftClient_appendGiftDanMu_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.publicchat.Chats;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.channel.ChannelMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A turn-chair broadcast in the live room, through the star-task module and the public chat. */
@RunWith(RobolectricTestRunner.class)
public class TurnChairBroadcastTest {
    @After
    public void closeRooms() {
        // Closing every room after each test keeps one test's room out of the next.
        LiveRooms.closeAll();
    }

    @Test
    public void aBroadcastReachesTheGiftDanmakuAndThePublicChatAsATurnChairMessage() {
        Host.start();
        List<ChannelMessage> danmaku = new ArrayList<>();
        // The subscriber is registered before the room opens, so the list holds every danmaku
        // message posted; exactly one is expected.
        PluginBus.INSTANCE.get().register(IGiftClient_appendGiftDanMu_EventArgs.class).subscribe(e -> danmaku.add(e.mMessage));
        LiveTemplateActivity room = RoomViews.openWith("StarTaskModule");
        Chats.joined();
        Chats.waitUntil(() -> Chats.lines(room).size() == 1); // the room's notice

        PluginBus.INSTANCE.get().post(new ITurnChairClient_onTurnChairBroadcast_EventArgs("Ann 转椅赢了 500 碎钻"));

        assertEquals(1, danmaku.size());
        assertTrue(danmaku.get(0) instanceof TurnChairMessage);
        Chats.waitForLast(room, "Ann 转椅赢了 500 碎钻");
        // The newest chat line is the adapter's last item, at index count minus one.
        int last = Chats.adapter(room).getCount() - 1;
        assertTrue(Chats.adapter(room).getItem(last) instanceof TurnChairMessage);
    }
}
