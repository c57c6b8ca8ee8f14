/*
 * Checks which yyapi links RestApiRouter.navigate accepts from an open room page and what each one
 * does. Channel replaces the channel core so that every join is recorded as "sid/ssid". A stub
 * navigation API records camera and pure-video pages in seen, and RxBus subscriptions add the
 * simple class names of four event types to the same list. open navigates and then idles, so the
 * effects land before the asserts.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yy.live.module.heart.SendHeartSlideActionEvent;
import com.yy.live.module.pk.PKRankSlideActionEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onJsCallCloseWeb_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.ui.swivelChair.SwivelChairActivity;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.utils.rest.base.RestApiRouter;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.profile.ProfileCoreImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.yy.mobile.ui.ylink.RoomViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {
    /**
     * The list is static because CoreFactory creates Channel from its class.
     */
    static final List<String> joins = new ArrayList<>();
    private final List<String> seen = new ArrayList<>();
    private LiveTemplateActivity page;

    public static class Channel extends ChannelLinkCoreImpl {
        @Override
        public void joinChannel(long sid, long ssid) {
            // The parent join runs first, so channel state is kept as well as recorded; the later
            // test joins and leaves through this core.
            super.joinChannel(sid, ssid);
            joins.add(sid + "/" + ssid);
        }
    }

    @Before
    public void page() {
        CoreFactory.registerCoreClass(IChannelLinkCore.class, Channel.class);
        CoreApiManager.getInstance().registerApi(NavigationUtilApi.class, new NavigationUtilApi() {
            @Override
            public void toJSSupportedWebView(Context context, String url, String title) {
            }

            @Override
            public void toPurePlayVideo(Activity activity, String mediaUri) {
                seen.add("pure " + mediaUri);
            }

            @Override
            public void toCameraPerviewActivity(Activity activity) {
                seen.add("camera");
            }
        });
        page = LiveRooms.open("1").get();
        // Cleared after the room opens, so only joins caused by links are counted.
        joins.clear();
        for (Class<?> type : new Class<?>[]{IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs.class,
                IChannelTurntableClient_onJsCallCloseWeb_EventArgs.class, SendHeartSlideActionEvent.class, PKRankSlideActionEvent.class}) {
            // Records each event by simple class name, so the order of posts across the four types
            // can be asserted.
            RxBus.getDefault().register(type).subscribe(e -> seen.add(e.getClass().getSimpleName()));
        }
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private boolean open(String link) {
        // Returns the router's answer; false means the link was not routed.
        boolean routed = RestApiRouter.navigate(page, link);
        idle(0);
        return routed;
    }

    private static String nextActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when no activity was started since the last read.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void channelRoutesJoinTheirChannel() {
        assertTrue(open("yyapi://Channel/55"));
        assertTrue(open("yyapi://Channel/Live/12/34?tpl=1&token=t"));
        assertTrue(open("yyapi://Channel/Live?sid=7&ssid=8&category=c"));
        // A channel link with no subchannel joins 55/0; the path form and the query form give
        // 12/34 and 7/8.
        assertEquals("[55/0, 12/34, 7/8]", joins.toString());
        // A live path with only one id is rejected, and so is any scheme other than yyapi.
        assertFalse(open("yyapi://Channel/Live/12"));
        assertFalse(open("http://Channel/55"));
    }

    @Test
    public void phoneLiveRoutesJoinTheAnchorsRoomOrOpenTheHostsPages() {
        assertTrue(open("yyapi://MobileLive/Uid/98?sid=5&ssid=6"));
        // Without sid and ssid the route asks for uid 99's profile instead of joining a channel.
        assertTrue(open("yyapi://MobileLive/Uid/99"));
        assertEquals("[5/6]", joins.toString());
        assertTrue(((ProfileCoreImpl) ICoreManagerBase.getCore(IProfileCore.class)).requests().contains(99L));
        EntUserInfo other = new EntUserInfo();
        other.uid = 97;
        other.roomIdLong = 1;
        // A profile for another uid adds no join. The live anchor 99's profile then joins its top
        // and sub channel ids, 3/4.
        RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(other));
        EntUserInfo anchor = new EntUserInfo();
        anchor.uid = 99;
        anchor.isLiving = 1;
        anchor.topId = 3;
        anchor.subId = 4;
        RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(anchor));
        assertEquals("[5/6, 3/4]", joins.toString());

        assertTrue(open("yyapi://MobileLive/PreViewPage"));
        assertTrue(open("yyapi://MobileLive/Pure?mediaUri=http://v.example/1.mp4"));
        assertTrue(open("yyapi://MobileLive/Descant/1/2"));
        // The Descant link adds nothing to seen, so only the camera and pure-video pages appear,
        // in link order.
        assertEquals("[camera, pure http://v.example/1.mp4]", seen.toString());
    }

    @Test
    public void turntableSwivelChairLikeLampAndSlideActionRoutes() {
        // Cleared so that nextActivity sees only activities started by these links.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(open("yyapi://TurnTable/TurnChairMain"));
        assertEquals(SwivelChairActivity.class.getName(), nextActivity());

        ICoreManagerBase.getChannelLinkCore().joinChannel(1, 2);
        // While in a channel this posts the start-turntable event, the first entry in seen; after
        // leaving, the same link starts the attached turntable activity instead.
        assertTrue(open("yyapi://TurnTable/TurnTableMain"));
        ICoreManagerBase.getChannelLinkCore().leaveChannel();
        assertTrue(open("yyapi://TurnTable/TurnTableMain"));
        assertEquals(LiveNavigationUtils.TURN_TABLE_ATTACHED_ACTIVITY, nextActivity());

        assertTrue(open("yyapi://LikeLamp/TryMoreInfo"));
        // Both LikeLamp links post the close-web event, which is why it appears twice.
        assertTrue(open("yyapi://LikeLamp/OpenRechargeLamp"));
        assertTrue(open("yyapi://slideaction/dianxin"));
        assertTrue(open("yyapi://slideaction/channelrank"));
        // An unknown slide action is not routed and posts nothing.
        assertFalse(open("yyapi://slideaction/chuanyunjian"));
        assertEquals("[IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs, IChannelTurntableClient_onJsCallCloseWeb_EventArgs, "
                + "IChannelTurntableClient_onJsCallCloseWeb_EventArgs, SendHeartSlideActionEvent, PKRankSlideActionEvent]", seen.toString());
    }
}
