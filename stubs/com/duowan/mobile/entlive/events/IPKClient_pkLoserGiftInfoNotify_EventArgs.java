// Stand-in for the live SDK's event: the broadcast about the PK loser's healing props.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.pk.PkLoserGiftInfo;

public class IPKClient_pkLoserGiftInfoNotify_EventArgs {
    private final PkLoserGiftInfo mInfo;

    public IPKClient_pkLoserGiftInfoNotify_EventArgs(PkLoserGiftInfo info) {
        mInfo = info;
    }

    public PkLoserGiftInfo getInfo() {
        return mInfo;
    }
}
