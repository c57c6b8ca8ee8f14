/*
 * Tests the rich-top strip module by swapping four cores through CoreFactory for subclasses that
 * record calls in static lists and return a settable top-mic id. Answers arrive as plugin-bus
 * events built by answer, and channel changes arrive as RxBus events. The strip is found by its
 * layout id in layer 0 of the room. The fakes and lists are static, so cores resets them and
 * registers the classes before every test, and only then does the test open its room.
 */
package com.yy.live.module.richtop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IAdvertisementClient_removeAd_EventArgs;
import com.duowan.mobile.entlive.events.IAdvertisementClient_updateAd_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryHourRankInfoRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryLiveCountRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryWeekTotalRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_showGift_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarRankNotify_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarRankRsp_EventArgs;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopCoreImpl;
import com.yy.mobile.ui.weekstar.core.IWeekStarCore;
import com.yy.mobile.ui.weekstar.core.WeekStarCoreImpl;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.gift.ShowGiftCompoentEventArgs;
import com.yymobile.core.statistic.HiidoStatisticCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RichTopModuleTest {
    /**
     * Top-mic id returned by ChannelCore; a test changes it midway to put a different anchor on
     * the mic.
     */
    static long topMic;
    /**
     * Ordered log of requests as "richTop uid", "weekStar uid" and "liveMode flag". It is compared
     * as a whole, so both order and count are checked.
     */
    static final List<String> queries = new ArrayList<>();
    /**
     * One "eventId/label key1" entry per statistic sent.
     */
    static final List<String> statistics = new ArrayList<>();

    /**
     * Only the top-mic id is overridden; everything else behaves as in ChannelLinkCoreImpl.
     */
    public static class ChannelCore extends ChannelLinkCoreImpl {
        @Override
        public long getCurrentTopMicId() {
            return topMic;
        }
    }

    public static class RichTopCore extends RichTopCoreImpl {
        @Override
        public void queryRichTop(long anchorUid, String mobileType) {
            queries.add("richTop " + anchorUid);
        }
    }

    /**
     * Both overrides skip super and only log, which lets a test see live mode being set ahead of
     * each re-query.
     */
    public static class WeekStarCore extends WeekStarCoreImpl {
        @Override
        public void setLiveMode(boolean liveMode) {
            queries.add("liveMode " + liveMode);
        }

        @Override
        public void queryWeekStarRank(long anchorUid) {
            queries.add("weekStar " + anchorUid);
        }
    }

    public static class Statistics extends HiidoStatisticCoreImpl {
        @Override
        public void sendEventStatistic(long uid, String eventId, String label, Property property) {
            // Keeps only the event id, the label and the property's key1, which is all the click
            // assertion compares.
            statistics.add(eventId + "/" + label + " " + property.getString("key1"));
        }
    }

    @Before
    public void cores() {
        // Statics outlive a single test, so they are reset here; 77 is the anchor whose answers
        // most tests send.
        topMic = 77;
        queries.clear();
        statistics.clear();
        CoreFactory.registerCoreClass(IChannelLinkCore.class, ChannelCore.class);
        CoreFactory.registerCoreClass(IRichTopCore.class, RichTopCore.class);
        CoreFactory.registerCoreClass(IWeekStarCore.class, WeekStarCore.class);
        CoreFactory.registerCoreClass(IHiidoStatisticCore.class, Statistics.class);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static View strip(LiveTemplateActivity room) {
        // Looks the strip up in layer 0 of the room; the result is null if the module has not
        // inflated it there.
        return RoomViews.layer(room, 0).findViewById(R.id.richtop_layout);
    }

    private static String text(View strip, int id) {
        return ((TextView) strip.findViewById(id)).getText().toString();
    }

    private static void join() {
        // Posts a join that carries the channel core's current channel info.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(
                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()));
    }

    private static void answer(long anchor) {
        // Sends four responses for one anchor: a live count of 8 with four portrait urls, a week
        // total of 1234567, hour rank 3 and week-star rank 2.
        PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryLiveCountRsp_EventArgs(anchor, 8,
                Arrays.asList("http://img.example/1.png", "http://img.example/2.png", "http://img.example/3.png", "http://img.example/4.png")));
        PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryWeekTotalRsp_EventArgs(anchor, 1234567));
        PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryHourRankInfoRsp_EventArgs(anchor, 3));
        PluginBus.INSTANCE.get().post(new IWeekStarClient_onWeekStarRankRsp_EventArgs(anchor, 2));
    }

    @Test
    public void theStripShowsTheTopMicsContributorsAndRanksAndAClickIsCounted() {
        LiveTemplateActivity room = RoomViews.openWith("RichTopModule");
        View strip = strip(room);
        assertNotNull(strip);
        // Opening the room queries both ranks for top mic 77 without any liveMode call; that call
        // comes only with a join.
        assertEquals(Arrays.asList("richTop 77", "weekStar 77"), queries);

        answer(77);
        // Four portrait urls arrive but three portraits are shown. The week total is grouped with
        // commas: 1234567 becomes 1,234,567.
        assertEquals(3, ((ViewGroup) strip.findViewById(R.id.ll_richtop_portraits)).getChildCount());
        assertEquals("8人贡献", text(strip, R.id.tv_richtop_count));
        assertEquals("周贡献 1,234,567", text(strip, R.id.tv_richtop_week_total));
        assertEquals("小时榜 第3名", text(strip, R.id.tv_richtop_hour_rank));
        assertEquals("周星 第2名", text(strip, R.id.tv_richtop_week_star));

        // One click sends one statistic with event 51001, label 0018 and key1 1000.
        strip.performClick();
        assertEquals(Arrays.asList("51001/0018 1000"), statistics);

        List<ShowGiftCompoentEventArgs> giftPanel = new ArrayList<>();
        // The plugin-bus showGift event is passed on as exactly one ShowGiftCompoentEventArgs on
        // RxBus.
        RxBus.getDefault().register(ShowGiftCompoentEventArgs.class).subscribe(giftPanel::add);
        PluginBus.INSTANCE.get().post(new IRichTopClient_showGift_EventArgs());
        assertEquals(1, giftPanel.size());
    }

    @Test
    public void aJoinSetsTheViewerModeAndAsksAgainWithOneStripThatCountsAClickOnce() {
        LiveTemplateActivity room = RoomViews.openWith("RichTopModule");
        answer(77);
        // Clears the log after the strip is filled, so only the joins' own queries are compared.
        queries.clear();

        // Each join sets live mode false and re-queries both ranks. After two joins there is still
        // one strip in layer 0, and its fields are reset: the count is empty and the hour rank
        // shows its text for no rank.
        join();
        join();
        assertEquals(Arrays.asList("liveMode false", "richTop 77", "weekStar 77", "liveMode false", "richTop 77", "weekStar 77"), queries);
        assertEquals(1, count(RoomViews.layer(room, 0), R.id.richtop_layout));
        View strip = strip(room);
        assertEquals("", text(strip, R.id.tv_richtop_count));
        assertEquals("小时榜 未上榜", text(strip, R.id.tv_richtop_hour_rank));

        // A click after two joins still logs exactly one statistic.
        strip.performClick();
        assertEquals(1, statistics.size());
    }

    @Test
    public void answersAboutAnotherAnchorAreDroppedAndANewTopMicIsAskedFor() {
        LiveTemplateActivity room = RoomViews.openWith("RichTopModule");
        View strip = strip(room);
        // Answers for anchor 78 while the top mic is 77 are dropped: the count stays empty and the
        // week-star view is not visible.
        answer(78);
        assertEquals("", text(strip, R.id.tv_richtop_count));
        assertFalse(strip.findViewById(R.id.tv_richtop_week_star).getVisibility() == View.VISIBLE);

        queries.clear();
        // A mic-queue update with an unchanged top mic asks for nothing; only a changed top mic
        // (78) triggers both queries.
        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs());
        assertTrue(queries.isEmpty());
        topMic = 78;
        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs());
        assertEquals(Arrays.asList("richTop 78", "weekStar 78"), queries);
        answer(78);
        assertEquals("8人贡献", text(strip, R.id.tv_richtop_count));
        // A week-star notify with rank 0 hides the week-star view.
        PluginBus.INSTANCE.get().post(new IWeekStarClient_onWeekStarRankNotify_EventArgs(78, 0));
        assertEquals(View.GONE, strip.findViewById(R.id.tv_richtop_week_star).getVisibility());
    }

    @Test
    public void leavingTheChannelEmptiesTheStripAndTheAdComesAndGoes() {
        LiveTemplateActivity room = RoomViews.openWith("RichTopModule");
        View strip = strip(room);
        // An ad url makes the ad image visible, and removing the ad sets it to GONE.
        PluginBus.INSTANCE.get().post(new IAdvertisementClient_updateAd_EventArgs("http://ad.example/1.png"));
        assertEquals(View.VISIBLE, strip.findViewById(R.id.iv_richtop_ad).getVisibility());
        PluginBus.INSTANCE.get().post(new IAdvertisementClient_removeAd_EventArgs());
        assertEquals(View.GONE, strip.findViewById(R.id.iv_richtop_ad).getVisibility());

        answer(77);
        // Leaving the channel clears the portraits and the week total. Answers that arrive
        // afterwards, even for the top mic, do not fill them again.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()));
        assertEquals(0, ((ViewGroup) strip.findViewById(R.id.ll_richtop_portraits)).getChildCount());
        assertEquals("", text(strip, R.id.tv_richtop_week_total));
        answer(77);
        assertEquals("", text(strip, R.id.tv_richtop_week_total));
    }

    /**
     * Counts the direct children with the given id, to show that repeated joins do not add a
     * second strip.
     */
    private static int count(ViewGroup group, int id) {
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == id) {
                n++;
            }
        }
        return n;
    }
}
