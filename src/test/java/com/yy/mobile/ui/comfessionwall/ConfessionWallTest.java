/*
 * Drives the room's ConfessionWallModule: each test opens a room with that module, takes its first
 * layer as the wall, and closes all rooms afterwards. Confessions arrive as RxBus events carrying
 * a bean built by bean. An info event shows the countdown badge, and tapping it opens the detail
 * view whose button offers to switch channel. Broadcast events sweep across one after another and
 * leave the last confession in the detail. Visibility events that name the module and the room
 * hide and show the badge.
 */
package com.yy.mobile.ui.comfessionwall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IConfessionWallClient_onConfessionWallBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IConfessionWallClient_onConfessionWallInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.comfessionwall.ConfessionWallBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfessionWallTest {
    private LiveTemplateActivity room;
    private ViewGroup wall;

    @Before
    public void openRoomWithTheWall() {
        room = RoomViews.openWith("ConfessionWallModule");
        wall = RoomViews.layer(room, 0);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * Gift count 5 and group count 2 are fixed, giving "5x2" in the sweep text. The sub channel is
     * one past the top: bean("A", "B", 2000, 30) has top 2000 and sub 2001.
     */
    private static ConfessionWallBean bean(String from, String to, long topSid, int leftSec) {
        ConfessionWallBean bean = new ConfessionWallBean();
        bean.mStyle = 3;
        bean.mFromName = from;
        bean.mToName = to;
        bean.mGiftNum = 5;
        bean.mGroupNum = 2;
        bean.mTopCid = topSid;
        bean.mSubCid = topSid + 1;
        bean.mLeftSec = leftSec;
        return bean;
    }

    /**
     * Taps the view, then reads the message of the latest AlertDialog, so it relies on the tap
     * raising its dialog before returning.
     */
    private static String dialogAfter(View tapped) {
        tapped.performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void theWallShowsItsBadgeAndDetailsAndGoAndWatchJoinsTheOtherChannel() {
        View badge = wall.findViewById(R.id.comfeesionwall_broadcast_container);
        // Before any info event the badge may not be inflated, so a null lookup counts as hidden.
        assertTrue(badge == null || !RoomViews.shown(badge));
        RxBus.getDefault().post(new IConfessionWallClient_onConfessionWallInfo_EventArgs(bean("A", "B", 2000, 30)));
        // Looked up again because the info event may have just inflated the badge.
        badge = wall.findViewById(R.id.comfeesionwall_broadcast_container);
        TextView countDown = RoomViews.find(badge, TextView.class);
        assertTrue(RoomViews.shown(badge));
        assertEquals("30s", countDown.getText().toString());
        // One second of idling takes the countdown from 30s to 29s.
        RoomViews.idle(1000);
        assertEquals("29s", countDown.getText().toString());

        badge.performClick();
        RoomViews.idle(0);
        ConfessionWallDetailView detail = RoomViews.find(wall, ConfessionWallDetailView.class);
        assertTrue(RoomViews.shown(detail));
        assertEquals("A", ((TextView) detail.findViewById(R.id.comfessionwall_detail_usernick)).getText().toString());
        assertEquals("B", ((TextView) detail.findViewById(R.id.comfessionwall_detail_anchornick)).getText().toString());
        TextView goAndWatch = (TextView) detail.getChildAt(0);
        assertEquals("去围观", goAndWatch.getText().toString());

        // The wall's top channel 2000 differs from the current one, so the tap asks before
        // switching.
        assertEquals("是否切换频道？", dialogAfter(goAndWatch));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RoomViews.idle(0);
        ChannelInfo channel = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        // Confirming joins top channel 2000 with subSid 0, not the bean's sub channel 2001.
        assertEquals(2000, channel.topSid);
        assertEquals(0, channel.subSid);
    }

    @Test
    public void aNewConfessionSweepsInOneAfterAnotherAndSaysWhenYouAreAlreadyThere() {
        // The confessions below point at the channel the room is already in.
        long here = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
        // Two broadcasts queue up; C's sweeps first while E's waits.
        RxBus.getDefault().post(new IConfessionWallClient_onConfessionWallBroadcast_EventArgs(bean("C", "D", here, 60)));
        RxBus.getDefault().post(new IConfessionWallClient_onConfessionWallBroadcast_EventArgs(bean("E", "F", here, 60)));
        ConfessionWallBroadcastView sweep = RoomViews.find(wall, ConfessionWallBroadcastView.class);
        assertTrue(RoomViews.shown(sweep));
        assertEquals("C 送给 D 5x2", RoomViews.find(sweep, TextView.class).getText().toString());
        // Because the confession is in the current channel, the tap only raises a notice and does
        // not switch.
        assertEquals("您已在当前直播间", dialogAfter(sweep));

        // Each idle ends one sweep: the first brings in E's confession, the second hides the sweep
        // view.
        RoomViews.idle(0);
        assertEquals("E 送给 F 5x2", RoomViews.find(sweep, TextView.class).getText().toString());
        RoomViews.idle(0);
        assertFalse(RoomViews.shown(sweep));
        // Once the sweeps end, the detail view holds the last confession, E's.
        ConfessionWallDetailView detail = RoomViews.find(wall, ConfessionWallDetailView.class);
        assertEquals("E", ((TextView) detail.findViewById(R.id.comfessionwall_detail_usernick)).getText().toString());

        // Visibility events name the room by its hashCode and the module by name; value 1 hides
        // the badge and 0 shows it again.
        int activity = room.hashCode();
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(activity, "ConfessionWallModule", 1));
        assertFalse(RoomViews.shown(wall.findViewById(R.id.comfeesionwall_broadcast_container)));
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(activity, "ConfessionWallModule", 0));
        assertTrue(RoomViews.shown(wall.findViewById(R.id.comfeesionwall_broadcast_container)));
    }
}
