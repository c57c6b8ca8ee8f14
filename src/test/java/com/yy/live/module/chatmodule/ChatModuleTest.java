/*
 * Robolectric tests that open a room holding only the chat module and drive it with bus events.
 * Setup records the top sid of the current channel so that broadcasts can target this channel or
 * another one. Each test then checks the public chat list or the toasts, and teardown closes every
 * opened room.
 */
package com.yy.live.module.chatmodule;

import android.text.Spanned;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_nobleChatSendResult_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs;
import com.yy.mobile.ui.publicchat.Chats;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.noble.NobleTalkChannelMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatModuleTest {
    private LiveTemplateActivity room;
    private long sid;

    @Before
    public void openRoomWithTheChatModule() {
        room = RoomViews.openWith("ChatModule");
        // This is read after the room opens, so the broadcasts below can name this channel. sid +
        // 5 then stands for any other channel.
        sid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    @Test
    public void noblesChatBroadcastsOfTheChannelGoIntoThePublicChat() {
        // A broadcast for another sid must never reach the chat, because the expected list below
        // holds only the two lines for this sid.
        RxBus.getDefault().post(new IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs(sid + 5, 8, "Other", 2, "elsewhere"));
        RxBus.getDefault().post(new IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs(sid, 8, "Gina", 2, "on video"));
        RxBus.getDefault().post(new IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs(sid, 9, "Hank", 4, "in chat"));

        // The test waits for the last expected line so the assertions run after delivery. The
        // common-chat broadcast gets a [noble] prefix, and the video one gets none.
        Chats.waitForLast(room, "[noble]Hank：in chat");
        assertEquals("[Gina：on video, [noble]Hank：in chat]", Chats.lines(room).toString());
        assertTrue(Chats.adapter(room).getItem(0) instanceof NobleTalkChannelMessage);
        // Row 0, the video broadcast, is drawn with a background. In row 1, the range as long as
        // "[noble]" carries exactly one image span, so the prefix shows as an image.
        assertTrue(Chats.row(room, 0).getBackground() != null);
        Spanned common = (Spanned) Chats.row(room, 1).getText();
        assertEquals(1, common.getSpans(0, "[noble]".length(), CustomImageSpan.class).length);
    }

    @Test
    public void aNobleChatMessageThatWasNotSentShowsWhy() {
        // Result 0 with no text shows no toast. A nonzero result toasts the text it carries, and
        // an empty text falls back to ChatModule.SEND_FAILED.
        RxBus.getDefault().post(new IEntIdentityClient_nobleChatSendResult_EventArgs(0, null));
        assertNull(ShadowToast.getLatestToast());
        RxBus.getDefault().post(new IEntIdentityClient_nobleChatSendResult_EventArgs(3, "今日次数已用完"));
        assertEquals("今日次数已用完", ShadowToast.getTextOfLatestToast());
        RxBus.getDefault().post(new IEntIdentityClient_nobleChatSendResult_EventArgs(4, ""));
        assertEquals(ChatModule.SEND_FAILED, ShadowToast.getTextOfLatestToast());
    }
}
