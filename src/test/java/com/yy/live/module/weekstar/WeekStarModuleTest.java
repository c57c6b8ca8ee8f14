/*
 * Checks WeekStarModule's entry, pages and chat messages, and GiftStreamLightModule's rank
 * queries, in Robolectric rooms. Two core subclasses are registered before each test. ChannelCore
 * answers the static topMic as the top mic. WeekStarCore records each rank and activity query as
 * "rank <uid>" or "act <uid>" in queries. Tests post bus events, idle, and compare the entry's
 * visibility, the fragments found by tag and the recorded queries; topMic starts at 66 and some
 * tests change it partway through.
 */
package com.yy.live.module.weekstar;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onMobStarActRsp_EventArgs;
import com.yy.live.module.weekstar.message.WeekStarChuanYunJianMessage;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_applyTreasureDiaglog_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showPublicChatMessage_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.ui.utils.dialog.WeekStarWebPopupComponent;
import com.yy.mobile.ui.weekstar.core.IWeekStarCore;
import com.yy.mobile.ui.weekstar.core.WeekStarCoreImpl;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeekStarModuleTest {
    /**
     * Top mic answered by ChannelCore; it is reset to 66 before each test.
     */
    static long topMic;
    /**
     * Queries in call order, shared by WeekStarCore and the assertions, and cleared before each
     * test.
     */
    static final List<String> queries = new ArrayList<>();

    public static class ChannelCore extends ChannelLinkCoreImpl {
        @Override
        public long getCurrentTopMicId() {
            return topMic;
        }
    }

    /**
     * Both overrides only append to queries, tagged by kind and anchor uid.
     */
    public static class WeekStarCore extends WeekStarCoreImpl {
        @Override
        public void queryWeekStarRank(long anchorUid) {
            queries.add("rank " + anchorUid);
        }

        @Override
        public void queryMobStarAct(long anchorUid) {
            queries.add("act " + anchorUid);
        }
    }

    @Before
    public void cores() {
        topMic = 66;
        queries.clear();
        CoreFactory.registerCoreClass(IChannelLinkCore.class, ChannelCore.class);
        CoreFactory.registerCoreClass(IWeekStarCore.class, WeekStarCore.class);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /** The week-star activity's queries (the room's rich-top strip asks for the rank too). */
    private static List<String> activityQueries() {
        // Copies before filtering so queries itself keeps its rank entries; for example, [rank 66,
        // act 66] gives [act 66].
        List<String> acts = new ArrayList<>(queries);
        acts.removeIf(query -> !query.startsWith("act "));
        return acts;
    }

    private static View entry(LiveTemplateActivity room) {
        return RoomViews.layer(room, 0).findViewById(R.id.weekstar_entry);
    }

    /**
     * Posts the activity answer for one anchor with a fixed page URL, then idles so the entry
     * reflects it.
     */
    private static void act(long anchor, boolean open) {
        PluginBus.INSTANCE.get().post(new IWeekStarClient_onMobStarActRsp_EventArgs(anchor, open, "https://act.example/weekstar"));
        RoomViews.idle(0);
    }

    private static void slideMenu(boolean open) {
        RxBus.getDefault().post(new IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs(open));
    }

    @Test
    public void theWeekStarEntryShowsWhileTheActivityIsOnAndOpensItsPage() {
        LiveTemplateActivity room = RoomViews.openWith("WeekStarModule");
        // Opening the room asks once for the top mic's activity, and the entry stays GONE until an
        // answer comes.
        assertEquals(Arrays.asList("act 66"), activityQueries());
        assertEquals(View.GONE, entry(room).getVisibility());

        // An open answer for 65, which is not the top mic, leaves the entry hidden.
        act(65, true);
        assertEquals(View.GONE, entry(room).getVisibility());
        act(66, true);
        assertEquals(View.VISIBLE, entry(room).getVisibility());
        // Opening the slide menu hides the entry; closing it shows the entry again, because the
        // activity is still on.
        slideMenu(true);
        assertEquals(View.GONE, entry(room).getVisibility());
        slideMenu(false);
        assertEquals(View.VISIBLE, entry(room).getVisibility());

        entry(room).performClick();
        RoomViews.idle(0);
        FragmentManager fm = room.getSupportFragmentManager();
        // Clicking the entry opens a WeekStarWebPopupComponent under PAGE_TAG.
        assertTrue(fm.findFragmentByTag(WeekStarModule.PAGE_TAG) instanceof WeekStarWebPopupComponent);

        // A closed answer for the top mic hides the entry again.
        act(66, false);
        assertEquals(View.GONE, entry(room).getVisibility());
    }

    @Test
    public void aJoinAsksAgainAndHidesTheEntryUntilTheAnswer() {
        LiveTemplateActivity room = RoomViews.openWith("WeekStarModule");
        act(66, true);
        topMic = 67;
        // With the top mic now 67, a join asks again for 67 and hides the entry, and a late open
        // answer for 66 no longer shows it.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()));
        RoomViews.idle(0);
        assertEquals(Arrays.asList("act 66", "act 67"), activityQueries());
        assertEquals(View.GONE, entry(room).getVisibility());
        act(66, true);
        assertEquals(View.GONE, entry(room).getVisibility());
    }

    @Test
    public void theActivitysPagesOpenTheTreasureDialogAndWriteToThePublicChat() {
        LiveTemplateActivity room = RoomViews.openWith("WeekStarModule");
        List<AppendChannelMessageEvent> chat = new ArrayList<>();
        // Collects every AppendChannelMessageEvent posted on RxBus during this test.
        RxBus.getDefault().register(AppendChannelMessageEvent.class).subscribe(chat::add);

        RxBus.getDefault().post(new IWebViewClient_applyTreasureDiaglog_EventArgs("https://act.example/treasure"));
        RxBus.getDefault().post(new IWebViewClient_showPublicChatMessage_EventArgs("主播发射了穿云箭"));
        // Empty text adds no chat message, so only one event is collected.
        RxBus.getDefault().post(new IWebViewClient_showPublicChatMessage_EventArgs(""));
        RoomViews.idle(0);
        assertTrue(room.getSupportFragmentManager().findFragmentByTag(WeekStarModule.TREASURE_TAG) instanceof WeekStarWebPopupComponent);
        assertEquals(1, chat.size());
        assertTrue(chat.get(0).getMessage() instanceof WeekStarChuanYunJianMessage);
        assertEquals("主播发射了穿云箭", chat.get(0).getMessage().text);
        // The message carries sid 1000.
        assertEquals(1000, chat.get(0).getMessage().sid);
    }

    @Test
    public void theGiftButtonAsksForTheTopMicsWeekStarPlaceOncePerChannel() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        // Adds only GiftStreamLightModule, idles, then clears queries so nothing asked for while
        // the room opened is counted.
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.hashCode(), "GiftStreamLightModule"));
        RoomViews.idle(0);
        queries.clear();

        // Two clicks in the same channel with the same top mic give only one rank query.
        RxBus.getDefault().post(new IGiftUIListener_onGiftButtonClick_EventArgs());
        RxBus.getDefault().post(new IGiftUIListener_onGiftButtonClick_EventArgs());
        assertEquals(Arrays.asList("rank 66"), queries);
        // A new top mic gives a new query; after leaving the channel, the next click asks again
        // even though the top mic is still 68.
        topMic = 68;
        RxBus.getDefault().post(new IGiftUIListener_onGiftButtonClick_EventArgs());
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()));
        RxBus.getDefault().post(new IGiftUIListener_onGiftButtonClick_EventArgs());
        assertEquals(Arrays.asList("rank 66", "rank 68", "rank 68"), queries);

        // Once the rooms are closed a click adds no query, so the count stays at 3.
        LiveRooms.closeAll();
        RxBus.getDefault().post(new IGiftUIListener_onGiftButtonClick_EventArgs());
        assertEquals(3, queries.size());
    }
}
