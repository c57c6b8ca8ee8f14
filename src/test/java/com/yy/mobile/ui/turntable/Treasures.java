/*
 * Plays the treasure server for the turntable tests. It opens a room with the wanted modules and
 * then takes over frame timing. Its helpers post the server's broadcasts and grab answers, advance
 * the main looper in 16 ms frames and deliver taps. Grabs replaces the turntable core, so grabs
 * and lottery requests land in the shared grabs list. open clears that list, so call open before
 * asserting on it.
 */
package com.yy.mobile.ui.turntable;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.turntable.core.ChannelTurntableCoreImpl;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The treasure server as the tests play it: the grabs (and turntable lotteries) asked of it, its broadcasts and answers. */
public class Treasures {
    /**
     * Static and shared by every test, in call order, as "treasureId giftId" or "lottery N"; only
     * open clears it.
     */
    public static final List<String> grabs = new ArrayList<>();

    /**
     * Overrides the two server requests so they are recorded instead of sent.
     */
    public static class Grabs extends ChannelTurntableCoreImpl {
        @Override
        public void queryTurnTableGrabChest(String treasureId, String giftId) {
            grabs.add(treasureId + " " + giftId);
        }

        @Override
        public void queryTurnTableLottery(int times) {
            grabs.add("lottery " + times);
        }
    }

    /**
     * The room of the viewer uid (0: logged out) with the modules joined by name. From then on
     * frames follow the clock, so the overlays' looping animations end when their time is up.
     */
    public static LiveTemplateActivity open(long uid, String... modules) {
        grabs.clear();
        // Registered before the room opens so the core factory hands out Grabs when the modules
        // ask for the turntable core.
        CoreFactory.registerCoreClass(IChannelTurntableCore.class, Grabs.class);
        LoginUtil.login(uid);
        LiveTemplateActivity room = LiveRooms.open("1").get();
        for (String module : modules) {
            // Each module is added to this room by the room's hashCode, the id the event carries.
            RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.hashCode(), module));
        }
        // The added modules run on the looper before the choreographer is paused, so their setup
        // does not wait on the frame clock.
        ShadowLooper.idleMainLooper();
        ShadowChoreographer.setPaused(true);
        // With the choreographer paused, frames come every 16 ms of looper time only, which is
        // what idle advances.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        return room;
    }

    /** Lets the time pass frame by frame; a few frames at least, so what is posted now runs. */
    public static void idle(long millis) {
        // Always at least 48 ms: idle(0) runs 3 steps of 16 ms, and idle(100) runs passed = 0, 16,
        // ..., 96, which is 7 steps or 112 ms.
        for (long passed = 0; passed < Math.max(millis, 48); passed += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** The room's UI queue runs the server's broadcast of a gift's treasure. */
    public static void broadcast(String treasureId, String giftId, String fromName) {
        TurnTableLottoryInfo info = new TurnTableLottoryInfo();
        info.treasureId = treasureId;
        info.giftId = giftId;
        info.fromName = fromName;
        // The noble, combo count and per-combo number are fixed, so only treasure, gift and sender
        // vary between tests.
        info.noble = "";
        info.comboCnt = "3";
        info.numPerCombo = "5";
        // Posted as an executed UI queue message, the way the room's queue would hand the
        // broadcast over.
        PluginBus.INSTANCE.get().post(new IQueueClient_onExecute_EventArgs(new QueueMessage(info)));
        idle(0);
    }

    /** The server's answer to a grab: the red diamonds got, or none (result 1). */
    public static void grabAnswer(String treasureId, String diamonds) {
        Map<String, String> info = new HashMap<>();
        info.put("treasure_id", treasureId);
        if (diamonds != null) {
            info.put("RED_DIAMOND", diamonds);
        }
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs(
                diamonds == null ? 1 : 0, info, Collections.emptyList()));
        idle(0);
    }

    /** A finger's tap: down and up on the view, as the screen delivers it. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time at (1, 1), and the up comes 50 ms later, so the view
        // sees a single short tap.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        idle(0);
    }
}
