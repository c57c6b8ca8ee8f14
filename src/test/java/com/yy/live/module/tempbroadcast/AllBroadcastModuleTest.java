package com.yy.live.module.tempbroadcast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarBrocastNotify_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.fullservicebroadcast.BroadcastLinearLayout;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AllBroadcastModuleTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    @Test
    public void theModuleShowsTheAllBroadcastBannerInItsOwnViewWhileVisible() {
        LiveTemplateActivity room = RoomViews.openWith("AllBroadcastModule");
        ViewGroup layer = RoomViews.layer(room, 0);
        // the module's own view holds a banner, the last such view of the layer (the factory loads
        // the full-service broadcast module before it)
        View module = null;
        for (int i = 0; i < layer.getChildCount(); i++) {
            View child = layer.getChildAt(i);
            module = !(child instanceof BroadcastLinearLayout) && RoomViews.find(child, BroadcastLinearLayout.class) != null ? child : module;
        }
        View broadcast = RoomViews.find(module, BroadcastLinearLayout.class);
        TextView banner = broadcast.findViewById(R.id.tv_boardcast_bc_info);
        assertTrue(banner.getParent() != layer && isInside(banner, module));

        PluginBus.INSTANCE.get().post(new IWeekStarClient_onWeekStarBrocastNotify_EventArgs("H 成为本周周星", 5));
        assertTrue(RoomViews.shown(broadcast));
        assertEquals("H 成为本周周星", banner.getText().toString());

        int activity = room.hashCode();
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(activity, "AllBroadcastModule", 1));
        assertFalse(RoomViews.shown(broadcast));
        assertEquals(View.INVISIBLE, module.getVisibility());
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(activity, "AllBroadcastModule", 0));
        assertTrue(RoomViews.shown(broadcast));
    }

    private static boolean isInside(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }
}
