/*
 * Gson model of the tips config: HttpTipMessage takes its content from the JSON field "content",
 * and toString prints that content.
 */
package com.yy.mobile.ui.publicchat.uiv2;

import com.google.gson.annotations.SerializedName;

/**
 * The chat input's tips config as the server sends it.
 */
public class ChatTipsConfigRepository {
    /** One tip of the config. */
    public static class HttpTipMessage {
        @SerializedName("content")
        public String content;

        @Override
        public String toString() {
            return "HttpTipMessage{" + content + "}";
        }
    }
}
