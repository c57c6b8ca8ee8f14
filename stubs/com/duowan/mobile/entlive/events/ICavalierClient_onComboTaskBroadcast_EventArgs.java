// Stand-in for the live SDK's event: the server's broadcast of a user's combo task level.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.cavalier.ComboBroadcastInfo;

public class ICavalierClient_onComboTaskBroadcast_EventArgs {
    public final ComboBroadcastInfo mInfo;

    public ICavalierClient_onComboTaskBroadcast_EventArgs(ComboBroadcastInfo info) {
        mInfo = info;
    }
}
