// Stand-in for the host's core interface IChannelLinkCoreEx (more of the channel core).
package com.yymobile.core.basechannel;

import java.util.List;

public interface IChannelLinkCoreEx extends IChannelLinkCore {
    /** The top sids of the other channels whose messages this channel shows too. */
    List<Long> getSubscribedMutiChannelSSidList();
}
