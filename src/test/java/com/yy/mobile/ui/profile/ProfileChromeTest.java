/*
 * Tests check three room overlays: the network-loss and anchor-paused tips of
 * CustomFunctionComponent, the more-menu bead with its red dot and private-chat tip, and the
 * encourage-gift view sending a free gift. Gifts and TopMic replace the gift and channel link
 * cores. Gifts records each free-gift send into the static gifts list, and TopMic reports 66 as
 * the top-mic uid. post sends an event on RxBus and idles; latestPopup reads the newest popup
 * window from Robolectric's shadow application. @After closes every room.
 */
package com.yy.mobile.ui.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.gift.ExternalFreeGiftConfig;
import com.yy.mobile.liveapi.necklace.Necklace;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.plugin.main.events.IPrivateChatClient_onReceivePrivateMsg_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.yylive.media.event.MetaDataChangeEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoPlayDelayInfoEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoViewLossNotifyInfoEventArgs;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.privatechat.PrivateChatMessageTips;
import com.yy.mobile.ui.profile.bead.MenuBead;
import com.yy.mobile.ui.profile.encouragegift.EncourageGiftView;
import com.yy.mobile.ui.profile.ui.MenuContext;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LiveRxBus;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftCoreImpl;
import com.yymobile.core.gift.IGiftCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.yy.mobile.ui.ylink.RoomViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileChromeTest {
    /**
     * Static, so it outlives each core instance; entries read as gift id, count and receiver, for
     * example 20001 x3 to 66.
     */
    static final List<String> gifts = new ArrayList<>();

    public static class Gifts extends GiftCoreImpl {
        @Override
        public void sendFreeGift(int giftNum, long receiveUid, int giftId, Map<String, String> detailInfo) {
            // Records the send instead of performing it, so the test sees exactly which gift,
            // count and receiver were used.
            gifts.add(giftId + " x" + giftNum + " to " + receiveUid);
        }
    }

    public static class TopMic extends ChannelLinkCoreImpl {
        @Override
        public long getCurrentTopMicId() {
            // Every top-mic lookup returns 66, the receiver the gift test expects.
            return 66;
        }
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static PopupWindow latestPopup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Each event is followed by idle(0) so its handlers' posted work runs before the next check.
     */
    private static void post(Object event) {
        RxBus.getDefault().post(event);
        idle(0);
    }

    /**
     * Before the component is attached, a view with the portrait slide-menu id is added to the
     * decor view. The component is given SHOW_NETWORK_TIP true and committed with commitNow, so
     * its view exists when this returns.
     */
    private static CustomFunctionComponent tips(LiveTemplateActivity room) {
        View slideMenu = new View(room);
        slideMenu.setId(R.id.live_audience_slide_menu_portrait);
        ((ViewGroup) room.getWindow().getDecorView()).addView(slideMenu);
        CustomFunctionComponent component = new CustomFunctionComponent();
        Bundle arguments = new Bundle();
        arguments.putBoolean(CustomFunctionComponent.SHOW_NETWORK_TIP, true);
        component.setArguments(arguments);
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        return component;
    }

    /**
     * A loss map with key 1 set to side; side 1 drives the inline icon and text, side 2 the popup
     * tip.
     */
    private static VideoViewLossNotifyInfoEventArgs loss(int side) {
        return new VideoViewLossNotifyInfoEventArgs(Collections.singletonMap(1, side));
    }

    @Test
    public void networkLossAndAnchorPausedTipsShowAndHide() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        View view = tips(room).getView();
        TextView lossText = view.findViewById(R.id.live_leak_network_text_tips);

        // Side 1 shows the icon and the loss text, and both are gone three seconds later.
        post(loss(1));
        assertEquals(View.VISIBLE, view.findViewById(R.id.basic_live_leak_network_icon).getVisibility());
        assertEquals("主播网络不稳定", lossText.getText().toString());
        idle(3000);
        assertEquals(View.GONE, view.findViewById(R.id.basic_live_leak_network_icon).getVisibility());
        assertEquals(View.GONE, lossText.getVisibility());

        // Side 2 shows a popup that closes after three seconds; the next loss creates a new popup,
        // and a further loss while it is open reuses it.
        post(loss(2));
        PopupWindow tip = latestPopup();
        assertTrue(tip.isShowing());
        assertEquals("当前网络不稳定，可切换线路试试", ((TextView) tip.getContentView().findViewById(R.id.text_tips)).getText().toString());
        idle(3000);
        assertFalse(tip.isShowing());
        post(loss(2));
        PopupWindow third = latestPopup();
        assertNotSame(tip, third);
        post(loss(2));
        assertSame(third, latestPopup());

        TextView paused = view.findViewById(R.id.tv_live_anchor_network_tips);
        // With an 800 ms play delay, the paused tip stays hidden after the preview-stop change
        // until those 800 ms pass.
        LiveRxBus.getInstance().post(new VideoPlayDelayInfoEventArgs(800));
        idle(0);
        AudienceMetadataManager.getInstance().setAnchorPreviewStop(true);
        post(new MetaDataChangeEventArgs());
        assertEquals(View.GONE, paused.getVisibility());
        idle(800);
        assertEquals(View.VISIBLE, paused.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_live_anchor_network_icon).getVisibility());
        // While the anchor-paused tip shows, a side 1 loss leaves the loss icon hidden, and
        // stopping the broadcast hides the paused tip.
        post(loss(1));
        assertEquals(View.GONE, view.findViewById(R.id.basic_live_leak_network_icon).getVisibility());
        post(new IMobileLiveClient_onAnchorStopLiveBroad_EventArgs());
        assertEquals(View.GONE, paused.getVisibility());
    }

    @Test
    public void moreBeadShowsItsRedDotOpensTheSlideFunctionsAndItsPrivateChatTip() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        final List<String> chats = new ArrayList<>();
        CoreApiManager.getInstance().registerApi(BasicFunctionApi.class, new BasicFunctionApi() {
            @Override
            public void setIsInLiveComponentDataHolder(boolean inLiveComponent) {
            }

            @Override
            public void showPrivateChatComponent(FragmentManager fragmentManager, long uid) {
                chats.add("chat " + uid);
            }
        });
        IBasicFunctionCore core = ICoreManagerBase.getCore(IBasicFunctionCore.class);
        // The red dot is registered before the bead is created, so the bead shows it from the
        // start.
        core.addSlideMenuRedDot(MenuBead.TAG);
        LinearLayout row = new LinearLayout(room);
        ((ViewGroup) room.getWindow().getDecorView()).addView(row);
        Necklace necklace = new Necklace(room, row);
        Fragment host = room.getSupportFragmentManager().getFragments().get(0);
        necklace.add(new MenuBead.Factory(new MenuContext(host)));
        View bead = row.getChildAt(0);
        View redDot = bead.findViewById(R.id.btn_more_menu_red_dot);
        assertEquals(View.VISIBLE, bead.getVisibility());
        assertEquals(View.VISIBLE, redDot.getVisibility());

        // A click opens the slide functions and empties the red-dot list; after the next
        // orientation change the dot stays gone. Landscape (true) hides the bead, and the last
        // call returns to portrait before the chat tip.
        bead.performClick();
        assertTrue(core.isSlideFunctionComponentShowing());
        assertTrue(core.getSlideMenuRedDotList().isEmpty());
        necklace.onOrientationChange(false);
        assertEquals(View.GONE, redDot.getVisibility());
        necklace.onOrientationChange(true);
        assertEquals(View.GONE, bead.getVisibility());
        necklace.onOrientationChange(false);

        // A private message from 31 opens a PrivateChatMessageTips popup; clicking it after login
        // asks the stub to open chat with 31 and closes the popup.
        post(new IPrivateChatClient_onReceivePrivateMsg_EventArgs(31));
        PopupWindow tip = latestPopup();
        assertTrue(tip.isShowing());
        assertTrue(tip.getContentView() instanceof PrivateChatMessageTips);
        LoginUtil.login(5);
        tip.getContentView().performClick();
        assertEquals("[chat 31]", chats.toString());
        assertFalse(tip.isShowing());
        necklace.destroy();
    }

    @Test
    public void encourageGiftSendsTheFreeGiftToTheTopMicAndShowsSent() {
        CoreFactory.registerCoreClass(IGiftCore.class, Gifts.class);
        CoreFactory.registerCoreClass(IChannelLinkCore.class, TopMic.class);
        // Gift 20001 is made available with a count of 3 before the room opens, so the view finds
        // it when it is built.
        ExternalFreeGiftConfig flower = new ExternalFreeGiftConfig(20001);
        flower.num = 3;
        flower.isAvaliable = true;
        flower.iconPath = "http://gift.example/flower.png";
        GiftConfigParser.getInstance().addExternalGiftConfig(Collections.singletonList(flower), false);
        LiveTemplateActivity room = LiveRooms.open("1").get();
        EncourageGiftView view = new EncourageGiftView(room);
        ((ViewGroup) room.getWindow().getDecorView()).addView(view);
        idle(0);
        // The count label shows the configured count of 3, and the sent label is hidden until a
        // send.
        assertEquals("X3", ((TextView) view.findViewById(R.id.tvGiftCount)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tvGiftSended).getVisibility());

        // After login, a click sends 20001 three times to 66, then swaps the encourage button for
        // the sent label; a second click adds no new send.
        LoginUtil.login(5);
        view.findViewById(R.id.tvEncourage).performClick();
        idle(0);
        assertEquals("[20001 x3 to 66]", gifts.toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvGiftSended).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tvEncourage).getVisibility());
        view.findViewById(R.id.tvEncourage).performClick();
        assertEquals(1, gifts.size());
    }
}
