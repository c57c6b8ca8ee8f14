// Stand-in for the host's event: a noble's level-up line to be added to the public chat.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.noble.NobleLevelUpgradeChannelMessage;

public class IEntIdentityClient_onAppendLevelUpMsg_EventArgs {
    private final NobleLevelUpgradeChannelMessage mMsg;

    public IEntIdentityClient_onAppendLevelUpMsg_EventArgs(NobleLevelUpgradeChannelMessage msg) {
        mMsg = msg;
    }

    public NobleLevelUpgradeChannelMessage getMsg() {
        return mMsg;
    }
}
