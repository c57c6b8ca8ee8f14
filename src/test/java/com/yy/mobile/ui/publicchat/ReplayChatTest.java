/*
 * Checks that replay chat messages posted on the bus in one event end up as lines in a replay chat
 * view attached to an open live room, in the order they were posted. It also checks that the lines
 * shown are built from objects the adapter holds itself, so the posted messages keep their text
 * and no spannable is attached to them. Rooms opened by the test are closed after it so no room
 * outlives the test.
 */
package com.yy.mobile.ui.publicchat;

import android.view.View;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.mobile.ui.basicvideomodel.ChatFragmentAdapter;
import com.yy.mobile.ui.mobilelive.replay.uicore.ReplayContainerConfig;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.PublicChatMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class ReplayChatTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    @Test
    public void theReplaysMessagesArePostedAgainIntoTheReplayChat() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        // The chat view comes from the replay container's chat setup and is attached to the room
        // before anything is posted, so it is listening when the event arrives.
        View replayChat = Chats.addChat(room, ReplayContainerConfig.setupChat());
        ChannelMessage first = Chats.line(new PublicChatMessage(), 1, "Alice", "at 0:01");
        ChannelMessage second = Chats.line(new PublicChatMessage(), 2, "Bob", "at 0:02");
        // Both lines travel in a single event, and their order in the list is the order the
        // assertion at the end expects in the chat.
        RxBus.getDefault().post(new IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs(Arrays.asList(first, second)));

        // Waits for the last line before reading the chat, so both lines are there when it is
        // read.
        Chats.waitForLast(replayChat, "Bob：at 0:02");
        List<String> lines = Chats.lines(replayChat);
        // Each line is shown as nick, a full-width colon, then the text, e.g. "Bob" and "at 0:02"
        // give "Bob：at 0:02".
        assertEquals("[Alice：at 0:01, Bob：at 0:02]", lines.toString());
        ChatFragmentAdapter adapter = (ChatFragmentAdapter) Chats.list(replayChat).getAdapter();
        // The adapter's first item is a different object from the posted one, and the checks below
        // show the posted message was left as it was: text unchanged and spannable still null.
        assertNotSame(first, adapter.getItem(0));
        assertEquals("at 0:01", first.text);
        assertEquals(null, first.spannable);
    }
}
