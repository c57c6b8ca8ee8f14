// Stand-in for the host's event: a user came into the channel; the user (uid, nickname, medals,
// where from) as the host's message of the user.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelMessage;

public class IChannelLinkClient_onUserEnterChannel_EventArgs {
    private final ChannelMessage mUser;

    public IChannelLinkClient_onUserEnterChannel_EventArgs(ChannelMessage user) {
        mUser = user;
    }

    public ChannelMessage getUser() {
        return mUser;
    }
}
