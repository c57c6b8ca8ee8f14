/*
 * Robolectric tests drive web dialogs in a live room by posting plugin-bus events, then check the
 * container views, the page's URL and injected JavaScript, and the tags recorded on removal. Each
 * test opens a room with both dialog modules and sends create, update and close events. It also
 * sends keyboard, page-call and channel-leave signals. The `Dialogs` core subclass is registered
 * before every test, so removals land in the shared static list, which is cleared at the same
 * time. `closeRooms` shuts every room after each test.
 */
package com.yy.live.module.webdialog;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.webview.Pages;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.ScreenUtil;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.webdialog.CloseWebDialogEventArgs;
import com.yymobile.core.webdialog.CommonWebDialogCoreImpl;
import com.yymobile.core.webdialog.CreateWebDialogEventArgs;
import com.yymobile.core.webdialog.ICommonWebDialogCore;
import com.yymobile.core.webdialog.UpdateWebDialogEventArgs;
import com.yymobile.core.webdialog.WebDialogDataInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.yy.mobile.ui.webview.Pages.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CommonWebDialogControllerTest {
    /**
     * Static because `CoreFactory` builds the core from `Dialogs.class`, so the test never holds
     * the instance and can only read what it writes here; cleared before each test so tags do not
     * carry over.
     */
    static final List<String> removed = new ArrayList<>();

    public static class Dialogs extends CommonWebDialogCoreImpl {
        /**
         * Records only the tag and skips the base removal, so tests see each removal request in
         * order without its side effects.
         */
        @Override
        public void removeCommonWebDialog(WebDialogDataInfo info) {
            removed.add(info.tagName);
        }
    }

    @Before
    public void recordDialogs() {
        removed.clear();
        CoreFactory.registerCoreClass(ICommonWebDialogCore.class, Dialogs.class);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * Both dialog layers are added so tests can check that a dialog lands in the container for its
     * own level and not in the other one.
     */
    private static LiveTemplateActivity roomWithDialogLayers() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        Pages.addModule(room, "TopWebDialogModule");
        Pages.addModule(room, "WebDialogModule");
        return room;
    }

    private static WebDialogDataInfo dialog(String tag, String url, int level, String data) {
        return new WebDialogDataInfo(tag, url, 1, level, 0, data);
    }

    /**
     * Idling the main looper runs handlers that were posted to the main thread by the event, so
     * assertions see the finished views.
     */
    private static void plugin(Object event) {
        PluginBus.INSTANCE.get().post(event);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aDialogOpensAtItsLevelTakesUpdatesStylesItselfAndClosesOnTheBackdrop() {
        LiveTemplateActivity room = roomWithDialogLayers();
        plugin(new CreateWebDialogEventArgs(dialog("quiz", "https://dlg.example/1", WebDialogDataInfo.VIEW_STYLE_TOP, "d0")));
        ViewGroup container = room.findViewById(R.id.top_web_dialog_containter);
        // A top-level dialog must not create the down-answer-card container at all.
        assertNull(room.findViewById(R.id.down_answcard_web_dialog_containter));
        WebView page = Pages.webViewIn(container);
        assertEquals("https://dlg.example/1", Pages.url(page));

        // Same tag and same URL: the page is not reloaded, and only the new data is pushed through
        // `refreshJsWithData`.
        plugin(new UpdateWebDialogEventArgs(dialog("quiz", "https://dlg.example/1", WebDialogDataInfo.VIEW_STYLE_TOP, "d1")));
        assertEquals("javascript:refreshJsWithData(\"d1\")", Pages.js(page));
        // A changed URL reloads the page, and the data is pushed only after `finishLoading`, as
        // the next assertions show.
        plugin(new UpdateWebDialogEventArgs(dialog("quiz", "https://dlg.example/2", WebDialogDataInfo.VIEW_STYLE_TOP, "d2")));
        assertEquals("https://dlg.example/2", Pages.url(page));
        Pages.finishLoading(page);
        assertEquals("javascript:refreshJsWithData(\"d2\")", Pages.js(page));

        // The page call returns `{"code":0}` and also reports it through the page's `cb` callback.
        assertEquals("{\"code\":0}", Pages.call(page, "ui", "showCommonWebDialogStyle",
                "{\"x\":5,\"y\":6,\"width\":100,\"height\":200,\"bgcolor\":\"#80000000\",\"bgclickstate\":1}"));
        assertEquals("javascript:cb('{\"code\":0}')", Pages.js(page));
        // The style JSON maps straight onto the container's layout params: `width` 100, `height`
        // 200 and `x` 5 become `leftMargin` 5.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        assertEquals(100, params.width);
        assertEquals(200, params.height);
        assertEquals(5, params.leftMargin);
        // The backdrop is the container's parent, and `bgcolor` `#80000000` becomes its colour
        // 0x80000000.
        View backdrop = (View) container.getParent();
        assertEquals(0x80000000, ((ColorDrawable) backdrop.getBackground()).getColor());
        // A style call without `bgcolor` changes the size but leaves the backdrop colour as it
        // was.
        Pages.call(page, "ui", "showCommonWebDialogStyle", "{\"width\":120,\"height\":200,\"bgclickstate\":1}");
        assertEquals(120, container.getLayoutParams().width);
        assertEquals(0x80000000, ((ColorDrawable) backdrop.getBackground()).getColor());

        // With `bgclickstate` 1 a backdrop click closes the dialog; idling lets the close run, and
        // the tag is recorded once.
        backdrop.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(Pages.webViewIn(container));
        assertEquals("[quiz]", removed.toString());
    }

    @Test
    public void dialogsCloseOnTheirTagThePagesCallAndLeavingAndRiseOverTheKeyboard() {
        LiveTemplateActivity room = roomWithDialogLayers();
        int level = WebDialogDataInfo.VIEW_STYLE_DOWN_ANSWCARD;
        plugin(new CreateWebDialogEventArgs(dialog("card", "https://dlg.example/3", level, null)));
        ViewGroup container = room.findViewById(R.id.down_answcard_web_dialog_containter);
        // A close event only acts on a matching tag, so "other" leaves "card" open.
        plugin(new CloseWebDialogEventArgs(dialog("other", "https://dlg.example/3", level, null)));
        assertNotNull(Pages.webViewIn(container));

        // Showing the chat input lifts the container by 100dp. Advancing the looper a second lets
        // the delayed move apply, and dismissing the emotion panel returns it to 0.
        post(new IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ScreenUtil.getInstance().dip2px(-100), container.getTranslationY(), 0.1);
        post(new IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, container.getTranslationY(), 0.1);

        plugin(new CloseWebDialogEventArgs(dialog("card", "https://dlg.example/3", level, null)));
        assertNull(Pages.webViewIn(container));

        plugin(new CreateWebDialogEventArgs(dialog("card", "https://dlg.example/4", level, null)));
        // The page can close itself through the `dismissCommonWebDialog` call. Across the tag
        // close above and this call, only one removal is recorded.
        Pages.call(Pages.webViewIn(container), "ui", "dismissCommonWebDialog", "{}");
        assertNull(Pages.webViewIn(container));
        assertEquals("[card]", removed.toString());

        // Posted without idling, so the create and the close are handled back to back and nothing
        // is left showing.
        PluginBus.INSTANCE.get().post(new CreateWebDialogEventArgs(dialog("card", "https://dlg.example/6", level, null)));
        plugin(new CloseWebDialogEventArgs(dialog("card", "https://dlg.example/6", level, null)));
        assertNull(Pages.webViewIn(container));

        plugin(new CreateWebDialogEventArgs(dialog("card", "https://dlg.example/5", level, null)));
        assertEquals("https://dlg.example/5", Pages.url(Pages.webViewIn(container)));
        // Leaving the channel removes any open dialog.
        post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(null));
        assertNull(Pages.webViewIn(container));
    }
}
