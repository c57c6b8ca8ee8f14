/*
 * A ChannelMessage subtype with an empty constructor and a copy constructor that passes the source
 * message to the ChannelMessage copy constructor.
 */
package com.yy.mobile.ui.swivelChair;

import com.yy.mobile.util.DontProguardClass;
import com.yymobile.core.channel.ChannelMessage;

@DontProguardClass
public class TurnChairMessage extends ChannelMessage {
    public TurnChairMessage() {
    }

    public TurnChairMessage(TurnChairMessage msg) {
        super(msg);
    }
}
