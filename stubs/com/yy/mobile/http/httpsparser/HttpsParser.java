// Stand-in for the host's https helper: an http page is asked for over https.
package com.yy.mobile.http.httpsparser;

public class HttpsParser {
    public static String convertToHttps(String url) {
        if (url != null && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }
}
