/*
 * Turns a copied user message into an enter line whose text is always ENTER_TEXT; the copying
 * constructor sets it after super(user) has copied the user's fields, so it replaces any copied
 * text.
 */
package com.yy.mobile.ui.publicchat;

import com.yymobile.core.channel.ChannelMessage;

/**
 * "nick ... 来了": a user came into the channel (made from the host's message of the user).
 */
public class EnterChannelMessage extends MergeChannelMessage {
    public static final String ENTER_TEXT = "来了";

    public EnterChannelMessage() {
        text = ENTER_TEXT;
    }

    public EnterChannelMessage(ChannelMessage user) {
        super(user);
        text = ENTER_TEXT;
    }
}
