/*
 * Tests the web activity layer in a live room by driving it with bus events and with page calls
 * and then reading back views, dialog windows and the scripts sent to each page. Each test opens a
 * room through LiveRooms, adds or attaches the activity layer, and locates an activity's layout by
 * its tag within layer 0. The activity calls go through Pages, and the scripts checked are the
 * last ones that Pages reports for a WebView. closeRooms destroys every room after each test, so a
 * later test never gets events from an earlier room.
 */
package com.yy.mobile.ui.webview;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.GetComponentApi;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentShow_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeWebByactId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_exeJs_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_hadActWebViewComponentReady_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyDataToWeb_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewHeight_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showOrHideWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startAct_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.core.media.MediaCoreImpl;
import com.yymobile.event.keyboard.KayBoardStateChangeEventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.yy.mobile.ui.webview.Pages.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebViewControllerTest {
    /**
     * Records each switchVoice argument that Media receives, in call order. It is static because
     * the media core builds its own Media instance, so the test never holds that object. The list
     * is cleared only where a test needs to start counting from zero.
     */
    static final List<Boolean> voice = new ArrayList<>();

    /**
     * Media core that records each switchVoice call without calling super. Tests register it
     * through CoreFactory before opening a room.
     */
    public static class Media extends MediaCoreImpl {
        @Override
        public void switchVoice(boolean on) {
            voice.add(on);
        }
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * Opens the entertainment room and adds the web activity module to it. act() searches layer 0
     * of this room, so it finds nothing until this module is in place.
     */
    private static LiveTemplateActivity roomWithActivityLayer() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        Pages.addModule(room, "WebActivityModule");
        return room;
    }

    /**
     * Finds the activity's layout by its tag within the room's first module layer. It returns null
     * once that act has been closed.
     */
    private static View act(LiveTemplateActivity room, String actName) {
        return Pages.layer(room, 0).findViewWithTag(actName);
    }

    /**
     * Converts dp to pixels the same way the code under test does, so the asserts do not depend on
     * screen density.
     */
    private static int dp(int dp) {
        return ScreenUtil.getInstance().dip2px(dp);
    }

    @Test
    public void actLayoutsAreAddedSizedShownLoadedScriptedAndClosed() {
        LiveTemplateActivity room = roomWithActivityLayer();
        // The four numbers become the left margin, top margin and width, all in dp. For example,
        // 10 becomes a leftMargin of dp(10), as the three asserts below check.
        post(new IWebViewClient_addNewWebLayout_EventArgs("act1", 10, 20, 100, 50));
        View layout = act(room, "act1");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        assertEquals(dp(10), params.leftMargin);
        assertEquals(dp(20), params.topMargin);
        assertEquals(dp(100), params.width);

        // Loads this URL into the WebView inside the act1 layout that was just added.
        post(new IWebViewClient_startWebByActId_EventArgs("https://act.example/1", null, "act1", false, true, 0, "test"));
        WebView page = Pages.webViewIn(layout);
        assertEquals("https://act.example/1", Pages.url(page));

        // Changes only the layout height, which becomes dp(80). The margins that were set earlier
        // stay as they are.
        post(new IWebViewClient_setWebViewHeight_EventArgs("act1", 80));
        assertEquals(dp(80), layout.getLayoutParams().height);
        // Hiding sets the layout to GONE, so it takes no space. Showing it again sets it back to
        // VISIBLE.
        post(new IWebViewClient_showOrHideWebByActId_EventArgs("act1", false));
        assertEquals(View.GONE, layout.getVisibility());
        post(new IWebViewClient_showOrHideWebByActId_EventArgs("act1", true));
        assertEquals(View.VISIBLE, layout.getVisibility());

        // exeJs adds the javascript: prefix. notifyDataToWeb instead wraps the data in
        // refreshJsWithData as a quoted string with its inner quotes escaped, so {"a":1} becomes
        // refreshJsWithData("{\"a\":1}").
        post(new IWebViewClient_exeJs_EventArgs("act1", "go(1)"));
        assertEquals("javascript:go(1)", Pages.js(page));
        post(new IWebViewClient_notifyDataToWeb_EventArgs("act1", "{\"a\":1}"));
        assertEquals("javascript:refreshJsWithData(\"{\\\"a\\\":1}\")", Pages.js(page));

        // Closing removes the layout from the layer, so a tag lookup for act1 finds nothing
        // afterwards.
        post(new IWebViewClient_closeWebByactId_EventArgs("act1"));
        assertNull(act(room, "act1"));
    }

    @Test
    public void layerHidesUnderTheChatAndPluginViewsAndAJoinClosesItsPages() {
        LiveTemplateActivity room = roomWithActivityLayer();
        // startAct takes no position or size, so the layout it adds fills the parent's width.
        post(new IWebViewClient_startAct_EventArgs("https://act.example/2", "act2"));
        View layout = act(room, "act2");
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().width);
        View layer = (View) layout.getParent();

        // The chat emotion panel makes the entire layer INVISIBLE, not GONE, and its dismissal
        // makes the layer visible again. The plugin center view hides the layer in the same way
        // when its flag is true.
        post(new IChatEmotionClient_onChatEmotionComponentShow_EventArgs());
        assertEquals(View.INVISIBLE, layer.getVisibility());
        post(new IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs());
        assertEquals(View.VISIBLE, layer.getVisibility());
        post(new IPluginCenterClient_pluginCenterViewShow_EventArgs(true));
        assertEquals(View.INVISIBLE, layer.getVisibility());

        // Joining a channel closes the pages that are open, so act2 is no longer in the layer.
        post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()));
        assertNull(act(room, "act2"));
    }

    @Test
    public void theComponentApiGivesAnActivityLayerThatTellsItIsReady() {
        List<Boolean> ready = new ArrayList<>();
        // The subscription is made before the component is added, so the ready event is caught.
        // The assert expects exactly one such event, and it must carry true.
        RxBus.getDefault().register(IWebViewClient_hadActWebViewComponentReady_EventArgs.class).subscribe(e -> ready.add(e.isReady()));
        LiveTemplateActivity room = LiveRooms.open("1").get();
        Component layer = CoreApiManager.getInstance().getApi(GetComponentApi.class).getActWebviewComponent();
        // commitNow adds the fragment synchronously, so its view exists and its ready event has
        // been posted before the assert runs.
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, layer).commitNow();
        assertEquals("[true]", ready.toString());

        post(new IWebViewClient_startAct_EventArgs("https://act.example/3", "act3"));
        // The act is opened inside this component's own view, which is not part of any module
        // layer.
        assertEquals("https://act.example/3", Pages.url(Pages.webViewIn(layer.getView().findViewWithTag("act3"))));
    }

    /**
     * Returns the last WebViewPopupComponent in the fragment manager's list, or null when none is
     * added. That makes it the window opened most recently.
     */
    private static WebViewPopupComponent topWindow(LiveTemplateActivity room) {
        WebViewPopupComponent top = null;
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewPopupComponent) {
                top = (WebViewPopupComponent) fragment;
            }
        }
        return top;
    }

    @Test
    public void pagesOpenAndCloseActivityWindowsAndHearTheAnswer() {
        // The recording class is registered before the room opens, so the room's media calls reach
        // Media.
        CoreFactory.registerCoreClass(IMediaCore.class, Media.class);
        LiveTemplateActivity room = roomWithActivityLayer();
        post(new IWebViewClient_startAct_EventArgs("https://act.example/4", "act4"));
        WebView page = Pages.webViewIn(act(room, "act4"));

        // Opens window w1 with a height of 300. Success comes back to the page as cb with code 0,
        // and the dialog's window height becomes dp(300).
        Pages.call(page, "ui", "openActWindow", "{\"actKey\":\"w1\",\"url\":\"https://win.example/1\",\"height\":300}");
        assertEquals("javascript:cb('{\"code\":0}')", Pages.js(page));
        WebViewPopupComponent window = topWindow(room);
        assertTrue(window.getDialog().isShowing());
        WebView windowPage = Pages.webViewIn(window.getView());
        assertEquals("https://win.example/1", Pages.url(windowPage));
        assertEquals(dp(300), window.getDialog().getWindow().getAttributes().height);
        // A second open for the same actKey is refused with code 1, and the first window keeps its
        // URL.
        Pages.call(page, "ui", "openActWindow", "{\"actKey\":\"w1\",\"url\":\"https://win.example/2\"}");
        assertEquals("javascript:cb('{\"code\":1}')", Pages.js(page));

        // The keyboard state reaches the page in the top window as dealKeyboardEvent(true).
        post(new KayBoardStateChangeEventArgs(true));
        assertEquals("javascript:dealKeyboardEvent(true)", Pages.js(Pages.webViewIn(topWindow(room).getView())));

        // A close that has from set to "other" leaves the window added.
        Pages.call(page, "ui", "closeActWindow", "{\"actKey\":\"w1\",\"from\":\"other\"}");
        assertTrue(window.isAdded());
        // Clearing here means that only the switchVoice calls made from this point on are counted.
        voice.clear();
        // Closing w1 answers with code 0 and removes the window fragment.
        Pages.call(page, "ui", "closeActWindow", "{\"actKey\":\"w1\"}");
        assertEquals("javascript:cb('{\"code\":0}')", Pages.js(page));
        assertTrue(!window.isAdded());
        // An actKey that has no window gets code 1.
        Pages.call(page, "ui", "closeActWindow", "{\"actKey\":\"w9\"}");
        assertEquals("javascript:cb('{\"code\":1}')", Pages.js(page));
        // Empty params close whatever window is left, so topWindow then finds none.
        Pages.call(page, "ui", "closeActWindow", "");
        assertNull(topWindow(room));
        // After the clear, the three close calls leave three switchVoice(true) records.
        assertEquals("[true, true, true]", voice.toString());
    }
}
