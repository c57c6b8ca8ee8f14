/*
 * Covers the tips and effects around the gift module: the scene-packet banner and icon, the guide
 * to the gift icon, the anchor's first-gift notice, the hot-hit spark with its rule dialog, and
 * the team-PK free gift that flies to the icon. Tests drive these by posting events on RxBus or
 * PluginBus and then idling the main looper, sometimes for a set number of milliseconds to run out
 * a timer. Some tests swap in the Anchor or PkActivity core. The after-step closes the rooms and
 * restores both real cores.
 */
package com.yy.mobile.ui.gift;

import android.app.Dialog;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftSendBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGetStatusOfHitIcon_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.duowan.mobile.entlive.events.IStreamLightClient_playStreamLightInfo_EventArgs;
import com.yy.live.basic.LiveComponentName;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.liveapi.gift.ExternalFreeGiftConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.web.WebViewFragment;
import com.yy.mobile.ui.webview.Pages;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.revenue.ChannelRevenueCoreImpl;
import com.yymobile.core.channel.revenue.IChannelRevenueCore;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftContainer;
import com.yymobile.core.gift.GiftProtocol;
import com.yymobile.core.gift.TeamPkFreeGiftNotice;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveCoreImpl;
import com.yymobile.core.scenepacket.ScenePacketCloseNotifyEventArgs;
import com.yymobile.core.scenepacket.ScenePacketCoreImpl;
import com.yymobile.core.scenepacket.ScenePacketOpenNotifyEventArgs;
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.yy.mobile.ui.gift.GiftRooms.roomWithGiftModule;
import static com.yy.mobile.ui.gift.GiftRooms.shownViews;
import static com.yy.mobile.ui.gift.GiftRooms.tap;
import static com.yy.mobile.ui.gift.GiftRooms.text;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GiftTipsTest {
    /** The host's web page fragment, as the banner gets it. */
    public static class Anchor extends MobileLiveCoreImpl {
        /**
         * Reports the logged-in user as live, which the first-gift test needs in order to see the
         * anchor's notice.
         */
        @Override
        public boolean isLoginUserMobileLive() {
            return true;
        }
    }

    /**
     * Gives the point 500, 400 only for the team_pk act and null for any other name.
     */
    public static class PkActivity extends ChannelRevenueCoreImpl {
        @Override
        public Point getWebViewCenterLeftPosition(String actName) {
            return "team_pk".equals(actName) ? new Point(500, 400) : null;
        }
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
        CoreFactory.registerCoreClass(IMobileLiveCore.class, MobileLiveCoreImpl.class);
        CoreFactory.registerCoreClass(IChannelRevenueCore.class, ChannelRevenueCoreImpl.class);
    }

    private static View decor(LiveTemplateActivity room) {
        return room.getWindow().getDecorView();
    }

    /**
     * Searches depth-first through the child fragment managers. At each level it first looks up
     * the WEB_BANNER tag and accepts the result only if it is a WebViewFragment, then descends
     * into the children.
     */
    private static WebViewFragment banner(Fragment fragment) {
        if (fragment.getChildFragmentManager().findFragmentByTag("WEB_BANNER") instanceof WebViewFragment) {
            return (WebViewFragment) fragment.getChildFragmentManager().findFragmentByTag("WEB_BANNER");
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            WebViewFragment found = banner(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Starts the search from each top-level fragment of the room and returns null when no banner
     * exists.
     */
    private static WebViewFragment banner(LiveTemplateActivity room) {
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            WebViewFragment found = banner(fragment);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theScenePacketBannerShowsAboveThePanelAndStepsAsideForAPk() {
        LiveTemplateActivity room = roomWithGiftModule();
        tap(room, R.id.gift_module_icon);
        assertNull(banner(room));
        // A query notify with 1 asks for a banner, whose page loads BANNER_URL with 1 appended.
        RxBus.getDefault().post(new ScenePacketQueryNotifyEventArgs(1));
        ShadowLooper.idleMainLooper();
        WebViewFragment page = banner(room);
        assertEquals(ScenePacketCoreImpl.BANNER_URL + 1, Pages.url(page.getWebView()));
        // The banner view is shown only after the page finishes loading.
        Pages.finishLoading(page.getWebView());
        assertTrue(page.getView().isShown());

        // A PK start makes the banner invisible without removing it, and the PK stop shows it
        // again.
        RxBus.getDefault().post(new IPKClient_onPKStart_EventArgs());
        assertEquals(View.INVISIBLE, page.getView().getVisibility());
        RxBus.getDefault().post(new IPKClient_onPKStop_EventArgs());
        assertEquals(View.VISIBLE, page.getView().getVisibility());

        // A query with 0 removes the banner fragment altogether.
        RxBus.getDefault().post(new ScenePacketQueryNotifyEventArgs(0));
        ShadowLooper.idleMainLooper();
        assertNull(banner(room));
    }

    @Test
    public void theScenePacketIconShowsWithItsTipUntilTheTipsTimer() {
        LiveTemplateActivity room = roomWithGiftModule();
        assertFalse(room.findViewById(R.id.iv_scene_gift).isShown());
        // The tip text carries bold tags and is shown as rendered text, so the search below looks
        // for it without the tags.
        RxBus.getDefault().post(new ScenePacketOpenNotifyEventArgs(2, "<b>全民礼包</b>开抢啦", "https://img.example/scene.png"));
        ShadowLooper.idleMainLooper();
        assertTrue(room.findViewById(R.id.iv_scene_gift).isShown());
        assertNotNull(text(decor(room), "全民礼包开抢啦"));
        // 5.1 s is past the tips timer, so the tip goes while the icon stays.
        ShadowLooper.idleMainLooper(5100, MILLISECONDS);
        assertNull(text(decor(room), "全民礼包开抢啦"));
        assertTrue(room.findViewById(R.id.iv_scene_gift).isShown());

        // no tip over an activity's window
        RxBus.getDefault().post(new IWebViewClient_openActWindow_EventArgs("{\"actKey\":\"act\"}", null));
        ShadowLooper.idleMainLooper();
        // With an act window open, this second open notify shows no tip.
        RxBus.getDefault().post(new ScenePacketOpenNotifyEventArgs(2, "再来一次", null));
        ShadowLooper.idleMainLooper();
        assertNull(text(decor(room), "再来一次"));

        // The close notify hides the icon at once, with no idling.
        RxBus.getDefault().post(new ScenePacketCloseNotifyEventArgs(2));
        assertFalse(room.findViewById(R.id.iv_scene_gift).isShown());
    }

    /**
     * Posts a stream light for a gift from the user or from another sender. Only another sender's
     * gift can raise the guide.
     */
    private static void streamLight(boolean self) {
        GiftContainer.GiftItem gift = new GiftContainer.GiftItem();
        gift.fromName = self ? "Me" : "Ann";
        gift.isSelf = self;
        PluginBus.INSTANCE.get().post(new IStreamLightClient_playStreamLightInfo_EventArgs(gift));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aViewerIsGuidedToTheGiftIconOnceAChannelUntilTheySendAGift() {
        LiveTemplateActivity room = roomWithGiftModule();
        String guide = room.getString(R.string.gift_guid_tip);
        // The user's own stream light brings no guide.
        streamLight(true);
        assertNull(text(decor(room), guide));
        streamLight(false);
        assertNotNull(text(decor(room), guide));
        // 3.1 s is past the guide's life. A second stream light in the same channel brings
        // nothing, because the guide shows once per channel.
        ShadowLooper.idleMainLooper(3100, MILLISECONDS);
        assertNull(text(decor(room), guide));
        streamLight(false);
        assertNull(text(decor(room), guide));

        // Leaving the channel lets the guide show once more.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(new ChannelInfo()));
        streamLight(false);
        assertNotNull(text(decor(room), guide));
        // A successful paid send removes the guide at once.
        PluginBus.INSTANCE.get().post(new IGiftClient_onSendPaidGiftExtend_EventArgs(GiftHelper.PAID_GIFT_PROPS_SUCCESSFUL, 20, 1, 88));
        assertNull(text(decor(room), guide));
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(new ChannelInfo()));
        // After another leave, a send with result 1 does not stop the guide from showing in the
        // new channel.
        PluginBus.INSTANCE.get().post(new IGiftClient_onSendPaidGiftExtend_EventArgs(new Uint16(1), 20, 1, 88));
        streamLight(false);
        assertNotNull(text(decor(room), guide));
    }

    /**
     * Posts a free-gift broadcast with the given type and sender name, then idles.
     */
    private static void freeGiftBroadcast(int type, String from) {
        GiftProtocol.MobFreePropsBroadcastSingle gift = new GiftProtocol.MobFreePropsBroadcastSingle();
        gift.type = type;
        gift.fromName = from;
        PluginBus.INSTANCE.get().post(new IGiftClient_onFreeGiftSendBroadcast_EventArgs(gift));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAnchorSeesWhoSentTheFirstGiftOnceAChannel() {
        // 301 is configured as a first_send gift and 302 as an ordinary one; only broadcasts of
        // 301 bring the anchor's notice.
        ExternalFreeGiftConfig first = new ExternalFreeGiftConfig(301);
        first.business = GiftConfigParser.FreeGiftConfigItem.Business.first_send;
        GiftRooms.addConfig(first);
        GiftRooms.addConfig(new ExternalFreeGiftConfig(302));
        // The anchor core is registered before the room opens, so the module sees a live user from
        // the start.
        CoreFactory.registerCoreClass(IMobileLiveCore.class, Anchor.class);
        LiveTemplateActivity room = roomWithGiftModule();
        freeGiftBroadcast(302, "Zed");
        assertNull(text(decor(room), "Zed"));
        freeGiftBroadcast(301, "Ann");
        assertNotNull(text(decor(room), "Ann"));
        // After 5.1 s the notice is gone, and a second first-gift broadcast in the same channel
        // shows nothing.
        ShadowLooper.idleMainLooper(5100, MILLISECONDS);
        assertNull(text(decor(room), "Ann"));
        freeGiftBroadcast(301, "Bob");
        assertNull(text(decor(room), "Bob"));

        // Leaving the channel allows one more notice.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(new ChannelInfo()));
        freeGiftBroadcast(301, "Cid");
        assertNotNull(text(decor(room), "Cid"));
    }

    /**
     * Posts a hit-icon status with num of totalNum reached and the showHot flag; the other
     * arguments stay fixed.
     */
    private static void hitStatus(int num, int totalNum, boolean showHot) {
        PluginBus.INSTANCE.get().post(new IGiftClient_onGetStatusOfHitIcon_EventArgs(0, true, 1, num, totalNum, showHot, null));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAnchorsHotHitSparksWhenReachedAndItsRuleShowsTwiceAtMost() {
        // Opens a room without the gift module and adds only the hot-gift module to the live
        // template.
        LiveTemplateActivity room = LiveRooms.open("1").get();
        ELModulesManager.addModule("com.yy.live.livetemplate.LiveComponent", LiveComponentName.AnchorHotGiftModule);
        // 3 of 10 does not reach the target, so no player is shown.
        hitStatus(3, 10, false);
        assertTrue(shownViews(decor(room), Y2APlayer.class).isEmpty());
        // 10 of 10 reaches it and shows one Y2APlayer, which is gone once its clip length has
        // passed.
        hitStatus(10, 10, false);
        assertEquals(1, shownViews(decor(room), Y2APlayer.class).size());
        ShadowLooper.idleMainLooper(Y2APlayer.CLIP_MILLIS + 100, MILLISECONDS);
        assertTrue(shownViews(decor(room), Y2APlayer.class).isEmpty());

        // Three statuses with showHot set open the rule dialog only twice, and the last one shown
        // carries the dismiss button text.
        for (int i = 0; i < 3; i++) {
            hitStatus(0, 10, true);
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());
        assertNotNull(text(dialogs.get(1).getWindow().getDecorView(), "知道了"));
    }

    @Test
    public void theTeamPkFreeGiftFliesFromItsActivityToTheGiftIcon() {
        // Registered before the room opens, so a team_pk notice can find its starting point.
        CoreFactory.registerCoreClass(IChannelRevenueCore.class, PkActivity.class);
        LiveTemplateActivity room = roomWithGiftModule();
        // the room's other modules show their own images in the layer
        List<RecycleImageView> others = shownViews(room.findViewById(R.id.layout_module_view_layer0), RecycleImageView.class);
        // These are images that other modules already show in the layer. They are taken first so
        // they can be subtracted. An act with no position adds no image.
        RxBus.getDefault().post(new TeamPkFreeGiftNotice("other_act"));
        assertEquals(others, shownViews(room.findViewById(R.id.layout_module_view_layer0), RecycleImageView.class));
        // team_pk has the point 500, 400, so exactly one new image appears.
        RxBus.getDefault().post(new TeamPkFreeGiftNotice("team_pk"));
        List<RecycleImageView> flying = shownViews(room.findViewById(R.id.layout_module_view_layer0), RecycleImageView.class);
        flying.removeAll(others);
        assertEquals(1, flying.size());
        // idling flies it to its end
        ShadowLooper.idleMainLooper();
        assertFalse(flying.get(0).isShown());
    }
}
