/*
 * Tests the paid-gift banners ("stream lights"). A room gets the stream-light module through an
 * add-component event. Each paid-gift broadcast on PluginBus is then expected to show its sender
 * on one of two lanes (StreamLightView) or wait in line for an idle lane. Time moves through
 * ShadowLooper in steps of RUN, and shown() turns the lanes into names or "-" for the assertions.
 * After each test the rooms close and the channel core goes back to ChannelLinkCoreImpl, because
 * one test registers GameChannel.
 */
package com.yy.mobile.ui.streamlight;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayVideoSize_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yy.mobile.ui.personalcard.component.BasePersonalCardComponent;
import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.gift.GiftConfigParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StreamLightTest {
    /** A banner's whole run: in, stay, out. */
    private static final long RUN = StreamLightView.IN_MILLIS + StreamLightView.STAY_MILLIS + StreamLightView.OUT_MILLIS + 200;
    /**
     * Gift types. BIG is configured as a big gift only in the second test; SMALL is never
     * configured.
     */
    private static final int SMALL = 20;
    private static final int BIG = 30;

    public static class GameChannel extends ChannelLinkCoreImpl {
        @Override
        public boolean isGameTeplate() {
            return true;
        }
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
        // Restores the default channel core so GameChannel does not reach the next test.
        CoreFactory.registerCoreClass(IChannelLinkCore.class, ChannelLinkCoreImpl.class);
    }

    private static LiveTemplateActivity roomWithStreamLights() {
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        // The event carries the activity's hashCode to name the room the module goes to. The idle
        // lets the component's fragment transaction run before the test looks for it.
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(activity.hashCode(), "GiftStreamLightModule"));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void send(long uid, String name, int type, int num) {
        PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(uid, name, type, num));
    }

    private static List<StreamLightView> lanes(View view) {
        return RoomViews.findAll(view, StreamLightView.class);
    }

    /** The senders shown, upper lane first ("-" for an idle lane). */
    private static String shown(LiveTemplateActivity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static String shown(View root) {
        StringBuilder shown = new StringBuilder();
        for (StreamLightView lane : lanes(root)) {
            TextView name = lane.findViewById(R.id.stream_light_name);
            shown.append(lane.getVisibility() == View.VISIBLE ? name.getText() : "-").append(' ');
        }
        return shown.toString().trim();
    }

    /**
     * Searches depth first through each fragment's child manager, so fragments nested in other
     * fragments are found too. Returns null when no tag matches.
     */
    private static Fragment find(FragmentManager manager, String tag) {
        for (Fragment fragment : manager.getFragments()) {
            if (tag.equals(fragment.getTag())) {
                return fragment;
            }
            Fragment child = find(fragment.getChildFragmentManager(), tag);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * True only for a TextView that isShown and whose text matches exactly. Otherwise it recurses
     * through a ViewGroup's children.
     */
    private static boolean visibleText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (visibleText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void giftsSentInTheRoomRunOnTwoLanesAndTheNextWaitsForAnIdleOne() {
        LiveTemplateActivity activity = roomWithStreamLights();
        assertTrue(find(activity.getSupportFragmentManager(), "stream") instanceof StreamLightComponent);
        assertEquals("- -", shown(activity));

        // Three senders and two lanes: the first takes the lower lane, the second the upper, and
        // the third waits.
        send(101, "Ann", SMALL, 1);
        send(102, "Bob", SMALL, 1);
        send(103, "Cid", SMALL, 1);
        assertEquals("Bob Ann", shown(activity));
        // Ann's combo counts up on her banner and keeps it
        send(101, "Ann", SMALL, 2);
        assertTrue(visibleText(activity.getWindow().getDecorView(), "x3"));
        assertEquals("Bob Ann", shown(activity));

        // After one RUN both banners have ended and the waiting sender takes the lower lane. After
        // a second RUN both lanes are idle.
        ShadowLooper.idleMainLooper(RUN, MILLISECONDS);
        assertEquals("- Cid", shown(activity));
        ShadowLooper.idleMainLooper(RUN, MILLISECONDS);
        assertEquals("- -", shown(activity));

        // a tap on a banner opens its sender's card
        send(104, "Dan", SMALL, 1);
        // Index 1 is the lower lane, where the single new banner goes. Its click is expected to
        // open the sender's card, found nested under the tag "stream_light_card".
        lanes(activity.getWindow().getDecorView()).get(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(find(activity.getSupportFragmentManager(), "stream_light_card") instanceof BasePersonalCardComponent);
    }

    @Test
    public void theUsersOwnGiftsGoFirstThenBigOnesAndBigOnesNeverAddUp() {
        ExternalPaidGiftConfig big = new ExternalPaidGiftConfig();
        big.type = BIG;
        big.name = "rocket";
        big.isBig = true;
        GiftConfigParser.getInstance().addExternalGiftConfig(Collections.singletonList(big), false);
        // Uid 7 is logged in, so the last send is the user's own.
        LoginUtil.login(7);
        LiveTemplateActivity activity = roomWithStreamLights();

        // The first two senders take the lanes at once, leaving four in line. After one RUN, the
        // user's own banner and a big one come before the earlier small one.
        send(101, "Ann", SMALL, 1);
        send(102, "Bob", SMALL, 1);
        send(103, "Cid", SMALL, 1);
        send(104, "Dan", BIG, 1);
        send(104, "Dan", BIG, 1);
        send(7, "Me", SMALL, 1);
        ShadowLooper.idleMainLooper(RUN, MILLISECONDS);
        assertEquals("Dan Me", shown(activity));
        // The big gift's configured name is expected in a shown text.
        assertTrue(visibleText(activity.getWindow().getDecorView(), "送出 rocket"));
        ShadowLooper.idleMainLooper(RUN, MILLISECONDS);
        // The second big gift from the same sender gets a banner of its own instead of adding to
        // the first.
        assertEquals("Cid Dan", shown(activity));
    }

    @Test
    public void theGameTemplateGetsTheGameStreamLightsOnATopPanel() {
        // Registered before the room opens, so the room is built as a game template.
        CoreFactory.registerCoreClass(IChannelLinkCore.class, GameChannel.class);
        LiveTemplateActivity activity = roomWithStreamLights();
        assertTrue(find(activity.getSupportFragmentManager(), "gamestream") instanceof GameStreamLightComponent);

        send(101, "Ann", SMALL, 1);
        List<StreamLightView> lanes = lanes(activity.getWindow().getDecorView());
        // new stream lights go on top, the lanes hang from the top below the marquee
        assertEquals("Ann -", shown(activity));
        RelativeLayout.LayoutParams upper = (RelativeLayout.LayoutParams) lanes.get(0).getLayoutParams();
        // A nonzero rule value means ALIGN_PARENT_TOP is set. The top margin is OriginTopPos plus
        // 30, in dp converted to pixels.
        assertNotEquals(0, upper.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(dp(activity, StreamLightProxy.OriginTopPos + 30), upper.topMargin);
    }

    @Test
    public void theReplayShowsItsGiftsOnceItsVideoSizeIsKnown() {
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        // The replay component is added under its own tag. Before any video size is known its view
        // has no lanes, so shown() gives an empty string.
        Fragment replay = StreamLightComponent.singleton(StreamLightFactory.ENV_RECORD, false);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_module_view_layer0, replay, "replay")
                .commitNow();
        // the room's own stream lights (the module's) are elsewhere
        assertEquals("", shown(replay.getView()));

        // With a screen width of 720 and a video height of 405 posted, the replay lanes exist and
        // take the gifts.
        MediaVideoViewSize size = new MediaVideoViewSize();
        size.screenWidth = 720;
        size.videoHeight = 405;
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayVideoSize_EventArgs(size));
        send(101, "Ann", SMALL, 1);
        // Two sends from the same sender make one banner counting x2.
        send(101, "Ann", SMALL, 1);
        send(102, "Bob", SMALL, 1);
        send(103, "Cid", SMALL, 1);
        assertEquals("Bob Ann", shown(replay.getView()));
        assertTrue(visibleText(activity.getWindow().getDecorView(), "x2"));
        ShadowLooper.idleMainLooper(RUN, MILLISECONDS);
        assertEquals("- Cid", shown(replay.getView()));
    }

    private static int dp(LiveTemplateActivity activity, int dp) {
        // Casting to int drops the fraction, e.g. 31 dp at density 1.5 gives 46 px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }
}
