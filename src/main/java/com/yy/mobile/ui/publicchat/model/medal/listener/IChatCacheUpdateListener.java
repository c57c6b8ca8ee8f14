/*
 * A single callback with no arguments, which reports only that an update happened and carries no
 * message.
 */
package com.yy.mobile.ui.publicchat.model.medal.listener;

/**
 * Told when a medal image loaded later and a message's spannable was redrawn with it.
 */
public interface IChatCacheUpdateListener {
    void onUpdateCallback();
}
