/*
 * Static helpers that drive a room's web modules through Robolectric's WebView shadow. addModule
 * and post push events on RxBus and then drain the main looper. layer and webViewIn find a
 * WebView, url and js read what the shadow recorded, call invokes the registered JS bridge, and
 * finishLoading fires the client's page-finished callback.
 */
package com.yy.mobile.ui.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.web.WebViewFragment;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/** The web pages of a room as a test sees them: their WebViews, what they load and run, their JS calls. */
public class Pages {
    /** Adds the module to the room, as the room's run-time path does. */
    public static void addModule(LiveTemplateActivity room, String module) {
        // The event names the room by its hashCode, so only this room adds the module.
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.hashCode(), module));
        ShadowLooper.idleMainLooper();
    }

    public static ViewGroup layer(LiveTemplateActivity room, int index) {
        // index is the layer's child position in the module view box.
        return (ViewGroup) ((ViewGroup) room.findViewById(R.id.layout_module_view_box)).getChildAt(index);
    }

    /** The first WebView in the tree, or null. */
    public static WebView webViewIn(View view) {
        // Pre-order depth-first: a view is checked before its children, and the first WebView met
        // in child order wins.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String url(WebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }

    public static String js(WebView page) {
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /** The page calls the host's JS bridge; its callback function is "cb". */
    public static String call(WebView page, String module, String method, String params) {
        ShadowWebView shadow = shadowOf(page);
        // Uses the object registered under JS_BRIDGE, so the page must have added its bridge
        // before this call.
        String answer = ((WebViewFragment.JsBridge) shadow.getJavascriptInterface(WebViewFragment.JS_BRIDGE))
                .invoke(module, method, params, "cb");
        // Draining the looper lets work the bridge posted to the main thread finish before the
        // answer is checked.
        ShadowLooper.idleMainLooper();
        return answer;
    }

    public static void finishLoading(WebView page) {
        // Passes the last loaded URL, so a page should have loaded one first; otherwise the
        // callback gets whatever the shadow returns for no load.
        shadowOf(page).getWebViewClient().onPageFinished(page, url(page));
    }

    public static void post(Object event) {
        RxBus.getDefault().post(event);
        ShadowLooper.idleMainLooper();
    }
}
