package com.yy.mobile.ui.publicchat;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.liveapi.pk.PkChannelMessage;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onUserEnterChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IJscallMethodClient_onPersistWebData_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.basicvideomodel.BasicChatPluginComponent;
import com.yy.mobile.ui.sharebroadcast.ShareMessage;
import com.yy.mobile.ui.turntable.info.TurnTableTurMessage;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.cavalier.TaskMessage;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChatMedalInfo;
import com.yymobile.core.channel.PublicChatMessage;
import com.yymobile.core.gift.GiftChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalNobleEntry;
import com.yymobile.core.medal.MedalTailEntry;
import com.yymobile.core.truelove.TrueLoveMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PublicChatTest {
    /**
     * The notice the chat puts first when the room joins; the new-format test compares against it
     * too.
     */
    static final String NOTICE = "平台正对直播内容进行24小时巡查，任何传播违法、违规、低俗、色情、暴力等不良信息将会被封停账号；请勿轻信他人，谨防上当受骗。";
    private LiveTemplateActivity room;

    @Before
    public void openRoom() {
        room = LiveRooms.open("1").get();
        // Answers the room's join; the notice appears only after this.
        Chats.joined();
        Chats.waitForLast(room, NOTICE);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static ChannelMessage user(long uid, String nick) {
        return Chats.line(new ChannelMessage(), uid, nick, null);
    }

    private static void enters(ChannelMessage user) {
        RxBus.getDefault().post(new IChannelLinkClient_onUserEnterChannel_EventArgs(user));
    }

    /**
     * Stores the value under the logged-in uid's prefixed key, then announces it on the bus. The
     * chat can see it either from the preference or from the event.
     */
    private static void setting(String key, String value) {
        CommonPref.instance().put(LoginUtil.getUid() + key, value);
        RxBus.getDefault().post(new IJscallMethodClient_onPersistWebData_EventArgs(LoginUtil.getUid() + key, value));
    }

    /**
     * A one-entry medal map with the entry under key 0.
     */
    private static <T extends MedalBaseEntry> HashMap<Integer, MedalBaseEntry> medal(T entry) {
        HashMap<Integer, MedalBaseEntry> medals = new HashMap<>();
        medals.put(0, entry);
        return medals;
    }

    /**
     * Finds part by its first occurrence and asserts that exactly one span of the type overlaps
     * it, and that this span covers exactly part.
     */
    private static <T> T spanAt(Spanned text, String part, Class<T> type) {
        int start = text.toString().indexOf(part);
        T[] spans = text.getSpans(start, start + part.length(), type);
        assertEquals(1, spans.length);
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(start + part.length(), text.getSpanEnd(spans[0]));
        return spans[0];
    }

    @Test
    public void theRoomNoticeShowsWhenTheRoomJoins() {
        Spanned notice = (Spanned) Chats.adapter(room).getItem(0).spannable;
        // The whole notice is coloured 0xffbae05d.
        assertEquals(0xffbae05d, spanAt(notice, NOTICE, ForegroundColorSpan.class).getForegroundColor());

        Chats.fromServer(Chats.line(new PublicChatMessage(), 1, "Alice", "hello"));
        Chats.waitForLast(room, "Alice：hello");
        // joining again starts the chat afresh, with the notice
        Chats.joined();
        // Afterwards the list is the notice alone; Alice's line is gone.
        Chats.waitUntil(() -> Chats.lines(room).equals(java.util.Collections.singletonList(NOTICE)));
    }

    @Test
    public void messagesAreParsedInTheBackgroundAndShownInBatchesInTheRowsOfTheirTypes() {
        GiftChannelMessage gift = Chats.line(new GiftChannelMessage(), 2, "Bob", "送了玫瑰x1");
        gift.additional.put("gift_template_type", "6");
        Chats.fromServer(Chats.line(new PublicChatMessage(), 1, "Alice", "hello"));
        Chats.fromServer(gift);
        Chats.fromServer(Chats.line(new PkChannelMessage(), 0, "", "PK starts"));
        // Right after the posts only the notice is there, because parsing runs off the main thread
        // and lines arrive in batches.
        assertEquals(1, Chats.adapter(room).getCount());

        Chats.waitForLast(room, "PK starts");
        assertEquals("[" + NOTICE + ", Alice：hello, Bob：送了玫瑰x1, PK starts]", Chats.lines(room).toString());
        TextView notice = Chats.row(room, 0);
        // The notice row has no background.
        assertNull(notice.getBackground());
        TextView chat = Chats.row(room, 1);
        assertEquals("Alice：hello", chat.getText().toString());
        // A chat row is padded, and its left margin is smaller than the notice row's.
        assertTrue(chat.getPaddingLeft() > 0);
        assertTrue(((RelativeLayout.LayoutParams) chat.getLayoutParams()).leftMargin
                < ((RelativeLayout.LayoutParams) notice.getLayoutParams()).leftMargin);
        // The gift with template type 6 gets a translucent coloured background.
        assertEquals(0x1AF1AD43, ((ColorDrawable) Chats.row(room, 2).getBackground()).getColor());
        // The PK row has a background too.
        assertTrue(Chats.row(room, 3).getBackground() != null);
    }

    @Test
    public void theListKeepsTheNewestLinesAsTheResultQueueBoundsThem() {
        // Three batches of 90 give 270 lines after the notice. Each batch is awaited before the
        // next is posted.
        for (int batch = 0; batch < 3; batch++) {
            for (int i = 1; i <= 90; i++) {
                Chats.fromServer(Chats.line(new PublicChatMessage(), 1, "U", "line " + (batch * 90 + i)));
            }
            Chats.waitForLast(room, "U：line " + (batch * 90 + 90));
        }
        List<String> lines = Chats.lines(room);
        assertEquals(201, lines.size());
        assertEquals("U：line 70", lines.get(0));
    }

    @Test
    public void enterShareAndFollowLinesFollowTheUsersSettings() {
        // Logs in as uid 7, so the setting keys become "7_approach", "7_share" and "7_follow".
        LoginUtil.login(7);
        setting("_approach", "0");
        setting("_share", "0");
        // With all three at "0", the enter, share and follow lines are dropped. Only Alice's line
        // joins the notice, giving 2.
        setting("_follow", "0");
        enters(user(3, "Carl"));
        Chats.fromServer(Chats.line(new ShareMessage(), 4, "Dora", "shared the room"));
        ChannelMessage follow = Chats.line(new ChannelMessage(), 5, "Ed", "followed the anchor");
        follow.channelMessageType = ChannelMessage.ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE;
        Chats.fromServer(follow);
        Chats.fromServer(Chats.line(new PublicChatMessage(), 1, "Alice", "still here"));
        Chats.waitForLast(room, "Alice：still here");
        assertEquals(2, Chats.lines(room).size());

        setting("_approach", "1");
        setting("_share", "1");
        setting("_follow", "1");
        enters(user(3, "Carl"));
        Chats.fromServer(Chats.line(new ShareMessage(), 4, "Dora", "shared the room"));
        // A copy is posted so the message object already sent is not posted a second time.
        Chats.fromServer(follow.getInstanceCopy());
        Chats.waitForLast(room, "Ed：followed the anchor");
        assertEquals("[Carl 来了, Dora：shared the room, Ed：followed the anchor]", Chats.lines(room).subList(2, 5).toString());
    }

    @Test
    public void aChatWithFilterTypeTwoShowsNoEnterLines() {
        Bundle arguments = new Bundle();
        // This second chat component is given filter type 2; the room's own chat keeps its
        // default.
        arguments.putInt(BasicChatPluginComponent.KEY_FILTER_TYPE, 2);
        View chat = Chats.addChat(room, arguments);
        Chats.joined();
        Chats.waitForLast(chat, NOTICE);
        enters(user(3, "Carl"));
        Chats.fromServer(Chats.line(new PublicChatMessage(), 1, "Alice", "hi"));
        Chats.waitForLast(chat, "Alice：hi");
        // Both lists are awaited, so the enter event has reached each of them before the contains
        // checks.
        Chats.waitForLast(room, "Alice：hi");
        assertFalse(Chats.lines(chat).contains("Carl 来了"));
        assertTrue(Chats.lines(room).contains("Carl 来了"));
    }

    @Test
    public void revenueLinesGoToThePluginBusWithTheirPriority() {
        // Each revenue event is recorded as the message text and its priority.
        List<String> revenue = new ArrayList<>();
        PluginBus.INSTANCE.get().register(IPublicChatBroadcastClient_appendRevenueMessage_EventArgs.class)
                .subscribe(e -> revenue.add(e.getMessage().text + " " + e.getPriority()));
        Chats.fromServer(Chats.line(new TurnTableTurMessage(), 0, "", "spin"));
        Chats.fromServer(Chats.line(new TurnTableTurMessage(), 0, "", "spin at channel://9"));
        Chats.fromServer(Chats.line(new TurnTableTurMessage(), 0, "", "spin at group://9"));
        Chats.fromServer(Chats.line(new TrueLoveMessage(), 0, "", "true love"));
        Chats.fromServer(Chats.line(new TaskMessage(), 0, "", "task done"));
        // Checked before any wait, so these events are posted while fromServer runs.
        assertEquals("[spin TURN_TABLE, spin at channel://9 PLANE_TURN_TABLE, true love TRUE_LOVE, task done TASK]", revenue.toString());

        Chats.waitForLast(room, "task done");
        // The true-love line goes only to the plugin bus; the turntable and task lines are also
        // shown in the chat.
        assertEquals("[" + NOTICE + ", spin, spin at channel://9, task done]", Chats.lines(room).toString());
    }

    @Test
    public void medalsAndEnterLinesAreDrawnAsImagesInTheText() {
        // Maps the image key "vip" to a platform drawable so the [vip] medal has an image.
        CoreApiManager.getInstance().getApi(ChannelLinkApi.class).putChatMedalImg("vip", android.R.drawable.star_on);
        PublicChatMessage chat = Chats.line(new PublicChatMessage(), 5, "Carol", "hi [vip]");
        chat.medals.append("[noble]");
        // A noble medal that the chat draws as an image in front of the nickname.
        chat.medalEntryList.put(1, medal(new MedalNobleEntry("[noble]", 3, 0)));
        ChatMedalInfo vip = new ChatMedalInfo();
        vip.imgKey = "vip";
        chat.commonMedals.add(vip);
        Chats.fromServer(chat);
        ChannelMessage dave = user(6, "Dave");
        dave.medalEntryList.put(5, medal(new MedalTailEntry("[knight]", 5, 9, null)));
        // This tail marks the entry as coming from nearby live, which adds the prefix seen in the
        // awaited text.
        dave.tailMap.put("from", "near_by_live");
        enters(dave);

        Chats.waitForLast(room, "附近的 Dave[knight] 来了");
        Spanned line = (Spanned) Chats.row(room, 1).getText();
        // The medal text leads, and the nickname is followed by "：" and the message.
        assertEquals("[noble]Carol：hi [vip]", line.toString());
        spanAt(line, "[noble]", CustomImageSpan.class);
        spanAt(line, "[vip]", CustomImageSpan.class);
        spanAt(line, "Carol", NickClickableSpan.class);
        Spanned enter = (Spanned) Chats.row(room, 2).getText();
        spanAt(enter, "[knight]", CustomImageSpan.class);
        // On the enter line the tail medal is an image and the nickname is clickable.
        spanAt(enter, "Dave", NickClickableSpan.class);

        // a medal with no image is taken out of the text; the medal after it still gets its image
        ChatMedalInfo gone = new ChatMedalInfo();
        gone.imgKey = "gone";
        PublicChatMessage again = Chats.line(new PublicChatMessage(), 5, "Carol", "hi [gone][vip]");
        again.commonMedals.add(gone);
        again.commonMedals.add(vip);
        Chats.fromServer(again);
        Chats.waitForLast(room, "Carol：hi [vip]");
        // The newest row is the last adapter position.
        Spanned later = (Spanned) Chats.row(room, Chats.lines(room).size() - 1).getText();
        assertEquals("Carol：hi [vip]", later.toString());
        spanAt(later, "[vip]", CustomImageSpan.class);
    }

    @Test
    public void enterLinesInQuickSuccessionShareOneRow() {
        enters(user(3, "Carl"));
        // Carl's enter line shows on its own row.
        Chats.waitForLast(room, "Carl 来了");
        enters(user(4, "Dora"));
        Chats.fromServer(Chats.line(new PublicChatMessage(), 1, "Alice", "hi"));
        Chats.waitForLast(room, "Alice：hi");
        // Dora enters within the merge window, so her line takes Carl's row and Carl's line is
        // gone.
        assertEquals("[" + NOTICE + ", Dora 来了, Alice：hi]", Chats.lines(room).toString());

        // Moves the clock just past MERGE_MILLIS, so the next enter line is not merged.
        com.yy.mobile.ui.ylink.RoomViews.idle(MergeMessageManager.MERGE_MILLIS + 1);
        enters(user(5, "Ed"));
        Chats.waitForLast(room, "Ed 来了");
        // The lines are the notice, Dora, Alice and Ed: Ed's line gets a new row.
        assertEquals(4, Chats.lines(room).size());
    }
}
