/*
 * Robolectric tests of the invincible-danmaku module in a room opened with only that module. Setup
 * registers DanmuCore, which records each sent text in the static sent list after the real send.
 * The room's clock is advanced through RoomViews.idle, so countdowns and cool times can be checked
 * second by second. Each test drives the module with RxBus and LiveRxBus events and reads the
 * resulting views.
 */
package com.yy.live.module.InvincibleDanmu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.InvincibleDanmuSendResultEventArgs;
import com.duowan.mobile.entlive.events.WebOpenDanmuInputLayoutEventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.LiveRxBus;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.invincibledanmu.IInvincibleDanmuCore;
import com.yymobile.core.invincibledanmu.InvincibleDanmuCoreImpl;
import com.yymobile.core.invincibledanmu.InvincibleDanmuStateEventArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Invincible danmaku (InvincibleDanmuModule) in a room. */
@RunWith(RobolectricTestRunner.class)
public class InvincibleDanmakuTest {
    /**
     * Static because CoreFactory builds DanmuCore itself; it is cleared before each test.
     */
    static final List<String> sent = new ArrayList<>();

    public static class DanmuCore extends InvincibleDanmuCoreImpl {
        @Override
        public void sendInvincibleDanmu(String text) {
            // The real send still runs, so the module sees its normal result; the test only adds
            // the record.
            super.sendInvincibleDanmu(text);
            sent.add(text);
        }
    }

    private LiveTemplateActivity room;

    @Before
    public void openRoom() {
        sent.clear();
        CoreFactory.registerCoreClass(IInvincibleDanmuCore.class, DanmuCore.class);
        // RoomViews.openWith opens a room that holds this one module.
        room = RoomViews.openWith("InvincibleDanmuModule");
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private String text(int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    /** Lets the seconds pass one by one. */
    private static void seconds(int count) {
        // Stepping 1000 ms at a time lets every per-second tick run in turn, instead of in one
        // long idle.
        for (int i = 0; i < count; i++) {
            RoomViews.idle(1000);
        }
    }

    @Test
    public void theWebPageOpensTheInputWithItsPlaceholderCountdownAndCoolTime() {
        View inputLayout = room.findViewById(R.id.invincible_danmu_input_layout);
        EditText input = room.findViewById(R.id.invincible_danmu_input);
        View send = room.findViewById(R.id.invincible_danmu_send);
        assertFalse(inputLayout.isShown());

        // The event carries enable 1, the placeholder, a 10-second countdown and a 3-second cool
        // time after each send.
        RxBus.getDefault().post(new WebOpenDanmuInputLayoutEventArgs(1, "喊一句", 10, 3));
        RoomViews.idle(0);
        assertTrue(inputLayout.isShown());
        assertEquals("喊一句", input.getHint().toString());
        assertEquals("10s", text(R.id.invincible_danmu_countdown));
        input.setText("let's go");
        send.performClick();
        // The second click falls inside the cool time, so only one text is sent.
        send.performClick();
        assertEquals(Collections.singletonList("let's go"), sent);
        // During the cool time the send button shows the seconds left and is disabled.
        assertEquals("3s", text(R.id.invincible_danmu_send));
        assertFalse(send.isEnabled());

        seconds(3);
        // After three seconds the countdown reads 10 − 3 = 7, and the send button is enabled again
        // with its normal label.
        assertEquals("7s", text(R.id.invincible_danmu_countdown));
        assertEquals("发送", text(R.id.invincible_danmu_send));
        assertTrue(send.isEnabled());

        // Opening the chat input hides the danmaku input, and dismissing the emotion component
        // brings it back.
        RxBus.getDefault().post(new IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true));
        RoomViews.idle(0);
        assertFalse(inputLayout.isShown());
        RxBus.getDefault().post(new IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs());
        RoomViews.idle(0);
        assertTrue(inputLayout.isShown());

        seconds(7);
        // The remaining 7 seconds bring the countdown to zero, and the input layout hides.
        assertFalse(inputLayout.isShown());
    }

    @Test
    public void theSendResultAndTheServersStateShowOrHideTheInvincibleLayer() {
        View layer = room.findViewById(R.id.invincible_danmu_layer);
        // A non-zero result code shows its message as a toast and leaves the layer hidden.
        RxBus.getDefault().post(new InvincibleDanmuSendResultEventArgs(1, "余额不足"));
        RoomViews.idle(0);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(layer.isShown());

        // Code 0 shows the layer. The canvas is only expected after 2100 ms.
        RxBus.getDefault().post(new InvincibleDanmuSendResultEventArgs(0, ""));
        RoomViews.idle(0);
        assertTrue(layer.isShown());
        RoomViews.idle(2100);
        DanmuViewCanvas canvas = RoomViews.find(layer, DanmuViewCanvas.class);
        assertTrue(canvas.isShown());
        assertTrue(canvas.onDanmuSwitch());
        // Bullets appear on their own schedule, so the room is idled in 100 ms steps for up to 10
        // s of wall time before failing.
        long end = System.currentTimeMillis() + 10_000;
        while (canvas.getCurrentVisibleDanmakus().isEmpty()) {
            if (System.currentTimeMillis() > end) {
                fail("no invincible bullet");
            }
            RoomViews.idle(100);
        }

        LiveRxBus.getInstance().post(new InvincibleDanmuStateEventArgs(false));
        RoomViews.idle(0);
        // Two idles are run before the layer and its canvas are expected gone.
        RoomViews.idle(0);
        assertFalse(layer.isShown());
        assertNull(RoomViews.find(layer, DanmuViewCanvas.class));
        LiveRxBus.getInstance().post(new InvincibleDanmuStateEventArgs(true));
        // A true state builds a new canvas after the same 2100 ms delay.
        RoomViews.idle(2100);
        assertTrue(RoomViews.find(layer, DanmuViewCanvas.class).isShown());

        // Leaving the channel hides the layer.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(new ChannelInfo()));
        assertFalse(layer.isShown());
    }
}
