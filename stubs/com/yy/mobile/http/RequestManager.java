// Stand-in for the host's HTTP library: builds request URLs.
package com.yy.mobile.http;

import android.net.Uri;

import java.util.Map;

public class RequestManager {
    /** The URL with the parameters added as its query. */
    public static String getUrlWithQueryString(String url, RequestParam param) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : param.getParams().entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
