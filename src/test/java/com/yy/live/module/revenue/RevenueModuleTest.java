/*
 * Drives the revenue module with server-side events on the plugin bus. It checks the pages the
 * module places in the room's first activity layer, each tagged with its activity name, and the
 * names the revenue API implementation tracks. Each event's effect is visible before the next
 * assertion, because server idles after posting. The web-activity module is added first and the
 * revenue module only later, so the test can show that nothing happens without the revenue module.
 */
package com.yy.live.module.revenue;

import android.view.View;
import android.webkit.WebView;

import com.duowan.mobile.entlive.events.IChannelRevenueClient_closeRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_resWebToServer_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_showRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_updateCompetRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_updateRevenueAct_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.webview.Pages;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.RevenueActApiImpl;
import com.yymobile.core.channel.ChannelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.yy.mobile.ui.ylink.RoomViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RevenueModuleTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static void server(Object event) {
        // Posts on the plugin bus, not the RxBus default, then idles so the module's UI work has
        // run.
        PluginBus.INSTANCE.get().post(event);
        idle(0);
    }

    private static RevenueActApiImpl acts() {
        // Casts the registered IRevenueActApi to RevenueActApiImpl to reach getActNames and
        // isExistPkAct; the cast throws if a different implementation is registered.
        return (RevenueActApiImpl) CoreApiManager.getInstance().getApi(IRevenueActApi.class);
    }

    @Test
    public void revenueActivitiesOpenFeedAndCloseTheirPagesInTheActivityLayer() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        Pages.addModule(room, "WebActivityModule");
        // With only the web-activity module present, a show event adds nothing to layer 0.
        server(new IChannelRevenueClient_showRevenueAct_EventArgs("act1", "https://act.example/1.html", true));
        assertNull(Pages.layer(room, 0).findViewWithTag("act1"));
        Pages.addModule(room, "RevenueModule");

        server(new IChannelRevenueClient_showRevenueAct_EventArgs("act1", "https://act.example/1.html", true));
        // The view's tag is the activity name, and the later update and close events find the page
        // by it.
        View act = Pages.layer(room, 0).findViewWithTag("act1");
        WebView page = Pages.webViewIn(act);
        assertEquals("https://act.example/1.html", Pages.url(page));
        // After a show whose last flag is true, the API lists act1 and reports a PK activity.
        assertEquals("[act1]", acts().getActNames().toString());
        assertTrue(acts().isExistPkAct());

        // Each of the three data events reaches the same page as a javascript: call to its own
        // function. The assertions check only the prefix and print the full script on failure.
        server(new IChannelRevenueClient_updateRevenueAct_EventArgs("act1", "{\"n\":1}"));
        assertTrue(Pages.js(page), Pages.js(page).startsWith("javascript:refreshJsWithData("));
        server(new IChannelRevenueClient_updateCompetRevenueAct_EventArgs("act1", "{\"n\":2}"));
        assertTrue(Pages.js(page), Pages.js(page).startsWith("javascript:updateCompetRevenueAct("));
        server(new IChannelRevenueClient_resWebToServer_EventArgs("act1", "{\"n\":3}"));
        assertTrue(Pages.js(page), Pages.js(page).startsWith("javascript:resWebToServer("));

        // Closing removes both the tagged view and the name.
        server(new IChannelRevenueClient_closeRevenueAct_EventArgs("act1"));
        assertNull(Pages.layer(room, 0).findViewWithTag("act1"));
        assertEquals("[]", acts().getActNames().toString());

        // act2, shown with the flag false, is still listed. A channel join then clears both the
        // list and its page.
        server(new IChannelRevenueClient_showRevenueAct_EventArgs("act2", "https://act.example/2.html", false));
        assertEquals("[act2]", acts().getActNames().toString());
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(new ChannelInfo()));
        idle(0);
        assertEquals("[]", acts().getActNames().toString());
        assertNull(Pages.layer(room, 0).findViewWithTag("act2"));
    }
}
