/*
 * Robolectric tests of the top-left activity corner that LeftTopWebViewModule adds to a room.
 * Notices posted through Pages.post switch an activity on or off with a priority and JSON data.
 * The corner's WebView loads the highest-priority active notice and, once loaded, is refreshed
 * with that notice's data. Plugin state changes hide and show the corner, and leaving the channel
 * empties it.
 */
package com.yy.live.module.LeftTopWebView;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.PComTopLeftCornerNotice_EventArgs;
import com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.ui.webview.Pages;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.ScreenUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.yy.mobile.ui.webview.Pages.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LeftTopWebViewModuleTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static PComTopLeftCornerNotice_EventArgs notice(String act, boolean on, String json, long priority) {
        return new PComTopLeftCornerNotice_EventArgs(act, "https://left.example/" + act, on, json, priority);
    }

    /** The first page under the view that is not hidden (the room's noble mall hides its page there). */
    private static WebView shownPage(View view) {
        // A GONE view prunes its whole subtree. A visible WebView is returned as soon as it is
        // reached, depth first.
        if (view.getVisibility() == View.GONE || view instanceof WebView) {
            return view.getVisibility() == View.GONE ? null : (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView page = shownPage(((ViewGroup) view).getChildAt(i));
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void theCornerShowsTheFirstActivityByPriorityAndEmptiesOnLeave() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        Pages.addModule(room, "LeftTopWebViewModule");
        post(notice("a", true, "{\"a\":1}", 1));
        WebView page = shownPage(Pages.layer(room, 0));
        View corner = (View) page.getParent();
        assertEquals("https://left.example/a", Pages.url(page));
        assertEquals(View.VISIBLE, corner.getVisibility());
        // The corner sits 70 dp from the top of its RelativeLayout parent.
        assertEquals(ScreenUtil.getInstance().dip2px(70), ((RelativeLayout.LayoutParams) corner.getLayoutParams()).topMargin);

        post(notice("b", true, "{\"b\":1}", 5));
        // Priority 5 for "b" beats priority 1 for "a", so the page switches to b.
        assertEquals("https://left.example/b", Pages.url(page));
        Pages.finishLoading(page);
        // After loading finishes, the page receives b's JSON through refreshJsWithData.
        assertEquals("javascript:refreshJsWithData(\"{\\\"b\\\":1}\")", Pages.js(page));
        post(notice("a", true, "{\"a\":2}", 1));
        // New data for a lower-priority activity does not replace the page shown.
        assertEquals("https://left.example/b", Pages.url(page));
        post(notice("b", false, null, 5));
        // Switching b off brings back a, the next active notice.
        assertEquals("https://left.example/a", Pages.url(page));
        post(notice("a", true, "{\"a\":3}", 1));
        // Once a is shown, its newer data reaches the page as a refresh.
        assertEquals("javascript:refreshJsWithData(\"{\\\"a\\\":3}\")", Pages.js(page));

        post(new PPluginStateChange_EventArgs("7", true));
        // A plugin state true hides the corner, and false shows it again.
        assertEquals(View.GONE, corner.getVisibility());
        post(new PPluginStateChange_EventArgs("7", false));
        assertEquals(View.VISIBLE, corner.getVisibility());

        post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(null));
        assertEquals(View.GONE, corner.getVisibility());
        // Leaving the channel hides the corner and takes its WebView away.
        assertNull(Pages.webViewIn(corner));
    }

    @Test
    public void onlyTheEntertainmentRoomHasTheCorner() {
        // A room opened with "268435460" is expected to show no corner page after the same notice.
        LiveTemplateActivity room = LiveRooms.open("268435460").get();
        Pages.addModule(room, "LeftTopWebViewModule");
        post(notice("a", true, "{}", 1));
        assertNull(shownPage(Pages.layer(room, 0)));
    }
}
