// Stand-in for the host's channel description.
package com.yymobile.core.channel;

public class ChannelInfo {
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

    public enum ChannelType {
        FRIEND
    }
}
