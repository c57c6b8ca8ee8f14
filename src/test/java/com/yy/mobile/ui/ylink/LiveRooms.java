package com.yy.mobile.ui.ylink;

import android.app.Application;
import android.content.Intent;

import com.yy.mobile.plugin.pluginunionlive.Host;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens a live room as the host does: the plug-in's start, then its START_ACTION_LIVE_ROOM.
 * closeAll() destroys the rooms still open, so none hears the next test's events.
 */
public class LiveRooms {
    private static final List<ActivityController<LiveTemplateActivity>> sOpen = new ArrayList<>();

    public static Intent launchIntent(long sid, String businessId) {
        Intent launch = new Intent("START_ACTION_LIVE_ROOM")
                .putExtra(AudienceBaseViewingRoom.KEY_SID, sid)
                .putExtra(AudienceBaseViewingRoom.KEY_SSID, sid + 1);
        return businessId == null ? launch : launch.putExtra(AudienceBaseViewingRoom.KEY_TEMPLATE_ID, businessId);
    }

    /** The room of the launch action, set up to resumed. */
    public static ActivityController<LiveTemplateActivity> open(Intent launch) {
        Application app = RuntimeEnvironment.getApplication();
        Host.start().mainEntry(app, launch);
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveTemplateActivity.class.getName(), room.getComponent().getClassName());
        ActivityController<LiveTemplateActivity> controller = Robolectric.buildActivity(LiveTemplateActivity.class, room).setup();
        sOpen.add(controller);
        return controller;
    }

    public static void closeAll() {
        for (ActivityController<LiveTemplateActivity> controller : sOpen) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        sOpen.clear();
    }

    public static ActivityController<LiveTemplateActivity> open(String businessId) {
        return open(launchIntent(1000, businessId));
    }
}
