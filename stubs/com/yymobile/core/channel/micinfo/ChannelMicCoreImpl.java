// Stand-in for the host's mic queue core: the queue comes from the channel server, which is not
// here; the one known so far. Requests on it are logged.
package com.yymobile.core.channel.micinfo;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class ChannelMicCoreImpl implements IChannelMicCore {
    private final List<MicTopInfo> mMicQueue = new ArrayList<>();

    @Override
    public List<MicTopInfo> getMicQueueListInfo() {
        return mMicQueue;
    }

    @Override
    public MicTopInfo getMicTopHeadInfo() {
        return null;
    }

    @Override
    public int getMicTime() {
        return 0;
    }

    @Override
    public void removeFromMicQueue(long uid) {
        MLog.info("ChannelMicCore", "removeFromMicQueue %d", uid);
    }
}
