/*
 * Builds launch intents and opens live rooms through the plug-in host, waits until the room's
 * modules are in place, and keeps every controller it opens so that closeAll can destroy them.
 */
package com.yy.mobile.ui.ylink;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.plugin.pluginunionlive.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens a live room as the host does: the plug-in's start, then its START_ACTION_LIVE_ROOM.
 * closeAll() destroys the rooms still open, so none hears the next test's events.
 */
public class LiveRooms {
    /**
     * Every controller returned by open, including ones a test has already destroyed. It is
     * emptied only by closeAll.
     */
    private static final List<ActivityController<LiveTemplateActivity>> sOpen = new ArrayList<>();

    public static Intent launchIntent(long sid, String businessId) {
        // ssid is always sid + 1, so sid 1000 becomes 1000/1001.
        Intent launch = new Intent("START_ACTION_LIVE_ROOM")
                .putExtra(AudienceBaseViewingRoom.KEY_SID, sid)
                .putExtra(AudienceBaseViewingRoom.KEY_SSID, sid + 1);
        // A null business id leaves the template extra out entirely.
        return businessId == null ? launch : launch.putExtra(AudienceBaseViewingRoom.KEY_TEMPLATE_ID, businessId);
    }

    /**
     * The room of the launch action, set up to resumed, with the modules of
     * LiveComponent$$ELModulesFactory loaded (the room builds them off the main thread after 500 ms;
     * the live-close-loop module, the factory's last, shows that all are in).
     */
    public static ActivityController<LiveTemplateActivity> open(Intent launch) {
        Application app = RuntimeEnvironment.getApplication();
        Host.start().mainEntry(app, launch);
        // Host.start().mainEntry starts an activity, and that activity must be
        // LiveTemplateActivity.
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveTemplateActivity.class.getName(), room.getComponent().getClassName());
        ActivityController<LiveTemplateActivity> controller = Robolectric.buildActivity(LiveTemplateActivity.class, room).setup();
        // The controller is recorded before the wait, so closeAll destroys the room even when the
        // wait fails.
        sOpen.add(controller);
        LiveTemplateActivity activity = controller.get();
        // The loop ends at once for a room that has no module view box. Otherwise it polls every
        // 20 ms, runs the main looper, and fails after 20 s.
        for (long end = System.currentTimeMillis() + 20000; activity.findViewById(R.id.layout_module_view_box) != null
                && activity.findViewById(R.id.live_close_loop_layout) == null; ) {
            assertTrue("the room's modules did not load", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // with frames paused (a test's), the room's drawing, and the work behind it, waits for a frame
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.isPaused() ? ShadowChoreographer.getFrameDelay() : Duration.ZERO);
        }
        return controller;
    }

    /**
     * A test may already have destroyed a room through its controller, so only rooms that are not
     * yet destroyed are taken through pause, stop and destroy.
     */
    public static void closeAll() {
        for (ActivityController<LiveTemplateActivity> controller : sOpen) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        sOpen.clear();
    }

    /**
     * Always uses sid 1000, so the room joins 1000/1001.
     */
    public static ActivityController<LiveTemplateActivity> open(String businessId) {
        return open(launchIntent(1000, businessId));
    }
}
