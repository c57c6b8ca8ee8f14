package com.yy.mobile.ui.publicchat.model.parser;

import com.yymobile.core.channel.ChannelMessage;

/**
 * Turns a raw channel message into what the chat list shows (its spannable).
 */
public interface IParser {
    /** False when the message cannot be shown; it is then dropped. */
    boolean parse(ChannelMessage msg);
}
