// Stand-in for the host's channel description.
package com.yymobile.core.channel;

public class ChannelInfo {
    public long topSid;
    public long subSid;
    public ChannelType channelType;

    public enum ChannelType {
        FRIEND
    }
}
