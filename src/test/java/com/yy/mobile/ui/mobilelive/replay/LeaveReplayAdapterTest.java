/*
 * Checks the carousel adapter of the replay-leave page. A ClipViewPager with a LeaveReplayAdapter
 * is set as content of a bare BasePluginEntLiveActivity and fed two replays. The first card's text
 * is read, and a tap on its image must finish the page and start MobileLiveReplayActivity for that
 * replay.
 */
package com.yy.mobile.ui.mobilelive.replay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BasePluginEntLiveActivity;
import com.yy.mobile.ui.mobilelive.MobileLiveReplayActivity;
import com.yy.mobile.ui.mobilelive.clipviewpager.ClipViewPager;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.mobilelive.LeaveReplayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaveReplayAdapterTest {
    /**
     * Builds a replay of anchor 77 whose video URL is made from its live id.
     */
    private static LeaveReplayInfo.LeaveReplayPageInfo replay(String liveId, String title, int viewers) {
        LeaveReplayInfo.LeaveReplayPageInfo info = new LeaveReplayInfo.LeaveReplayPageInfo();
        info.liveId = liveId;
        info.title = title;
        info.recordViewer = viewers;
        info.videoUrl = "http://vod.example/" + liveId + ".mp4";
        info.anchorUid = 77;
        return info;
    }

    /** The host's replay-leave page shows the carousel; a tap on a card opens that replay. */
    @Test
    public void aCardOfTheCarouselOpensItsReplay() {
        Host.start();
        BasePluginEntLiveActivity leavePage = Robolectric.buildActivity(BasePluginEntLiveActivity.class).setup().get();
        ClipViewPager pager = new ClipViewPager(leavePage);
        LeaveReplayAdapter adapter = new LeaveReplayAdapter(leavePage, pager);
        adapter.setReplayAnchorName("Alice");
        // The first replay has an empty title and 25000 viewers; its card shows the anchor name
        // with the live text, and 2.5W as 25000 in units of ten thousand.
        adapter.setData(Arrays.asList(replay("live-5", "", 25000), replay("live-6", "夜聊", 30)));
        pager.setAdapter(adapter);
        leavePage.setContentView(pager);
        // Idled so the pager creates and lays out its cards; child 0 is the first replay's card.
        RoomViews.idle(0);

        View card = pager.getChildAt(0);
        assertEquals("Alice正在直播 2.5W播放", ((TextView) card.findViewById(R.id.tv_replayTitle)).getText() + " "
                + ((TextView) card.findViewById(R.id.tv_replayNum)).getText());
        card.findViewById(R.id.image_layout).performClick();
        // The tap finishes the leave page as well as starting the replay.
        assertTrue(leavePage.isFinishing());
        Intent replay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MobileLiveReplayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("live-5", replay.getStringExtra("param_progame_id"));
    }
}
