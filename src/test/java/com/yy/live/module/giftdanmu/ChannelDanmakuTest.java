/*
 * Robolectric tests for the GiftDanMu danmaku layer. They check which server chat lines become
 * bullets, what images a bullet draws, and how PK, settings, channel changes, taps and long
 * presses act on the layer. Before each test, the chat emotion core is replaced by one that
 * records sent text, and the BaseFragmentApi is replaced by one that records its calls. open()
 * sets the orientation, opens the room and runs the looper once. Most tests find the canvas in the
 * window and poll it with bullet() until a text is laid out, collecting every seen text so that a
 * missing one can be reported.
 */
package com.yy.live.module.giftdanmu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuAlpha_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuLines_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.chatemotion.uicore.ChatEmotionCoreImpl;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yy.mobile.ui.basicgunview.danmuopengl.DanmakuSurfaceView;
import com.yy.mobile.ui.publicchat.Chats;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.PublicChatMessage;
import com.yymobile.core.gift.GiftChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalNobleEntry;
import com.yymobile.core.noble.emotion.ChatEmotion;
import com.yymobile.core.noble.emotion.NobleEmotionParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The channel danmaku layer (GiftDanMu) in a room held landscape. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDanmakuTest {
    /**
     * This list is static because CoreFactory creates ChatCore. It is cleared before each test.
     */
    static final List<String> sent = new ArrayList<>();
    /**
     * Each call of the BaseFragmentApi registered in setup. A long press while logged out adds one
     * entry.
     */
    private final List<Object> logins = new ArrayList<>();
    /**
     * Every bullet text seen by bullet(), in first-seen order with no duplicates, kept for the
     * whole test.
     */
    private final List<String> bullets = new ArrayList<>();

    public static class ChatCore extends ChatEmotionCoreImpl {
        @Override
        public void sendMessage(ChatMsgInfo info) {
            super.sendMessage(info);
            sent.add(info.msgToSend);
        }
    }

    @Before
    public void cores() {
        sent.clear();
        CoreFactory.registerCoreClass(IChatEmotionCore.class, ChatCore.class);
        // The method reference adds its argument, so each call to the API grows logins by one.
        CoreApiManager.getInstance().registerApi(BaseFragmentApi.class, logins::add);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static LiveTemplateActivity open(boolean landscape) {
        if (landscape) {
            // The qualifier must be set before the room opens, or the room is laid out in
            // portrait.
            RuntimeEnvironment.setQualifiers("+land");
        }
        LiveTemplateActivity room = RoomViews.openWith("GiftDanMu");
        RoomViews.idle(0);
        return room;
    }

    private static <T extends View> T find(LiveTemplateActivity room, Class<T> type) {
        // Searches from the decor view. It returns null when the layer has no view of that type,
        // as the portrait test relies on.
        return RoomViews.find(room.getWindow().getDecorView(), type);
    }

    private static PublicChatMessage chat(String nick, String text) {
        // Uses uid 7 and copies the text into pureText, then delivers the line as if it came from
        // the server.
        PublicChatMessage line = Chats.line(new PublicChatMessage(), 7, nick, text);
        line.pureText = text;
        Chats.fromServer(line);
        return line;
    }

    /** Runs frames and the layer's line checks (its own thread) until the text's bullet runs. */
    /** A chat line from the server whose medal map 1 holds a level-3 noble medal under innerKey. */
    private static PublicChatMessage nobleMedalLine(long uid, String nick, String text, int innerKey) {
        // The medal map under key 1 holds a level-3 noble entry under innerKey. The tests pass 1
        // for the noble line and 0 for the other-medal line.
        PublicChatMessage line = Chats.line(new PublicChatMessage(), uid, nick, text);
        line.pureText = line.text;
        HashMap<Integer, MedalBaseEntry> medals = new HashMap<>();
        medals.put(innerKey, new MedalNobleEntry("[noblelv]", 3, 0));
        line.medalEntryList.put(1, medals);
        Chats.fromServer(line);
        return line;
    }

    /**
     * Polls for up to 10 s of wall time. Each round idles the looper 100 ms, records every visible
     * text, and returns the first bullet with the wanted text whose left is no longer NaN.
     */
    private BaseDanmaku bullet(DanmuViewCanvas canvas, String text) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            RoomViews.idle(100);
            for (BaseDanmaku item : canvas.getCurrentVisibleDanmakus()) {
                if (!bullets.contains(item.content)) {
                    bullets.add(item.content);
                }
                if (item.content.equals(text) && !Float.isNaN(item.getLeft())) {
                    return item;
                }
            }
            SystemClock.sleep(0);
            try {
                // The real sleep gives the layer's own thread time to run its line checks between
                // rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                fail();
            }
        }
        fail("no bullet " + text + " among " + bullets);
        return null;
    }

    private static String drawn(BaseDanmaku bullet) {
        // The description of the cache bitmap's shadow names what was drawn into it, so image
        // sources can be checked as substrings.
        return shadowOf(bullet.cache).getDescription();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(DanmuViewCanvas canvas, BaseDanmaku bullet) {
        // Presses and releases at the centre of the bullet's painted box, then runs the looper so
        // the tap is handled.
        touch(canvas, MotionEvent.ACTION_DOWN, bullet.getLeft() + bullet.paintWidth / 2, bullet.getTop() + bullet.paintHeight / 2);
        touch(canvas, MotionEvent.ACTION_UP, bullet.getLeft() + bullet.paintWidth / 2, bullet.getTop() + bullet.paintHeight / 2);
        RoomViews.idle(0);
    }

    @Test
    public void chatLinesTheFilterTakesRunAsBulletsWithTheirImagesAndAPkTakesALine() throws IOException {
        // Writes a 3-byte file and registers it as the image for #12, so text holding #12 can be
        // drawn with that image.
        File emotion = new File(RuntimeEnvironment.getApplication().getFilesDir(), "noble12.png");
        try (FileOutputStream out = new FileOutputStream(emotion)) {
            out.write(new byte[]{1, 2, 3});
        }
        NobleEmotionParser.getInstance().receive(java.util.Collections.singletonList(
                new ChatEmotion("yyMobile_12", "#12", emotion.getPath(), null)), null);
        DanmuViewCanvas canvas = find(open(true), DanmuViewCanvas.class);
        assertTrue(canvas.isShown());
        assertTrue(canvas.onDanmuSwitch());

        BaseDanmaku first = bullet(canvas, chat("Ann", "hi #12").text);
        // A plain chat line keeps #12 as text, so its drawing does not use the emotion file.
        assertFalse(drawn(first).contains(emotion.getPath()));

        GiftChannelMessage gift = Chats.line(new GiftChannelMessage(), 8, "Bob", "a free flower");
        // A free gift line. The test expects the layer to skip it, so it is never among the
        // bullets.
        gift.type = GiftChannelMessage.GiftType.FreeGift;
        Chats.fromServer(gift);
        PublicChatMessage noble = nobleMedalLine(9, "Cat", "to yy://pd-[sid=55&subid=56] /{wx #12", 1);

        // The noble line's drawing names icon_plane20, both star drawables and the emotion file.
        // The message shows the whole description if a check fails.
        String images = drawn(bullet(canvas, noble.text));
        assertTrue(images, images.contains("drawable/icon_plane20"));
        assertTrue(images, images.contains("android:drawable/star_on"));
        assertTrue(images, images.contains("android:drawable/star_big_on"));
        assertTrue(images, images.contains(emotion.getPath()));
        assertFalse(bullets.toString(), bullets.contains(gift.text));

        PublicChatMessage otherMedal = nobleMedalLine(10, "Dan", "a medal but no noble entry", 0);
        // A line with a medal map but no entry under key 1 still runs as a bullet, and so does a
        // plain line posted after it.
        bullet(canvas, otherMedal.text);
        bullet(canvas, chat("Eve", "and after it").text);

        // The layer has 3 lines. A PK start takes one away, and the PK stop gives it back.
        RxBus.getDefault().post(new IPKClient_onPKStart_EventArgs());
        assertEquals(2, canvas.getLines());
        RxBus.getDefault().post(new IPKClient_onPKStop_EventArgs());
        assertEquals(3, canvas.getLines());
    }

    @Test
    public void aPortraitRoomHasNoLayerAndTakesNoLinesUntilTheHostTurnsItLandscape() {
        // In portrait no layer exists and lines sent then are not kept. After the host turns the
        // room landscape, only the later line is ever seen.
        LiveTemplateActivity room = open(false);
        chat("Ann", "in portrait");
        RoomViews.idle(1000);
        assertNull(find(room, DanmuViewCanvas.class));

        // The host's orientation callback is what creates the layer here.
        RoomViews.liveComponent(room.getSupportFragmentManager()).onOrientationChanged(true);
        DanmuViewCanvas canvas = find(room, DanmuViewCanvas.class);
        assertTrue(canvas.isShown());
        bullet(canvas, chat("Bob", "in landscape").text);
        assertEquals(Collections.singletonList("in landscape"), bullets);
    }

    @Test
    public void settingsSwitchTheLayerSetLinesAndAlphaAndAChannelChangeStartsItAfresh() {
        DanmuViewCanvas canvas = find(open(true), DanmuViewCanvas.class);
        // Switching off detaches the canvas from its parent, and switching on attaches and shows
        // it again.
        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(false));
        assertFalse(canvas.onDanmuSwitch());
        assertNull(canvas.getParent());
        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(true));
        assertTrue(canvas.onDanmuSwitch());
        assertTrue(canvas.isShown());

        // Both settings apply without a looper run. Alpha 40 becomes 0.4f.
        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_setDanMuLines_EventArgs(2, null, false));
        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_setDanMuAlpha_EventArgs(40));
        assertEquals(2, canvas.getLines());
        assertEquals(0.4f, canvas.getAlpha(), 0.001f);

        bullet(canvas, chat("Ann", "bye").text);
        // Leaving the channel turns the layer off, clears its bullets and hides it.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(new ChannelInfo()));
        assertFalse(canvas.onDanmuSwitch());
        assertTrue(canvas.getCurrentVisibleDanmakus().isEmpty());
        assertFalse(canvas.isShown());

        // Joining again turns the layer back on with 3 lines, while the alpha set earlier stays at
        // 0.4f.
        Chats.joined();
        assertTrue(canvas.onDanmuSwitch());
        assertTrue(canvas.isShown());
        assertEquals(3, canvas.getLines());
        assertEquals(0.4f, canvas.getAlpha(), 0.001f);
    }

    @Test
    public void tappingABulletWithAnotherChannelsTicketAsksAndJoinsItOnOk() {
        DanmuViewCanvas canvas = find(open(true), DanmuViewCanvas.class);
        // A ticket with sid 1000 and subid 1001 brings no dialog, unlike the one with 55 and 56
        // below.
        tap(canvas, bullet(canvas, chat("Ann", "here yy://pd-[sid=1000&subid=1001]").text));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        tap(canvas, bullet(canvas, chat("Bob", "come yy://pd-[sid=55&subid=56] now").text));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否切换频道？", shadowOf(dialog).getMessage().toString());
        // Pressing OK joins the ticket's channel, with top sid 55 and sub sid 56.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RoomViews.idle(0);
        ChannelInfo channel = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        assertEquals(55, channel.topSid);
        assertEquals(56, channel.subSid);
    }

    @Test
    public void longPressOnABulletOpensTheShortInputWhenLoggedInElseTheLogin() {
        LiveTemplateActivity room = open(true);
        // Switching to the surface renderer removes the canvas, so the long presses below go to
        // the surface view.
        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs(true));
        assertNull(find(room, DanmuViewCanvas.class));
        DanmakuSurfaceView surface = find(room, DanmakuSurfaceView.class);
        chat("Ann", "nice song");
        RoomViews.idle(600);

        // The press is held longer than the long press timeout. While logged out it requests the
        // login page once and opens no dialog.
        touch(surface, MotionEvent.ACTION_DOWN, 10, 5);
        RoomViews.idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(surface, MotionEvent.ACTION_UP, 10, 5);
        assertEquals(1, logins.size());
        assertNull(ShadowDialog.getLatestDialog());

        // Logged in as uid 5, the same press opens the short input filled with the pressed
        // bullet's text. Sending hands the edited text to the chat core and closes the popup.
        LoginUtil.login(5);
        touch(surface, MotionEvent.ACTION_DOWN, 10, 5);
        RoomViews.idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(surface, MotionEvent.ACTION_UP, 10, 5);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        EditText input = popup.findViewById(R.id.lite_chat_input);
        assertEquals("nice song", input.getText().toString());
        input.setText("nice song +1");
        popup.findViewById(R.id.lite_chat_send).performClick();
        RoomViews.idle(0);
        assertEquals(Collections.singletonList("nice song +1"), sent);
        assertFalse(popup.isShowing());
    }
}
