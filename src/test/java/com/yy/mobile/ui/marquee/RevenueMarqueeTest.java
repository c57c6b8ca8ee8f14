/*
 * Checks the StarTaskModule's entry marquee. Entry events posted on RxBus show a greeting with a
 * medal icon that slides in from the left; an entry with a noble dress-up plays an SVGA movie
 * instead. Enter-channel events go to the public chat's revenue strip on PluginBus. The marquee
 * moves for a PK and hides on request. Setup gives Glide an SVGA decoder, and a TemporaryFolder
 * holds the movie file each test writes.
 */
package com.yy.mobile.ui.marquee;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleEnterBroadCast_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.glideplugin.SVGAEntityStreamDecoder;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.liveapi.commonnotice.event.EarningRxEvent;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsueTaskMarquee_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsumeTaskEnterChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yy.mobile.ui.startask.TaskChannelMessage;
import com.yy.mobile.ui.startask.TaskCommon;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RevenueMarqueeTest {
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    @Before
    public void hostDecodesSvgaWithGlide() {
        // as the host app does: its Glide knows SVGA movies
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry()
                .append(InputStream.class, SVGAVideoEntity.class, new SVGAEntityStreamDecoder());
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /** An SVGA 1.x movie: a zip whose movie.spec gives 15 fps and 30 frames (2 s). */
    private String dressUp() throws Exception {
        // The archive holds only movie.spec, with a 750x200 viewBox. Thirty frames at 15 fps last
        // 2 s, which is why the test idles 2000 ms to see the movie stop.
        File movie = files.newFile("dress.svga");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(movie))) {
            zip.putNextEntry(new ZipEntry("movie.spec"));
            zip.write("{\"ver\":\"1.1.0\",\"movie\":{\"viewBox\":{\"width\":750,\"height\":200},\"fps\":15,\"frames\":30}}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        return movie.getAbsolutePath();
    }

    private static void entry(long uid, int medalLevel, String nick, int nobleLevel, String dressUp) {
        // The dress-up path goes into the extend map under "real". When it is null the map stays
        // empty, and the entry shows as plain text.
        HashMap<String, String> extend = new HashMap<>();
        if (dressUp != null) {
            extend.put("real", dressUp);
        }
        RxBus.getDefault().post(new ICavalierClient_onComsueTaskMarquee_EventArgs(uid, medalLevel, nick, nobleLevel, extend));
    }

    /** Glide decodes on its own threads and answers on the main one. */
    private static void awaitPlaying(SVGAImageView view) throws InterruptedException {
        // Waits at most 500 × 20 ms = 10 s. It returns as soon as the view is animating, and idles
        // each turn so that Glide's main-thread answer runs. The view is looked up once
        // beforehand, so a null view just waits out the limit.
        for (int i = 0; i < 500 && (view == null || !view.isAnimating()); i++) {
            Thread.sleep(20);
            RoomViews.idle(0);
        }
    }

    @Test
    public void entriesAreAnnouncedInTurnAndANobleDressUpPlaysItsMovie() throws Exception {
        LiveTemplateActivity room = RoomViews.openWith("StarTaskModule");
        entry(5, 2, "Ann", 0, null);
        TextView text = room.findViewById(R.id.marquee_text);
        View marquee = room.findViewById(R.id.marquee_bg_layout);
        View root = (View) marquee.getParent();
        assertEquals("欢迎 Ann 进入直播间", text.getText().toString());
        assertEquals(TaskCommon.ComsumeTaskIconResIds[2],
                shadowOf(((ImageView) room.findViewById(R.id.marquee_medal_icon)).getDrawable()).getCreatedFromResId());
        assertTrue(RoomViews.shown(text));
        assertTrue(root.getTranslationX() < 0);
        RoomViews.idle(EnterAnimation.DURATION);
        // A delta of 0 requires the animation to end exactly in place.
        assertEquals(0f, root.getTranslationX(), 0f);

        entry(6, 0, "Bob", 3, dressUp());
        assertEquals("欢迎 Bob 进入直播间", text.getText().toString());
        assertFalse(RoomViews.shown(text));
        SVGAImageView movie = RoomViews.find(room.findViewById(R.id.layout_module_view_box), SVGAImageView.class);
        awaitPlaying(movie);
        assertNotNull(movie);
        assertTrue(movie.isAnimating());
        assertEquals("欢迎 Bob ", ((SVGADrawable) movie.getDrawable()).getDynamicItem().getDynamicText("zi"));
        RoomViews.idle(2000);
        assertFalse(movie.isAnimating());

        entry(8, 4, "Cid", 0, null);
        assertTrue(RoomViews.shown(text));
        assertEquals("欢迎 Cid 进入直播间", text.getText().toString());
    }

    @Test
    public void enteringUsersGoToThePublicChatsRevenueStrip() {
        List<IPublicChatBroadcastClient_appendRevenueMessage_EventArgs> strip = new ArrayList<>();
        PluginBus.INSTANCE.get().register(IPublicChatBroadcastClient_appendRevenueMessage_EventArgs.class).subscribe(strip::add);
        RoomViews.openWith("StarTaskModule");

        RxBus.getDefault().post(new ICavalierClient_onComsumeTaskEnterChannel_EventArgs(5, "Ann", 0, 0));
        RxBus.getDefault().post(new ICavalierClient_onComsumeTaskEnterChannel_EventArgs(6, "Bob", 3, 2));
        PluginBus.INSTANCE.get().post(new INNobleClient_onNobleEnterBroadCast_EventArgs(9, "Cid", 4, new HashMap<>()));

        assertEquals(2, strip.size());
        TaskChannelMessage medal = (TaskChannelMessage) strip.get(0).getMessage();
        assertEquals("Bob 3 2 4000", medal.nickname + " " + medal.level + " " + medal.nobleLevel + " " + medal.time);
        assertEquals(PublicChatRevenueController.Priority.COMSUME_TASK, strip.get(0).getPriority());
        TaskChannelMessage noble = (TaskChannelMessage) strip.get(1).getMessage();
        assertEquals("Cid 0 4 3000", noble.nickname + " " + noble.level + " " + noble.nobleLevel + " " + noble.time);
    }

    @Test
    public void theMarqueeHidesWhenTurnedOffStaysHiddenWhileLockedAndGoesUpDuringAPk() {
        LiveTemplateActivity room = RoomViews.openWith("StarTaskModule");
        entry(5, 1, "Ann", 0, null);
        TextView text = room.findViewById(R.id.marquee_text);
        View root = (View) room.findViewById(R.id.marquee_bg_layout).getParent();
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) root.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, place.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        RxBus.getDefault().post(new IPKClient_onPKStart_EventArgs());
        place = (RelativeLayout.LayoutParams) root.getLayoutParams();
        assertEquals(0, place.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertTrue(place.topMargin > 0);

        RxBus.getDefault().post(new IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs(false));
        assertFalse(RoomViews.shown(text));
        entry(6, 1, "Bob", 0, null);
        assertTrue(RoomViews.shown(text));

        // the revenue notices lock the marquee's state: hidden now, it stays hidden
        RxBus.getDefault().post(new IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs(false));
        EarnigCommonRxEvent notices = new EarnigCommonRxEvent();
        // The notices map gets one entry under key 2 with its flag true. This is the state the
        // following entry runs into.
        notices.getEventHashMap().put(2, new EarningRxEvent(new Point(0, 0), new Rect(), true));
        RxBus.getDefault().post(notices);
        RoomViews.idle(0);
        entry(7, 1, "Cid", 0, null);
        assertEquals("欢迎 Cid 进入直播间", text.getText().toString());
        assertFalse(RoomViews.shown(text));
    }
}
