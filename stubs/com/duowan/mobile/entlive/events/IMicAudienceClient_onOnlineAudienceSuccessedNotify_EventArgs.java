// Stand-in for the host's event: the channel server's count of the users online in the channel.
package com.duowan.mobile.entlive.events;

public class IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs {
    private final int mOnlineCount;

    public IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs(int onlineCount) {
        mOnlineCount = onlineCount;
    }

    public int getOnlineCount() {
        return mOnlineCount;
    }
}
