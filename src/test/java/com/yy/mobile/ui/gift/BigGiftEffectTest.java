/*
 * Drives the BigGiftEffectModule. bigGift registers a big gift config through GiftRooms and writes
 * its effect frames as 8x8 PNGs into the app's files directory, and broadcast posts a paid gift
 * send on PluginBus. Effects are drawn by a BigGiftDrawThread that runs in real time while the
 * main looper follows Robolectric's clock. waitFor therefore polls its condition every 10 ms and
 * idles the main looper only while every draw thread is WAITING, and closeRooms waits for the same
 * state before closing rooms. Banner texts are gathered through RoomViews.texts so that none is
 * missed.
 */
package com.yy.mobile.ui.gift;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.BigGift.BigGiftDrawThread;
import com.yy.mobile.ui.gift.BigGift.BigGiftEffectTextureView;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BigGiftEffectTest {
    @After
    public void closeRooms() throws InterruptedException {
        // the draw thread waits for the next effect before the room lets it go
        waitFor(BigGiftEffectTest::drawThreadsWait);
        LiveRooms.closeAll();
    }

    /** A big paid gift whose effect the host has downloaded: its frames, <type>01.png on. */
    private static void bigGift(int type, String name, int frames) throws IOException {
        ExternalPaidGiftConfig config = new ExternalPaidGiftConfig();
        config.type = type;
        config.name = name;
        config.isBig = true;
        GiftRooms.addConfig(config);
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int i = 1; i <= frames; i++) {
            // Frame files are named from the type and a two-digit frame number: type 20, frame 1
            // gives 2001.png, and frame 60 gives 2060.png.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), String.format(Locale.ROOT, "%d%02d.png", type, i));
            try (OutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static LiveTemplateActivity room() {
        LiveTemplateActivity room = RoomViews.openWith("BigGiftEffectModule");
        // Idles so the module's start-up work has run before any gift is posted.
        ShadowLooper.idleMainLooper();
        return room;
    }

    private static void broadcast(long fromId, String fromName, int type, int num) {
        PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(fromId, fromName, type, num));
        ShadowLooper.idleMainLooper();
    }

    private static String text(LiveTemplateActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    /**
     * Also true when no draw thread exists, so waiting before any effect starts ends at once.
     */
    private static boolean drawThreadsWait() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof BigGiftDrawThread && thread.getState() != Thread.State.WAITING) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lets the draw thread play (real time) until the condition; the main thread, held back while the
     * draw thread draws, runs what it posts only when it waits.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is wall-clock time, matching the draw thread's real-time play.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked first, so one that already holds returns without sleeping or
        // idling.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            if (drawThreadsWait()) {
                ShadowLooper.idleMainLooper();
            }
        }
    }

    @Test
    public void bigGiftBroadcastsPlayFullScreenWithTheirBannersOneAfterAnother() throws Exception {
        // Rocket has 60 frames, Castle 3 and Crown 5; the later frame check compares against
        // Castle's length.
        bigGift(20, "Rocket", 60);
        bigGift(21, "Castle", 3);
        bigGift(24, "Crown", 5);
        LiveTemplateActivity room = room();
        // The banner is the grandparent of the user name text.
        View banner = (View) room.findViewById(R.id.banner_userName).getParent().getParent();
        assertFalse(RoomViews.shown(banner));

        // every banner text, as the draw thread (real time) may play a whole effect while a test
        // thread slowed by load waits
        List<String> banners = RoomViews.texts(room, R.id.banner_userName, R.id.banner_giftName, R.id.banner_giftNumber);
        broadcast(1, "Ann", 20, 2);
        broadcast(2, "Bob", 21, 1);
        // Three broadcasts queue up; only Ann's plays at once.
        broadcast(6, "Cid", 24, 3);
        BigGiftEffectTextureView effect = RoomViews.find(RoomViews.layer(room, 0), BigGiftEffectTextureView.class);
        assertTrue(RoomViews.shown(effect));

        // short effects back to back while the main thread is held back (waitFor): each waits for its banner
        waitFor(() -> !"Ann".equals(text(room, R.id.banner_userName)) || !RoomViews.shown(banner));
        // 3 is Castle's frame count, not Rocket's 60.
        assertEquals("all of Ann's frames were drawn, then Bob's under his banner", 3, effect.getFrame());
        waitFor(() -> !RoomViews.shown(banner));
        // Each gift adds its sender, '送' before the gift name, and 'x' before the count, in
        // broadcast order.
        assertEquals("[Ann, 送Rocket, x2, Bob, 送Castle, x1, Cid, 送Crown, x3]", banners.toString());
    }

    @Test
    public void aGiftWithoutAnEffectPlaysNothingAndTheOpenChatInputHidesTheBanner() throws Exception {
        // Comet has frames. Rose, type 23, has a config without isBig and no files, and type 99
        // below has no config at all.
        bigGift(22, "Comet", 60);
        ExternalPaidGiftConfig rose = new ExternalPaidGiftConfig();
        rose.type = 23;
        rose.name = "Rose";
        GiftRooms.addConfig(rose);
        LiveTemplateActivity room = room();
        View banner = (View) room.findViewById(R.id.banner_userName).getParent().getParent();

        broadcast(3, "Cat", 23, 1);
        broadcast(4, "Dan", 99, 1);
        // Neither gift shows a banner or loads an effect bitmap.
        assertFalse(RoomViews.shown(banner));
        assertNull("nothing drawn", RoomViews.find(RoomViews.layer(room, 0), BigGiftEffectTextureView.class).bigEffectBitmap);

        // With the chat input switched on, Eve's banner text is set but kept hidden until the
        // switch goes off.
        RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(true));
        broadcast(5, "Eve", 22, 1);
        assertEquals("Eve", text(room, R.id.banner_userName));
        assertFalse(RoomViews.shown(banner));
        RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(false));
        ShadowLooper.idleMainLooper();
        assertTrue(RoomViews.shown(banner));
        // Waits for Eve's banner to hide once her effect has played.
        waitFor(() -> !RoomViews.shown(banner));
    }
}
