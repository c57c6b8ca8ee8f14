/*
 * Fixture for the red-packet tests: it opens a LiveTemplateActivity room with RedPacketModule
 * added, swaps in core subclasses that record requests as strings in `sent`, and gives helpers
 * that run the main looper and work the popup views. open must be called first. It clears `sent`,
 * registers the cores in CoreFactory before the room creates them, logs in, posts the module's add
 * event and then pauses the choreographer. From then on idle and later advance the clock in 16 ms
 * frames, and server, click and type each call idle so their effects can be asserted at once.
 */
package com.yy.mobile.ui.redpacket;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.chatemotion.uicore.ChatEmotionCoreImpl;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.redpacket.GetPacketInfo;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.core.redpacket.RedPacketCoreImpl;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** A room with RedPacketModule in it, a user on the top mic, and the server requests it sends. */
public class RedPackets {
    /**
     * Reported as the current top-mic id; logging in with this uid makes the user the one on the
     * top mic.
     */
    public static final long TOP_MIC = 500;
    /** The red-packet and chat requests sent, in order. */
    public static final List<String> sent = new ArrayList<>();

    public static class TopMicChannel extends ChannelLinkCoreImpl {
        @Override
        public long getCurrentTopMicId() {
            return TOP_MIC;
        }
    }

    /**
     * Each request override only appends a line to `sent`, so nothing reaches the network and
     * tests compare the whole request history as one string.
     */
    public static class Server extends RedPacketCoreImpl {
        @Override
        public void reqPreRedPacket(int type) {
            sent.add("pre " + type);
        }

        @Override
        public void reqGetRedPacketList(int uType) {
            sent.add("list " + uType);
        }

        @Override
        public void reqRedPacket(long topMicId, int packType, long popularity, int cmd, long amount, int count, String word) {
            sent.add("send " + topMicId + " " + packType + " " + popularity + " " + cmd + " " + amount + " " + count + " " + word);
        }

        @Override
        public void reqGrabRedPacket(String redPacketId, Map<String, String> extend) {
            // The extend map is printed through its toString only when present, so a null map
            // gives just "grab <id>".
            sent.add("grab " + redPacketId + (extend == null ? "" : " " + extend));
        }

        @Override
        public void sendAdRedPacket(long topMicId, long popularity, long configId) {
            sent.add("ad " + topMicId + " " + popularity + " " + configId);
        }
    }

    public static class Chat extends ChatEmotionCoreImpl {
        @Override
        public void sendMessage(ChatMsgInfo info) {
            sent.add("chat " + info.msgToSend);
        }
    }

    /** Opens the room as the viewer uid (0: logged out) and lets RedPacketModule join it. */
    public static LiveTemplateActivity open(long uid) {
        sent.clear();
        // The cores are registered before login and room creation so that the room and module pick
        // up these recording classes.
        CoreFactory.registerCoreClass(IChannelLinkCore.class, TopMicChannel.class);
        CoreFactory.registerCoreClass(IRedPackeCore.class, Server.class);
        CoreFactory.registerCoreClass(IChatEmotionCore.class, Chat.class);
        LoginUtil.login(uid);
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        // RedPacketModule joins only when the add-component event carries this activity's
        // hashCode.
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(activity.hashCode(), "RedPacketModule"));
        // Runs once while frames are still free-running, so the join's posted work finishes before
        // the choreographer is paused.
        idle();
        // from now on frames wait for the clock, so a looping animation (the grab button's spin)
        // does not keep the looper busy for ever
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        return activity;
    }

    /**
     * Runs what is posted now. With the choreographer paused a view waiting to be laid out holds
     * the main thread's other work until its frame, so this lets a few frames pass too.
     */
    public static void idle() {
        // 48 ms is three 16 ms frames.
        later(48);
    }

    /** Lets the time pass frame by frame (a paused choreographer draws a frame per clock step). */
    public static void later(long millis) {
        // Steps of at most 16 ms; for example later(40) idles 16, 16 and then 8 ms, so a frame can
        // be drawn between steps.
        for (long passed = 0; passed < millis; passed += 16) {
            ShadowLooper.idleMainLooper(Math.min(16, millis - passed), TimeUnit.MILLISECONDS);
        }
    }

    /** Posts a server message on the plug-in bus and runs what it starts. */
    public static void server(Object event) {
        PluginBus.INSTANCE.get().post(event);
        idle();
    }

    /**
     * keyValues is read in key/value pairs; an odd length throws ArrayIndexOutOfBoundsException on
     * the missing value.
     */
    public static GetPacketInfo packet(String id, String... keyValues) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        return new GetPacketInfo(id, values);
    }

    /**
     * Returns null when no fragment has the tag; the unchecked cast means a wrong type fails only
     * at the caller's assignment.
     */
    public static <T extends Fragment> T shown(FragmentActivity activity, String tag) {
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    public static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    public static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.getView().findViewById(id)).setText(text);
        idle();
    }

    public static String text(Fragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        return ((TextView) view).getText().toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
