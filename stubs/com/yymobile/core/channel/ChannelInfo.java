// Stand-in for the host's channel description.
package com.yymobile.core.channel;

import java.io.Serializable;

public class ChannelInfo implements Serializable {
    public enum ChannelMode {
        Free_Mode,
        Chairman_Mode,
        MicQueue_Mode
    }

    public long topSid;
    public long subSid;
    public ChannelMode channelMode;
    public boolean isControlMic;
    public ChannelType channelType;
    public String channelName;
    /** The sub sid of the channel above it (the top sid for a first-level sub-channel). */
    public long pid;
    public boolean hasPassWord;
    public String templateid;

    public enum ChannelType {
        FRIEND
    }
}
