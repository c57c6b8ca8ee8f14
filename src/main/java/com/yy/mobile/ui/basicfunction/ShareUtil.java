/*
 * Builds a share address by appending query parameters to a fixed base.
 */
package com.yy.mobile.ui.basicfunction;

/**
 * The address of a shared live room (its channel, who shared it; a replay's id and extra query
 * parameters when given).
 */
public class ShareUtil {
    private static final String SHARE_LIVE_URL = "https://web.example/share/live";

    public static String splitShareUrl(long uid, long topSid, long subSid, long recordId, String extra) {
        StringBuilder url = new StringBuilder(SHARE_LIVE_URL)
                .append("?sid=").append(topSid)
                .append("&ssid=").append(subSid)
                .append("&uid=").append(uid);
        // For uid 7, channel 100/200, record 0 and extra "a=b", the query is
        // ?sid=100&ssid=200&uid=7&a=b; rid appears only for a positive id.
        if (recordId > 0) {
            url.append("&rid=").append(recordId);
        }
        if (extra != null && !extra.isEmpty()) {
            // extra is appended unencoded and unchecked, as ready key=value text.
            url.append('&').append(extra);
        }
        return url.toString();
    }
}
