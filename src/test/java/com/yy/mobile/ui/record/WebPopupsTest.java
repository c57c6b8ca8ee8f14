/*
 * Drives two web popups shown over an open live room. The recording popup is shown with a
 * channel-link core whose top mic is uid 42. The test checks that the popup is added only once
 * even when shown twice, has a bottom-anchored window 300 dp high, and loads a page URL carrying
 * that uid. It then checks that a load error swaps the page for a reload layout and a finished
 * load swaps it back. The common popup is built through chained setters, then checked for its
 * size, gravity, dim, URL, and that it closes on the close-task bus event.
 */
package com.yy.mobile.ui.record;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.ui.webview.Pages;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.ScreenUtil;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPopupsTest {
    /**
     * Replaces the channel-link core so getCurrentTopMicId always returns 42. That is why the
     * recording page URL ends in uid=42.
     */
    public static class TopMic extends ChannelLinkCoreImpl {
        @Override
        public long getCurrentTopMicId() {
            return 42;
        }
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    @Test
    public void theRecordingPopupLoadsTheTopMicsPageAndOffersAReloadOnError() {
        // Registered before the room opens and the popup is shown, so any lookup of the
        // channel-link core during the test gets TopMic.
        CoreFactory.registerCoreClass(IChannelLinkCore.class, TopMic.class);
        LiveTemplateActivity room = LiveRooms.open("1").get();
        FragmentManager fm = room.getSupportFragmentManager();
        RecordPopupComponent popup = RecordPopupComponent.newInstance();
        popup.show(fm, RecordPopupComponent.TAG);
        // The same instance is shown a second time under the same tag. The frequency check below
        // requires it to appear only once among the manager's fragments.
        popup.show(fm, RecordPopupComponent.TAG);
        // Runs pending main-looper work so the show transactions commit and the dialog exists
        // before its window is inspected.
        ShadowLooper.idleMainLooper();
        assertEquals(1, Collections.frequency(fm.getFragments(), popup));
        assertTrue(popup.getDialog().isShowing());
        WindowManager.LayoutParams window = popup.getDialog().getWindow().getAttributes();
        // The height is 300 dp converted to pixels through ScreenUtil, so the check holds at
        // whatever density the test runs with.
        assertEquals(ScreenUtil.getInstance().dip2px(300), window.height);
        assertEquals(Gravity.BOTTOM, window.gravity);

        View webLayout = popup.getView().findViewById(R.id.record_entrance_webview);
        View reload = popup.getView().findViewById(R.id.ll_bench_reload_layout);
        WebView page = Pages.webViewIn(webLayout);
        assertEquals("http://records.example/start.html?uid=42", Pages.url(page));
        // Feeds a load error (code -2) to the WebView client that Robolectric recorded for the
        // page. The popup must hide the web layout and show the reload layout.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", Pages.url(page));
        assertEquals(View.GONE, webLayout.getVisibility());
        assertEquals(View.VISIBLE, reload.getVisibility());
        // A completed load reverses the error state: web layout visible again, reload layout gone.
        Pages.finishLoading(page);
        assertEquals(View.VISIBLE, webLayout.getVisibility());
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void theCommonWebPopupShowsItsUrlAtItsSizeAndClosesOnItsEvent() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        // Width 300 and height 400 are checked below as raw window sizes, with no dp conversion,
        // unlike the recording popup's height.
        CommonWebPopupComponent popup = new CommonWebPopupComponent().setUrl("https://pop.example/1")
                .setWidth(300).setHeight(400).setGravity(Gravity.CENTER).setBackground(true);
        popup.show(room.getSupportFragmentManager(), "common");
        ShadowLooper.idleMainLooper();
        WindowManager.LayoutParams window = popup.getDialog().getWindow().getAttributes();
        assertEquals(300, window.width);
        assertEquals(400, window.height);
        assertEquals(Gravity.CENTER, window.gravity);
        // With the background set to true, the window dims by 0.5 (checked within 0.01).
        assertEquals(0.5f, window.dimAmount, 0.01);
        assertEquals("https://pop.example/1", Pages.url(Pages.webViewIn(popup.getView())));

        // Posting the close-task event removes the popup, so it is no longer added to its manager.
        Pages.post(new IWebViewClient_onCloseTaskWebDialog_EventArgs());
        assertFalse(popup.isAdded());
    }
}
