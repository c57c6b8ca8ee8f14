/*
 * Drives the CommonTipModule's tip line, read as tv_tip_info in the room's first layer. Tips are
 * CommonTipInfo objects built by tip and posted on PluginBus. A tip with a url gets a trailing
 * '>', and tapping it opens a CommonWebPopupComponent, found by the POPUP tag, which a JS close
 * event removes. A tip without a url opens nothing and stays for 8000 ms. CachedTipCore swaps the
 * core through CoreFactory to show a tip cached before the module started; closeRooms registers
 * the default core again because that registration is global.
 */
package com.yy.mobile.ui.commontip;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.ICommonTipClient_onJsCallCloseWeb_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.commontip.core.CommonTipCoreImpl;
import com.yy.mobile.ui.commontip.core.CommonTipInfo;
import com.yy.mobile.ui.commontip.core.ICommonTipCore;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.CoreFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonTipTest {
    /**
     * The tests find the popup fragment by this tag, so it has to match the tag the module adds it
     * under.
     */
    private static final String POPUP = "COMMON_TIP_WEB_POPUP_TAG";

    /** The server sent a tip before the room's tip module started. */
    public static class CachedTipCore extends CommonTipCoreImpl {
        @Override
        public CommonTipInfo getCacheCommonTipInfo() {
            // No url and not full screen, so the line shows the bare text.
            return tip("sent before", null, false);
        }
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
        // Restores the default core after CachedTipCore's test, since CoreFactory registrations
        // outlive the room.
        CoreFactory.registerCoreClass(ICommonTipCore.class, CommonTipCoreImpl.class);
    }

    static CommonTipInfo tip(String text, String url, boolean fullScreen) {
        CommonTipInfo info = new CommonTipInfo();
        info.txt = text;
        info.url = url;
        info.isFullScreenWeb = fullScreen;
        return info;
    }

    /**
     * Idles first so a pending fragment transaction has committed; null means no popup is open.
     */
    private static Fragment popup(LiveTemplateActivity room) {
        RoomViews.idle(0);
        return room.getSupportFragmentManager().findFragmentByTag(POPUP);
    }

    @Test
    public void theServersTipShowsAtTheBottomAndATapOpensItsPage() {
        LiveTemplateActivity room = RoomViews.openWith("CommonTipModule");
        TextView line = RoomViews.layer(room, 0).findViewById(R.id.tv_tip_info);
        // The line's parent is the tip container whose layout rules are checked below.
        View tip = (View) line.getParent();
        assertFalse(RoomViews.shown(line));

        PluginBus.INSTANCE.get().post(new ICommonTipClient_onCommonTipBroadcast_EventArgs(tip("charge now", "https://tip.example/a", false)));
        assertTrue(RoomViews.shown(line));
        // With a url the text gets '>' appended and is coloured #fac200.
        assertEquals("charge now>", line.getText().toString());
        assertEquals(Color.parseColor("#fac200"), line.getCurrentTextColor());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tip.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // The tap hides the line and opens the page popup.
        line.performClick();
        assertFalse(RoomViews.shown(line));
        assertTrue(popup(room) instanceof CommonWebPopupComponent);
        PluginBus.INSTANCE.get().post(new ICommonTipClient_onJsCallCloseWeb_EventArgs());
        assertNull(popup(room));

        PluginBus.INSTANCE.get().post(new ICommonTipClient_onCommonTipBroadcast_EventArgs(tip("just words", null, false)));
        // Without a url there is no '>' suffix, and the tap below opens nothing.
        assertEquals("just words", line.getText().toString());
        line.performClick();
        assertNull(popup(room));
        // Still shown at 7900 ms and gone 100 ms later, so the line lasts 8000 ms.
        RoomViews.idle(7900);
        assertTrue(RoomViews.shown(line));
        RoomViews.idle(100);
        assertFalse(RoomViews.shown(line));
    }

    @Test
    public void theModuleShowsTheTipCachedBeforeItStarted() {
        // Registered before the room opens, so the module starts with CachedTipCore and shows its
        // cached tip at once.
        CoreFactory.registerCoreClass(ICommonTipCore.class, CachedTipCore.class);
        LiveTemplateActivity room = RoomViews.openWith("CommonTipModule");
        TextView line = RoomViews.layer(room, 0).findViewById(R.id.tv_tip_info);
        assertTrue(RoomViews.shown(line));
        assertEquals("sent before", line.getText().toString());
    }
}
