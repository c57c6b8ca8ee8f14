/*
 * A singleton LinkMovementMethod with no overrides, created on first use. getInstance is
 * synchronized, so calls that race on first use still create only one instance.
 */
package com.yy.mobile.ui.chatemotion;

import android.text.method.LinkMovementMethod;

/**
 * The movement method of chat lines: taps on their links (nicks, tickets) reach the links.
 */
public class ChatLinkMovementMethod extends LinkMovementMethod {
    private static ChatLinkMovementMethod sInstance;

    public static synchronized ChatLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ChatLinkMovementMethod();
        }
        return sInstance;
    }
}
