/*
 * Tests the talent-scout bar. Fake cores count state requests and fix the top-mic id, and
 * subscribers record danmu line counts and gift-panel hides. Info events on the plugin bus drive a
 * countdown, shown as four digit images, and a diamond count in layer 1 of the room. Opening the
 * room adds the module, which asks for state once. The looper is then moved on in fake seconds to
 * tick the countdown, and status 0, a countdown reaching zero or leaving the channel each close
 * the bar.
 */
package com.yy.live.module.talentscout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuLines_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.ITalentScoutClient_onTalentScoutInfo_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.talentscout.ITalentScoutCore;
import com.yymobile.core.talentscout.TalentScoutCoreImpl;
import com.yymobile.core.talentscout.TalentScoutInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TalentScoutModuleTest {
    /**
     * Static so that the core instance CoreFactory creates can update it; reset in cores before
     * every test.
     */
    static int requests;
    static long topMic;

    public static class TalentScoutCore extends TalentScoutCoreImpl {
        @Override
        public void requestTalentScoutState() {
            // Calls super first so the real request still runs, then counts it.
            super.requestTalentScoutState();
            requests++;
        }
    }

    /** The channel's user on the top mic, as the channel server tells it. */
    public static class ChannelCore extends ChannelLinkCoreImpl {
        @Override
        public long getCurrentTopMicId() {
            return topMic;
        }
    }

    /**
     * Line counts from each setDanMuLines event, in order; a full open-and-close gives [2, 3].
     */
    private final List<Integer> danmuLines = new ArrayList<>();
    /**
     * Hide-gift-panel events seen; a closing bar is expected to send one.
     */
    private int giftPanelHides;

    @Before
    public void cores() {
        requests = 0;
        topMic = 55;
        // The fakes are registered before any room opens, so the module uses them.
        CoreFactory.registerCoreClass(ITalentScoutCore.class, TalentScoutCore.class);
        CoreFactory.registerCoreClass(IChannelLinkCore.class, ChannelCore.class);
        PluginBus.INSTANCE.get().register(IDanmuViewBasicClient_setDanMuLines_EventArgs.class).subscribe(e -> danmuLines.add(e.getLines()));
        RxBus.getDefault().register(IGiftUIListener_onHideGiftComponent_EventArgs.class).subscribe(e -> giftPanelHides++);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * Status 1 is used for a running activity and 0 for an ended one; leftSec feeds the countdown
     * and diamonds the diamond text.
     */
    private static TalentScoutInfo info(int status, int leftSec, long diamonds) {
        TalentScoutInfo info = new TalentScoutInfo();
        info.status = status;
        info.leftSec = leftSec;
        info.totalGiftNum = diamonds;
        return info;
    }

    private static ViewGroup openWithTalentScout() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        // Adds the module for this room's hashCode and returns layer 1 of the module view box,
        // where the bar is expected.
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.hashCode(), "TalentScoutModule"));
        return (ViewGroup) ((ViewGroup) room.findViewById(R.id.layout_module_view_box)).getChildAt(1);
    }

    private static List<Integer> digits(ViewGroup layer) {
        List<Integer> digits = new ArrayList<>();
        for (int id : new int[]{R.id.time_01, R.id.time_02, R.id.time_03, R.id.time_04}) {
            // Reads each digit image back as the drawable resource it was created from, from
            // time_01 to time_04, so the countdown can be compared as digits.
            digits.add(shadowOf(((ImageView) layer.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
        return digits;
    }

    @Test
    public void runningActivityShowsTheBarWithCountdownAndDiamondsThenCloses() {
        ViewGroup layer = openWithTalentScout();
        assertEquals(1, requests);

        PluginBus.INSTANCE.get().post(new ITalentScoutClient_onTalentScoutInfo_EventArgs(info(1, 125, 88)));
        // 125 seconds shows as 0,2,0,5, that is 02 minutes and 05 seconds. The diamond text reads
        // 88, and the open bar sets danmu lines to 2.
        assertEquals(Arrays.asList(R.drawable.time_num_0, R.drawable.time_num_2, R.drawable.time_num_0, R.drawable.time_num_5), digits(layer));
        assertEquals("88", ((TextView) layer.findViewById(R.id.red_diamond_num)).getText().toString());
        assertEquals(Arrays.asList(2), danmuLines);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One fake second later the last digit is 4, for 124 seconds.
        assertEquals(R.drawable.time_num_4, (int) digits(layer).get(3));

        // A status 0 state removes the bar, sets danmu lines back to 3 and hides the gift panel
        // once.
        PluginBus.INSTANCE.get().post(new ITalentScoutClient_onTalentScoutInfo_EventArgs(info(0, 0, 88)));
        ShadowLooper.idleMainLooper();
        assertNull(layer.findViewById(R.id.red_diamond_num));
        assertEquals(Arrays.asList(2, 3), danmuLines);
        assertEquals(1, giftPanelHides);
    }

    /** No top mic: the state is ignored; the countdown reaching 0 closes the bar; joining asks again. */
    @Test
    public void noTopMicIgnoresTheStateAndTheCountdownEndClosesTheBar() {
        ViewGroup layer = openWithTalentScout();
        // With top mic 0 a running state is ignored: no bar appears and danmu lines do not change.
        topMic = 0;
        PluginBus.INSTANCE.get().post(new ITalentScoutClient_onTalentScoutInfo_EventArgs(info(1, 2, 5)));
        assertNull(layer.findViewById(R.id.red_diamond_num));
        assertEquals(0, danmuLines.size());

        topMic = 55;
        PluginBus.INSTANCE.get().post(new ITalentScoutClient_onTalentScoutInfo_EventArgs(info(1, 2, 5)));
        // leftSec 2 runs out in two fake seconds, and the extra idle runs what the last tick
        // posts. After that the bar is gone, while the layer itself stays VISIBLE.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertNull(layer.findViewById(R.id.red_diamond_num));
        assertEquals(Arrays.asList(2, 3), danmuLines);
        assertEquals(View.VISIBLE, layer.getVisibility());

        // A join asks for state again, which raises requests to 2.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(new ChannelInfo()));
        assertEquals(2, requests);
    }

    /** Leaving the channel mid-countdown closes the bar; the pending tick does not run on. */
    @Test
    public void leavingTheChannelDuringTheCountdownClosesTheBarAndStopsTheCountdown() {
        ViewGroup layer = openWithTalentScout();
        PluginBus.INSTANCE.get().post(new ITalentScoutClient_onTalentScoutInfo_EventArgs(info(1, 125, 88)));

        // The one-second idle after leaving would run a pending tick, yet the bar stays gone and
        // danmu lines were restored only once.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(new ChannelInfo()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(layer.findViewById(R.id.red_diamond_num));
        assertEquals(Arrays.asList(2, 3), danmuLines);
    }
}
