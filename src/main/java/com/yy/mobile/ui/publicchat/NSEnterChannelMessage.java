package com.yy.mobile.ui.publicchat;

import com.yymobile.core.channel.ChannelMessage;

/**
 * The enter line of the game-style (category) chat, drawn on the game template's background.
 */
public class NSEnterChannelMessage extends EnterChannelMessage {
    public NSEnterChannelMessage(ChannelMessage user) {
        super(user);
    }
}
