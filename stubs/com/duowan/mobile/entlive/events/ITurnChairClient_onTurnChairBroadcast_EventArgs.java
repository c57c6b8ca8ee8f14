// Stand-in for the live SDK's event: the turn-chair server's broadcast text.
package com.duowan.mobile.entlive.events;

public class ITurnChairClient_onTurnChairBroadcast_EventArgs {
    public final String mMsg;

    public ITurnChairClient_onTurnChairBroadcast_EventArgs(String msg) {
        mMsg = msg;
    }
}
