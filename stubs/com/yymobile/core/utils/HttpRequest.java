// Stand-in for the host's HTTP request helper: the servers are not here, so a request is accepted
// and logged and no answer comes.
package com.yymobile.core.utils;

import com.yy.mobile.util.log.MLog;

public class HttpRequest {
    public static <T> void sendRequest(String url, JsonArrayResponseCallback<T> callback) {
        MLog.info("HttpRequest", "request %s (no server here)", url);
    }
}
