// Stand-in for the host's mic queue core: the queue comes from the channel server, which is not
// here; the one known so far.
package com.yymobile.core.channel.micinfo;

import java.util.ArrayList;
import java.util.List;

public class ChannelMicCoreImpl implements IChannelMicCore {
    private final List<MicTopInfo> mMicQueue = new ArrayList<>();

    @Override
    public List<MicTopInfo> getMicQueueListInfo() {
        return mMicQueue;
    }
}
