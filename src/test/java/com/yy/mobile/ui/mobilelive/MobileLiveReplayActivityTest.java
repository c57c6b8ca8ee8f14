/*
 * Tests the replay page. open passes segment maps, with a live id and anchor uid, through the
 * host's START_ACTION_REPLAY entry and builds the activity from the started intent. The
 * SmallVideoPlayer inside replay_video_layout is then driven by report calls that act as playback
 * callbacks. Cases cover segments in turn with resume position, the leave page at the end, the
 * error retry limit, the VR stream choice, an empty segment list, the loading view, and chat and
 * gift display.
 */
package com.yy.mobile.ui.mobilelive;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPause_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayer;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.mobilelive.replay.ReplayLeaveInfo;
import com.yy.mobile.ui.publicchat.Chats;
import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.channel.PublicChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobileLiveReplayActivityTest {
    /**
     * Each segment is a map with live_id and video_url keys, the shape the page reads from
     * param_video_url.
     */
    private static HashMap<String, String> segment(String liveId, String url) {
        HashMap<String, String> segment = new HashMap<>();
        segment.put("live_id", liveId);
        segment.put("video_url", url);
        return segment;
    }

    /** The host's launch action START_ACTION_REPLAY with the replay's segments opens the replay page. */
    private static ActivityController<MobileLiveReplayActivity> open(HashMap<String, String>... segments) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent("START_ACTION_REPLAY").putExtra("param_progame_id", "live-1")
                .putExtra("data_replay_uid", 77L);
        // Wrapped in an ArrayList of HashMaps to fit into the intent; open() with no arguments
        // sends an empty list.
        launch.putExtra("param_video_url", new ArrayList<>(java.util.Arrays.asList(segments)));
        Host.start().mainEntry(app, launch);
        return Robolectric.buildActivity(MobileLiveReplayActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static SmallVideoPlayer player(MobileLiveReplayActivity page) {
        // The player is the first child of the video layout.
        return (SmallVideoPlayer) ((FrameLayout) page.findViewById(R.id.replay_video_layout)).getChildAt(0);
    }

    /** The senders that the stream lights under the view show. */
    private static List<String> senders(View view) {
        List<String> senders = new ArrayList<>();
        // Only lanes whose name view is shown count, in the order findAll returns them.
        for (StreamLightView lane : RoomViews.findAll(view, StreamLightView.class)) {
            TextView name = lane.findViewById(R.id.stream_light_name);
            if (RoomViews.shown(name)) {
                senders.add(name.getText().toString());
            }
        }
        return senders;
    }

    @Test
    public void theSegmentsPlayInTurnResumeAndEndOnTheReplayLeavePage() {
        List<Object> events = new ArrayList<>();
        for (Class<?> type : new Class<?>[]{IMobileLiveReplayClient_onReplayPlaying_EventArgs.class,
                IMobileLiveReplayClient_onReplayPause_EventArgs.class, IMobileLiveReplayClient_onReplayTimeChanged_EventArgs.class,
                IMobileLiveReplayClient_onReplayNormalEnd_EventArgs.class}) {
            // Strips everything through "_on" and the "_EventArgs" suffix, so
            // IMobileLiveReplayClient_onReplayPlaying_EventArgs is logged as ReplayPlaying;
            // subscribing before open catches the first events.
            RxBus.getDefault().register(type).subscribe(e -> events.add(e.getClass().getSimpleName().replaceAll(".*_on|_EventArgs", "")));
        }
        ActivityController<MobileLiveReplayActivity> controller = open(segment("live-1", "http://vod.example/1.mp4"),
                segment("live-2", "http://vod.example/2.mp4"));
        MobileLiveReplayActivity page = controller.get();
        SmallVideoPlayer player = player(page);
        // Playback starts with the first segment.
        assertEquals("http://vod.example/1.mp4", player.getPlayInfo().mPlayUrl);

        player.reportStart(60000);
        player.reportProgress(42000);
        // After a pause, stop, restart and resume, the restarted video resumes at the 42000
        // progress reported before.
        controller.pause().stop();
        controller.restart().resume();
        player.reportStart(60000);
        assertEquals(42000, player.getTime());

        // The end of the first segment starts the second; the end of the second ends the replay.
        player.reportEnd();
        assertEquals("http://vod.example/2.mp4", player.getPlayInfo().mPlayUrl);
        player.reportEnd();
        assertEquals("[ReplayPlaying, ReplayPlaying, ReplayTimeChanged, ReplayPause, ReplayPlaying, ReplayPlaying, ReplayPlaying, "
                + "ReplayNormalEnd, ReplayNormalEnd]", events.toString());
        // The leave page gets the last played segment's live id and the anchor uid, and the replay
        // page finishes.
        Intent leave = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveNavigationUtils.MOBILE_LIVE_REPLAY_LEAVE_ACTIVITY, leave.getComponent().getClassName());
        ReplayLeaveInfo played = leave.getParcelableExtra("replay_leave_info");
        assertEquals("live-2 77", played.mProgamId + " " + played.mAnchorUid);
        assertTrue(page.isFinishing());
    }

    @Test
    public void anErrorIsRetriedUpToThePlayersLimitThenToastedAndTheReplayCloses() {
        MobileLiveReplayActivity page = open(segment("live-1", "http://vod.example/1.mp4")).get();
        SmallVideoPlayer player = player(page);
        // Each of the first getRetryTime errors is retried without closing, leaving the counter at
        // the limit; one more error toasts and finishes.
        for (int i = 0; i < player.getRetryTime(); i++) {
            player.reportError(3);
            assertFalse(page.isFinishing());
        }
        assertEquals(player.getRetryTime(), player.mRetryPlayTimes);
        player.reportError(3);
        assertEquals("网络异常，播放失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aVrSegmentPlaysIts1200KbpsStream() {
        HashMap<String, String> vr = segment("live-1", "http://vod.example/1.mp4");
        vr.put("vr", "1");
        // Of the two listed streams, the 1200 one is played, even though it is listed second.
        vr.put("vr_pids", "[{\"kps\":800,\"url\":\"http://vod.example/800\"},{\"kps\":1200,\"url\":\"http://vod.example/1200\"}]");
        assertEquals("http://vod.example/1200", player(open(vr).get()).getPlayInfo().mPlayUrl);
    }

    @Test
    public void aReplayWithoutSegmentsCloses() {
        // With no segments the page finishes at once.
        assertTrue(open().get().isFinishing());
    }

    @Test
    public void theLoadingViewGoesWhenTheVideoPlaysAndTheCloseButtonLeaves() {
        MobileLiveReplayActivity page = open(segment("live-1", "http://vod.example/1.mp4")).get();
        RoomViews.idle(0);
        // Loading stays visible until the player reports a start.
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.loading_container).getVisibility());
        player(page).reportStart(60000);
        RoomViews.idle(0);
        assertEquals(android.view.View.GONE, page.findViewById(R.id.loading_container).getVisibility());
        page.findViewById(R.id.replay_close).performClick();
        RoomViews.idle(0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theReplaysChatLinesShowInItsChatAndItsGiftsInItsStreamLights() {
        MobileLiveReplayActivity page = open(segment("live-1", "http://vod.example/1.mp4")).get();
        RxBus.getDefault().post(new IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs(
                Collections.singletonList(Chats.line(new PublicChatMessage(), 1, "Alice", "at 0:01"))));
        Chats.waitForLast(page, "Alice：at 0:01");

        player(page).reportVideoSize(1280, 720);
        // The gift goes out on PluginBus, and its sender Ann is then the only name shown in a
        // stream light.
        PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(101, "Ann", 20, 1));
        assertEquals("[Ann]", senders(page.getWindow().getDecorView()).toString());
    }
}
