/*
 * Drives CommonDialogView inside a RelativeLayout set as a plain Activity's content, after
 * Host.start. parserUrlConfig reads the sizes from the url, build lays out the dialog, and Pages
 * reaches its WebView to check the loaded url and finish loading. Finishing removes the loading
 * view, and a page error posts a closeActWindow event on RxBus, which the test collects, until
 * onDisponse is called.
 */
package com.yy.mobile.ui.common;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.ui.swivelChair.SCLoadingView;
import com.yy.mobile.ui.webview.Pages;
import com.yy.mobile.util.ResolutionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The centred web dialog as the host puts it on a page: sized from its url, loading, closing on an error. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogViewTest {

    @Test
    public void dialogIsSizedFromItsUrlLoadsThePageAndAsksToCloseOnAnError() {
        Host.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout page = new RelativeLayout(activity);
        activity.setContentView(page);
        List<String> closes = new ArrayList<>();
        RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class)
                .subscribe(e -> closes.add(e.getParams()));

        // the sizes come in either order, halved, in dp
        CommonDialogView dialog = new CommonDialogView(activity).parserUrlConfig("https://web.example/box?h=600&w=560");
        // The size is read after the dialog joins the page.
        dialog.build();
        page.addView(dialog);
        ViewGroup.LayoutParams size = dialog.getLayoutParams();
        // w=560 halves to 280 dp wide and h=600 to 300 dp high, both compared in pixels.
        assertEquals((int) ResolutionUtils.convertDpToPixel(280, activity), size.width);
        assertEquals((int) ResolutionUtils.convertDpToPixel(300, activity), size.height);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) size).getRule(RelativeLayout.CENTER_IN_PARENT));

        WebView web = Pages.webViewIn(dialog);
        // The loaded url keeps the path but loses the query that carried the sizes.
        assertEquals("https://web.example/box", Pages.url(web));
        // While the page loads, a SCLoadingView is the topmost child; after finishLoading only one
        // child is left.
        assertTrue(dialog.getChildAt(dialog.getChildCount() - 1) instanceof SCLoadingView);
        Pages.finishLoading(web);
        assertEquals(1, dialog.getChildCount());

        // The error is sent straight to the WebView's client with code -2.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "https://web.example/box");
        // Idles the main looper so anything the error posted has run; one close request with
        // windowType 1 results.
        ShadowLooper.idleMainLooper();
        assertEquals("[{\"windowType\":\"1\"}]", closes.toString());

        // once disposed, a page error no longer reaches the dialog
        dialog.onDisponse();
        // The count stays at 1 after the second error.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "https://web.example/box");
        assertEquals(1, closes.size());
    }
}
