/*
 * Checks, under Robolectric, that a room opened with AllBroadcastModule holds two
 * BroadcastLinearLayout banners in its first layer and that one week-star notice shows on exactly
 * one of them. It then checks that a visibility event for that module makes only the second
 * banner's grandparent INVISIBLE, while the first banner keeps showing.
 */
package com.yy.live.module.tempbroadcast;

import android.view.View;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarBrocastNotify_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.fullservicebroadcast.BroadcastLinearLayout;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AllBroadcastModuleTest {
    @After
    public void closeRooms() {
        // Closes every room opened during the test, so the next test starts with none open.
        LiveRooms.closeAll();
    }

    @Test
    public void oneBroadcastInARoomWithBothBroadcastModulesGivesOneBanner() {
        LiveTemplateActivity room = RoomViews.openWith("AllBroadcastModule");
        List<BroadcastLinearLayout> banners = RoomViews.findAll(RoomViews.layer(room, 0), BroadcastLinearLayout.class);
        assertEquals(2, banners.size());

        PluginBus.INSTANCE.get().post(new IWeekStarClient_onWeekStarBrocastNotify_EventArgs("H 成为本周周星", 5));
        assertEquals(1, shown(banners));

        // hiding this module hides its own view, the banner plays on in the full-service module's
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(room.hashCode(), "AllBroadcastModule", 1));
        // The second banner's grandparent is taken as this module's view: the visibility argument
        // 1 must leave it INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, ((View) banners.get(1).getParent().getParent()).getVisibility());
        assertTrue(RoomViews.shown(banners.get(0)));
    }

    /**
     * Counts the banners for which RoomViews.shown is true, so one showing and one hidden gives 1.
     */
    private static int shown(List<BroadcastLinearLayout> banners) {
        int shown = 0;
        for (BroadcastLinearLayout banner : banners) {
            shown += RoomViews.shown(banner) ? 1 : 0;
        }
        return shown;
    }
}
