// Stand-in for the host's core interface IChannelMicCore (the mic queue; a core the host registers).
package com.yymobile.core.channel.micinfo;

import java.util.List;

public interface IChannelMicCore {
    List<MicTopInfo> getMicQueueListInfo();
}
