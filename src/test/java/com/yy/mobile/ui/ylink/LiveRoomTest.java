/*
 * Opens live rooms with different business ids and checks which template each one picks. It also
 * checks the room's channel joins and leaves, its plug-in start actions, its back-key handling,
 * its voice switching, its lifecycle and its touch routing. recordCores registers the recording
 * channel and media cores before each test so the room uses them. Their static records are reset
 * before every test, and LiveRooms closes the rooms after it.
 */
package com.yy.mobile.ui.ylink;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.android.small.Small;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.yylive.media.MediaVideoProtocol;
import com.yy.mobile.ui.basefunction.followguide.ShowLiveLoginGuideEventArgs;
import com.yy.mobile.ui.basicchanneltemplate.container.config.SocialContainerConfig;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.core.media.MediaCoreImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import mobile.yy.com.toucheventbus.TouchEventBus;
import mobile.yy.com.toucheventbus.TouchEventHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * Holds "join sid/ssid" and "leave" entries in call order. Each one is added only after the
     * real core has handled the call.
     */
    static final List<String> channelCalls = new ArrayList<>();
    /**
     * Counts only the switchVoice(true) calls. Calls with false are not counted.
     */
    static int voiceOn;

    /**
     * Calls super first, so the room still joins or leaves the channel, and then records the call.
     */
    public static class RecordingChannelCore extends ChannelLinkCoreImpl {
        @Override
        public void joinChannel(long sid, long ssid) {
            super.joinChannel(sid, ssid);
            channelCalls.add("join " + sid + "/" + ssid);
        }

        @Override
        public void leaveChannel() {
            super.leaveChannel();
            channelCalls.add("leave");
        }
    }

    public static class RecordingMediaCore extends MediaCoreImpl {
        @Override
        public void switchVoice(boolean on) {
            super.switchVoice(on);
            if (on) {
                voiceOn++;
            }
        }
    }

    /**
     * Consumes every touch it gets and counts them. This lets a test see whether the bus handles a
     * touch before the view does.
     */
    public static class TakeAllTouches extends TouchEventHandler {
        int touches;

        @Override
        protected boolean onTouch(View view, MotionEvent event) {
            touches++;
            return true;
        }
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * Runs before each test, so the rooms opened in that test are built on the recording cores.
     */
    @Before
    public void recordCores() {
        channelCalls.clear();
        voiceOn = 0;
        CoreFactory.registerCoreClass(IChannelLinkCore.class, RecordingChannelCore.class);
        CoreFactory.registerCoreClass(IMediaCore.class, RecordingMediaCore.class);
    }

    /**
     * Returns the action of the last intent started through Small, or null if none has been
     * started.
     */
    private static String lastAction() {
        List<Intent> actions = Small.getStartedActions();
        return actions.isEmpty() ? null : actions.get(actions.size() - 1).getAction();
    }

    @Test
    public void businessIdPicksTheTemplate() {
        // This id leads to the GENERAL scene and the love plug-in's main action. It joins
        // 1000/1001 because open uses sid 1000 and launchIntent sets ssid to sid + 1.
        LiveRooms.open("268435460");
        assertEquals(Scene.GENERAL, ViewingRoomProcessor.getInstance().getCurrentScene());
        assertEquals("START_ACTION_LOVE_MAIN", lastAction());
        assertEquals("join 1000/1001", channelCalls.get(0));

        // Business id "1" leads to the ENTERTAINMENT scene, and the template id is published as
        // "entertainment".
        LiveRooms.open("1");
        assertEquals(Scene.ENTERTAINMENT, ViewingRoomProcessor.getInstance().getCurrentScene());
        assertEquals("entertainment", LiveRoomDataCenter.INSTANCE.getState().getCurrentTemplateId());
    }

    @Test
    public void entertainmentBranchPublishesItsTemplateIdThenAsksForTheLoginGuide() {
        List<String> templateIdAtGuide = new ArrayList<>();
        // The subscriber reads the template id at the moment the guide event arrives. This shows
        // that the id was set before the guide was asked for.
        RxBus.getDefault().register(ShowLiveLoginGuideEventArgs.class).subscribe(
                e -> templateIdAtGuide.add(LiveRoomDataCenter.INSTANCE.getState().getCurrentTemplateId()));

        ActivityController<LiveTemplateActivity> room = LiveRooms.open("1");
        assertEquals("entertainment", LiveRoomDataCenter.INSTANCE.getState().getCurrentTemplateId());
        assertEquals(1, templateIdAtGuide.size());
        assertEquals("entertainment", templateIdAtGuide.get(0));

        // Destroying the room clears the template id to an empty string, and the last channel call
        // is a leave.
        room.pause().stop().destroy();
        assertEquals("", LiveRoomDataCenter.INSTANCE.getState().getCurrentTemplateId());
        assertEquals("leave", channelCalls.get(channelCalls.size() - 1));
    }

    @Test
    public void socialBranchStartsAndStopsTheLovePlugin() {
        // Of the social container's slide buttons, only the sub-channel button is shown.
        Bundle slideButtons = SocialContainerConfig.slideButtonShow();
        assertFalse(slideButtons.getBoolean("showClearElementButton"));
        assertFalse(slideButtons.getBoolean("showVideoQualityButton"));
        assertFalse(slideButtons.getBoolean("showRotationButton"));
        assertFalse(slideButtons.getBoolean("showShareButton"));
        assertTrue(slideButtons.getBoolean("showSubChannelButton"));

        // This room's destruction sends the love plug-in's destroy action after its main action.
        ActivityController<LiveTemplateActivity> room = LiveRooms.open("33554516");
        assertEquals("START_ACTION_LOVE_MAIN", lastAction());
        room.pause().stop().destroy();
        assertEquals("START_ACTION_LOVE_DESTROY", lastAction());
    }

    @Test
    public void backInTheRoomAsksToLeaveOrLeaves() {
        List<IMicAudienceClient_onPreLeaveChannel_EventArgs> preLeave = new ArrayList<>();
        PluginBus.INSTANCE.get().register(IMicAudienceClient_onPreLeaveChannel_EventArgs.class).subscribe(preLeave::add);

        LiveTemplateActivity entertainment = LiveRooms.open("1").get();
        // In the entertainment room, back only posts a pre-leave event with isLeave true, and the
        // activity keeps running.
        entertainment.onBackPressed();
        assertEquals(1, preLeave.size());
        assertTrue(preLeave.get(0).isLeave());
        assertFalse(entertainment.isFinishing());

        // With no business id, back leaves the channel directly and finishes the activity. It
        // posts no further pre-leave event, so the count stays 1.
        LiveTemplateActivity general = LiveRooms.open((String) null).get();
        channelCalls.clear();
        general.onBackPressed();
        assertEquals(1, preLeave.size());
        assertEquals("[leave]", channelCalls.toString());
        assertTrue(general.isFinishing());
    }

    @Test
    public void activityTurnsVoiceOnForwardsLifecycleAndGivesTouchesToTheBusFirst() {
        // Audio is muted first so that the assert below shows that opening the room unmutes it.
        MediaVideoProtocol.Factory.get().vodMuteLiveAudio(true);
        ActivityController<LiveTemplateActivity> room = LiveRooms.open("1");
        LiveTemplateActivity activity = room.get();
        assertFalse(MediaVideoProtocol.Factory.get().isLiveAudioMuted());
        // Opening the room produces two switchVoice(true) calls, and each later resume produces
        // one more, bringing the total to 3.
        assertEquals(2, voiceOn);
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        room.pause();
        assertEquals(Lifecycle.State.STARTED, activity.getLifecycle().getCurrentState());
        room.resume();
        assertEquals(3, voiceOn);

        View content = activity.findViewById(R.id.content_layout);
        int[] viewTouches = {0};
        // The listener always returns true, because the counter is positive after it is
        // incremented, so it consumes every touch it gets.
        content.setOnTouchListener((v, e) -> ++viewTouches[0] > 0);
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0);
        activity.dispatchTouchEvent(down);
        assertEquals(1, viewTouches[0]);
        TakeAllTouches handler = TouchEventBus.of(TakeAllTouches.class);
        // Once the handler is attached, the bus takes the touch first and the view's listener is
        // not called, so its count stays 1.
        handler.attach(content);
        activity.dispatchTouchEvent(down);
        assertEquals(1, viewTouches[0]);
        assertEquals(1, handler.touches);
        handler.dettach(content);

        // A new launch intent reuses the same activity. It starts the love plug-in again and joins
        // 3000/3001.
        room.newIntent(LiveRooms.launchIntent(3000, "268435460"));
        assertEquals("START_ACTION_LOVE_MAIN", lastAction());
        assertEquals("join 3000/3001", channelCalls.get(channelCalls.size() - 1));
    }
}
