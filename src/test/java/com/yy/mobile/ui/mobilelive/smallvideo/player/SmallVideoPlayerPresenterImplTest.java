/*
 * Tests SmallVideoPlayerPresenterImpl against Page, a hand-built SmallVideoPlayerUI whose views
 * are attached to a real activity. The presenter's source returns the same SmallVideoInfo for any
 * direction. The test calls startVisible, completeVisible and invisible in that order, posts the
 * anchor's profile, and acts as the player through report calls. It checks description, live
 * status, loading, the snapshot read from a temp PNG, play URL and resource id, progress percent,
 * looping at the end, and that hiding drops the play info.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.player;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.sdkwrapper.player.vod.BaseSmallVideoPlayer;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayer;
import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo;
import com.yy.mobile.ui.mobilelive.smallvideo.programinfo.SmallVideoProgramInfoUI;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.widget.SlideDirection;
import com.yymobile.core.profile.EntUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoPlayerPresenterImplTest {
    /** The host's small-video page: the views that the player UI names. */
    private static class Page implements SmallVideoPlayerUI {
        final Activity activity;
        final SmallVideoPlayer player;
        final ImageView snapshot;
        final SeekBar seekBar;
        final TextView desc;
        final TextView nick;
        final View liveStatus;
        final View loading;

        Page(Activity activity) {
            this.activity = activity;
            FrameLayout root = new FrameLayout(activity);
            player = new SmallVideoPlayer(activity);
            snapshot = new ImageView(activity);
            seekBar = new SeekBar(activity);
            desc = new TextView(activity);
            nick = new TextView(activity);
            liveStatus = new View(activity);
            loading = new View(activity);
            for (View view : new View[]{player, snapshot, seekBar, desc, nick, liveStatus, loading}) {
                root.addView(view, new FrameLayout.LayoutParams(540, 960));
            }
            activity.setContentView(root);
        }

        @Override public BaseSmallVideoPlayer getVideoPlayer() { return player; }
        @Override public ImageView getSnapshotImageView() { return snapshot; }
        @Override public SeekBar getSeekBar() { return seekBar; }
        @Override public TextView getDescTextView() { return desc; }
        /**
         * Each call wraps the same nick view in a new SmallVideoProgramInfoUI.
         */
        @Override public SmallVideoProgramInfoUI getProgramInfoUI() { return new SmallVideoProgramInfoUI(nick); }
        @Override public View getLiveStatusBtn() { return liveStatus; }
        @Override public View getLoadingView() { return loading; }
        @Override public Activity getActivity() { return activity; }
    }

    /**
     * Writes a solid 54 by 96 PNG to a temp file; its path is given to the video as its snapshot.
     */
    private static String snapshotFile() throws Exception {
        File file = File.createTempFile("snapshot", ".png");
        Bitmap bitmap = Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void theVideoShowsItsSnapshotPlaysWhenVisibleLoopsAndShowsItsProgressAndTheAnchorsLiveStatus() throws Exception {
        Host.start();
        Page page = new Page(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        SmallVideoInfo video = new SmallVideoInfo("晚安", 77, "http://vod.example/s.mp4", "9", snapshotFile(), "540*960");
        // The source lambda ignores the direction and always gives back this video.
        SmallVideoPlayerPresenterImpl presenter = new SmallVideoPlayerPresenterImpl(page, direction -> video);

        // Becoming visible shows the description and the loading view before any playback.
        presenter.startVisible(SlideDirection.Origin);
        EntUserInfo anchor = new EntUserInfo();
        anchor.uid = 77;
        anchor.isLiving = 1;
        anchor.topId = 5;
        // The profile of anchor 77 with isLiving 1 makes the live-status button visible.
        RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(anchor));
        assertEquals("晚安", page.desc.getText().toString());
        assertEquals(View.VISIBLE, page.liveStatus.getVisibility());
        assertEquals(View.VISIBLE, page.loading.getVisibility());
        // The snapshot loads off the main thread, so this polls up to 100 times at 50 ms (5
        // seconds), idling the looper between checks.
        for (int i = 0; i < 100 && page.snapshot.getDrawable() == null; i++) {
            Thread.sleep(50);
            RoomViews.idle(0);
        }
        assertNotNull(page.snapshot.getDrawable());

        // Finishing the slide starts playback with the video's URL and resource id 9.
        presenter.completeVisible(SlideDirection.Origin);
        assertEquals("http://vod.example/s.mp4 9", page.player.getPlayInfo().mPlayUrl + " " + page.player.getPlayInfo().mResId);
        page.player.reportStart(120000);
        // 600 ms of idle lets the loading and snapshot views hide after the start.
        RoomViews.idle(600);
        assertEquals(View.GONE, page.loading.getVisibility());
        assertEquals(View.GONE, page.snapshot.getVisibility());
        page.player.reportProgress(30000);
        // 30000 of 120000 ms is 25 percent on the seek bar.
        assertEquals(25, page.seekBar.getProgress());

        // At the end the video loops: it is still playing and progress goes back to 0.
        page.player.reportEnd();
        assertEquals(true, page.player.isPlaying());
        assertEquals(0, page.seekBar.getProgress());

        // Sliding away to the next video leaves the player with no play info.
        presenter.invisible(SlideDirection.Next);
        assertNull(page.player.getPlayInfo());
    }
}
