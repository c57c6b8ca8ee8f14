// Stand-in for the host's core interface IChannelMicCore (the mic queue; a core the host registers).
package com.yymobile.core.channel.micinfo;

import java.util.List;

public interface IChannelMicCore {
    List<MicTopInfo> getMicQueueListInfo();

    /** The queue's head (its settings), or null. */
    MicTopInfo getMicTopHeadInfo();

    /** The seconds left to the user on the mic. */
    int getMicTime();

    void removeFromMicQueue(long uid);
}
