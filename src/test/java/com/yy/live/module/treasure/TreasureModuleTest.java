/*
 * Drives TreasureModule in a Robolectric room through bus events and checks three things: the tip
 * it shows, the intro fragment it opens and the URL its join button hands to navigation. Before
 * every test, a ChannelLinkCoreImpl subclass is registered so the top mic comes from the static
 * topMic, and a NavigationUtilApi lambda is registered to record each URL in pages. Both statics
 * are reset and the user is logged in as uid 7. room() opens the room, posts a channel join and
 * links anchor 66 to room 300 before a test posts its own events.
 */
package com.yy.live.module.treasure;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ICommonTipClient_onHideOtherTips_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryIsTLOverDue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.yy.mobile.ui.ylink.RoomViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TreasureModuleTest {
    /**
     * Top mic id answered by ChannelCore; it starts at 66, and one test sets it to 67 before
     * posting a mic-queue update.
     */
    static long topMic;
    /**
     * URLs handed to the registered NavigationUtilApi, in call order; it is static so the lambda
     * and the assertions share it.
     */
    static final List<String> pages = new ArrayList<>();

    /**
     * Registered as the IChannelLinkCore class, so getCurrentTopMicId answers whatever topMic
     * holds at the moment of the call.
     */
    public static class ChannelCore extends ChannelLinkCoreImpl {
        @Override
        public long getCurrentTopMicId() {
            return topMic;
        }
    }

    @Before
    public void cores() {
        topMic = 66;
        pages.clear();
        // Registration happens in @Before, ahead of room(), so the channel core used by the module
        // is a ChannelCore.
        CoreFactory.registerCoreClass(IChannelLinkCore.class, ChannelCore.class);
        CoreApiManager.getInstance().registerApi(NavigationUtilApi.class,
                (Context context, String url, String title) -> pages.add(url));
        // Uid 7 is the uid=7 expected at the end of the join page URL.
        LoginUtil.login(7);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static LiveTemplateActivity room() {
        LiveTemplateActivity room = RoomViews.openWith("TreasureModule");
        // Posts a join for the current channel, then the room answer for anchor 66, which matches
        // topMic's starting value, so the module has its anchor before the test's events arrive.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(
                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()));
        RxBus.getDefault().post(new ITrueLoveClient_onQueryAnchorRoomId_EventArgs(66, 300));
        // Idles so the handling of both posted events has run before the room is returned.
        idle(0);
        return room;
    }

    /** The tip's text while it shows, else null. */
    private static String tip(LiveTemplateActivity room) {
        // Idles first so any pending tip update has been applied before the view is read.
        idle(0);
        TextView tip = RoomViews.layer(room, 0).findViewById(R.id.treasure_tip);
        // Returns null rather than the text while hidden, so stale text in a hidden tip never
        // matches an expected string.
        return RoomViews.shown(tip) ? tip.getText().toString() : null;
    }

    /**
     * Searches depth-first, checking this manager for tag_introduce and then each fragment's child
     * manager in order; it stops at the first hit and returns null if no manager holds the tag.
     */
    private static Fragment introduce(FragmentManager manager) {
        Fragment page = manager.findFragmentByTag("tag_introduce");
        for (int i = 0; page == null && i < manager.getFragments().size(); i++) {
            page = introduce(manager.getFragments().get(i).getChildFragmentManager());
        }
        return page;
    }

    @Test
    public void theTopMicsTreasureTipsAndTheIntroPageWhoseJoinOpensTheTrueLovePage() {
        LiveTemplateActivity room = room();
        // A follow result for anchor 66, the top mic, is what brings up the first tip.
        PluginBus.INSTANCE.get().post(new IProgramInfoClient_onFollowResult_EventArgs(66, true));
        assertEquals("主播有真爱团，点我加入开宝藏", tip(room));
        RxBus.getDefault().post(new ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs(66, 5));
        assertEquals("爱心值 +5", tip(room));
        // An add-point notice for anchor 67, which is not the top mic, leaves the tip unchanged.
        RxBus.getDefault().post(new ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs(67, 9));
        assertEquals("爱心值 +5", tip(room));
        // Each later event for 66 replaces the tip text: the overdue notice first, then the first
        // sign-in.
        RxBus.getDefault().post(new ITrueLoveClient_onQueryIsTLOverDue_EventArgs(66, true));
        assertEquals("你的真爱团已过期，点我续费", tip(room));
        RxBus.getDefault().post(new ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs(66, true));
        assertEquals("今日首次签到成功，点我开宝藏", tip(room));
        // Hiding other tips hides this tip entirely, so tip() now returns null.
        PluginBus.INSTANCE.get().post(new ICommonTipClient_onHideOtherTips_EventArgs());
        assertNull(tip(room));

        RxBus.getDefault().post(new ITrueLoveClient_openTreasure_EventArgs());
        idle(0);
        Fragment page = introduce(room.getSupportFragmentManager());
        UserInfo anchor = new UserInfo();
        anchor.userId = 66;
        // A ten-letter nickname, of which the intro shows the first seven letters followed by
        // "..".
        anchor.nickName = "ABCDEFGHIJ";
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(66, anchor));
        idle(0);
        assertEquals("加入ABCDEFG..的真爱团，每天签到开宝藏",
                ((TextView) page.getView().findViewById(R.id.tv_treasure_intro)).getText().toString());
        page.getView().findViewById(R.id.btn_treasure_join).performClick();
        // One click gives exactly one page, whose URL carries anchorUid 66, sid 1000, ssid 1001
        // and the logged-in uid 7.
        assertEquals(Collections.singletonList("https://web.example/truelove/open.html?anchorUid=66&sid=1000&ssid=1001&uid=7"), pages);

        // Leaving the channel removes the intro fragment from every level of the fragment tree.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(
                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()));
        idle(0);
        assertNull(introduce(room.getSupportFragmentManager()));
    }

    @Test
    public void theInvitationNeedsTheAnchorsGroupAndTheUserOutsideItAndATipOpensTheIntroPage() {
        LiveTemplateActivity room = room();
        // With 66 in this list a follow gives no tip, and with 66 absent an unfollow gives none
        // either, so the tip needs both 66 absent and a follow.
        RxBus.getDefault().post(new ITrueLoveClient_onAllTloveAnchor_EventArgs(Arrays.asList(55L, 66L)));
        PluginBus.INSTANCE.get().post(new IProgramInfoClient_onFollowResult_EventArgs(66, true));
        assertNull(tip(room));
        RxBus.getDefault().post(new ITrueLoveClient_onAllTloveAnchor_EventArgs(Collections.singletonList(55L)));
        PluginBus.INSTANCE.get().post(new IProgramInfoClient_onFollowResult_EventArgs(66, false));
        assertNull(tip(room));

        // The top mic moves to 67 and the mic-queue event makes the module read it. A room answer
        // for 66 alone leaves 67 without a tip; the tip appears only once 67's own room id, 301,
        // arrives.
        topMic = 67;
        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs());
        RxBus.getDefault().post(new ITrueLoveClient_onQueryAnchorRoomId_EventArgs(66, 300));
        PluginBus.INSTANCE.get().post(new IProgramInfoClient_onFollowResult_EventArgs(67, true));
        assertNull(tip(room));
        RxBus.getDefault().post(new ITrueLoveClient_onQueryAnchorRoomId_EventArgs(67, 301));
        PluginBus.INSTANCE.get().post(new IProgramInfoClient_onFollowResult_EventArgs(67, true));
        assertEquals("主播有真爱团，点我加入开宝藏", tip(room));

        // Clicking the tip hides it and opens a TreasureIntroduceFragment somewhere in the
        // fragment tree.
        RoomViews.layer(room, 0).findViewById(R.id.treasure_tip).performClick();
        assertNull(tip(room));
        assertTrue(introduce(room.getSupportFragmentManager()) instanceof TreasureIntroduceFragment);
    }
}
