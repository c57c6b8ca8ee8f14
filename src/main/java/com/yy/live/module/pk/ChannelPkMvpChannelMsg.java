/*
 * A channel message type for the PK MVP, which can be built empty or copied from a noble channel
 * message through ChannelMessage.
 */
package com.yy.live.module.pk;

import com.yy.mobile.util.DontProguardClass;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.noble.NobleChannelMessage;

@DontProguardClass
public class ChannelPkMvpChannelMsg  extends ChannelMessage{

    public ChannelPkMvpChannelMsg() {
        super();
    }

    public ChannelPkMvpChannelMsg(NobleChannelMessage msg) {
        super(msg);
    }
}
