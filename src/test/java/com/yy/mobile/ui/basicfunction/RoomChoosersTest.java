/*
 * Drives two room popups: the authority chooser and the compete-bench page. A Channel core answers
 * the owner and VP checks from the static role. A BasicFunctionApi registered before each test
 * records each page it is asked to open as "setting top/sub" or "manage top/sub". In the first
 * test, the manager button opens settings for VP, manage for OW and nothing for no role, and the
 * plugin button adds a PluginCenterComponent. In the second, the bench popup loads its game URL,
 * swaps in its reload view on a load error and back when loading finishes, and calls its listener
 * once on close.
 */
package com.yy.mobile.ui.basicfunction;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.bench.ICompeteBenchBehavior;
import com.yy.mobile.ui.plugincenter.component.PluginCenterComponent;
import com.yy.mobile.ui.webview.Pages;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.LinkUriProvider;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.yy.mobile.ui.ylink.RoomViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoomChoosersTest {
    /**
     * Role the Channel core reports: "OW", "VP", or anything else for neither. It is static
     * because CoreFactory, not the test, creates the Channel instances.
     */
    static String role = "";
    /**
     * Pages the registered API was asked to open, as "kind top/sub".
     */
    private final List<String> pages = new ArrayList<>();

    /** The channel server says which role the user has in channel 12/34. */
    public static class Channel extends ChannelLinkCoreImpl {
        @Override
        public boolean isChannelOW() {
            return "OW".equals(role);
        }

        @Override
        public boolean isChannelVP() {
            return "VP".equals(role);
        }
    }

    @Before
    public void channelAndPages() {
        // Bound before each test, so any room opened afterwards gets this Channel core.
        CoreFactory.registerCoreClass(IChannelLinkCore.class, Channel.class);
        // Registered anew for each test, so its callbacks append to this instance's pages list.
        CoreApiManager.getInstance().registerApi(BasicFunctionApi.class, new BasicFunctionApi() {
            @Override
            public void setIsInLiveComponentDataHolder(boolean inLiveComponent) {
            }

            @Override
            public void navToLiveRoomSetting(Activity activity, long topSid, long subSid) {
                pages.add("setting " + topSid + "/" + subSid);
            }

            @Override
            public void navToLiveRoomManage(Activity activity, long topSid, long subSid) {
                pages.add("manage " + topSid + "/" + subSid);
            }
        });
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * Shows a fresh chooser in the room and idles the looper, so the popup's view exists before
     * the caller clicks into it.
     */
    private AuthoritySelectPopup chooser(LiveTemplateActivity room) {
        AuthoritySelectPopup popup = new AuthoritySelectPopup();
        popup.show(room.getSupportFragmentManager(), AuthoritySelectPopup.TAG);
        idle(0);
        return popup;
    }

    @Test
    public void managerOpensSettingsOrManageByRoleAndPluginOpensThePluginCentre() {
        // launchIntent(12, "1") opens the room in top channel 12; the pages asserted below show
        // its sub channel as 13.
        LiveTemplateActivity room = LiveRooms.open(LiveRooms.launchIntent(12, "1")).get();
        role = "VP";
        // Each click uses a new chooser, because a click dismisses the chooser and role is read
        // when the click happens.
        chooser(room).getView().findViewById(R.id.img_manager).performClick();
        role = "OW";
        chooser(room).getView().findViewById(R.id.img_manager).performClick();
        role = "";
        // With no role, the manager button opens no page: two clicks with a role give two entries.
        chooser(room).getView().findViewById(R.id.img_manager).performClick();
        idle(0);
        assertEquals("[setting 12/13, manage 12/13]", pages.toString());
        assertNull(room.getSupportFragmentManager().findFragmentByTag(AuthoritySelectPopup.TAG));

        chooser(room).getView().findViewById(R.id.img_plugin).performClick();
        idle(0);
        boolean pluginCentre = false;
        // Any PluginCenterComponent among the room's fragments counts; its tag is not checked.
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            pluginCentre |= fragment instanceof PluginCenterComponent;
        }
        assertTrue(pluginCentre);
    }

    @Test
    public void competeBenchBehaviourShowsItsPageAndAReloadViewOnError() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        // The bench behaviour comes from the room's ComponentRoot and is also a Fragment, which
        // the casts below depend on.
        ICompeteBenchBehavior bench = (ICompeteBenchBehavior) ComponentRoot.of(room).getComponentBehavior(ICompeteBenchBehavior.class);
        final int[] dismissed = {0};
        // Counts dismiss callbacks; it has to be set before the close click.
        bench.setListener(() -> dismissed[0]++);
        bench.showBenchPopupComponent(room.getSupportFragmentManager(), "bench");
        idle(0);
        View popup = ((Fragment) bench).getView();
        WebView page = Pages.webViewIn(popup);
        assertEquals(LinkUriProvider.LINK_COMPETE_BENCH_GAME_URL, Pages.url(page));

        // A load error reported through the page's WebViewClient hides the web layout and shows
        // the reload layout.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", Pages.url(page));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_bench_reload_layout).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.rl_webview_layout).getVisibility());
        // A finished load brings the web layout back, so the error view does not stay after a
        // later successful load.
        Pages.finishLoading(page);
        assertEquals(View.GONE, popup.findViewById(R.id.ll_bench_reload_layout).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rl_webview_layout).getVisibility());

        // Close calls the listener once and removes the popup fragment.
        popup.findViewById(R.id.tv_bench_close).performClick();
        idle(0);
        assertEquals(1, dismissed[0]);
        assertFalse(((Fragment) bench).isAdded());
    }
}
