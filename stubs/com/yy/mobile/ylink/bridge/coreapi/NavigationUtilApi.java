// Stand-in for the host's API (implemented by the host): opens the host's pages (its web pages).
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.util.log.MLog;

public interface NavigationUtilApi {
    void toJSSupportedWebView(Context context, String url, String title);

    /** A page without a title of its own. */
    default void toJSSupportedWebView(Context context, String url) {
        toJSSupportedWebView(context, url, null);
    }

    /** The host's login page (a sign-in service, not here): the request is logged. */
    default void toLogin(Activity activity, boolean option, boolean option2) {
        MLog.info("NavigationUtilApi", "toLogin");
    }

    /** The host's player of a video alone (its page is not here: the request is logged). */
    default void toPurePlayVideo(Activity activity, String mediaUri) {
        MLog.info("NavigationUtilApi", "toPurePlayVideo %s", mediaUri);
    }

    /** The host's player of a programme's preview video (its page is not here: the request is logged). */
    default void toPlayPreviewVideo(Activity activity, String video) {
        MLog.info("NavigationUtilApi", "toPlayPreviewVideo %s", video);
    }

    /** The host's camera preview that starts a phone live (its page is not here: the request is logged). */
    default void toCameraPerviewActivity(Activity activity) {
        MLog.info("NavigationUtilApi", "toCameraPerviewActivity");
    }
}
