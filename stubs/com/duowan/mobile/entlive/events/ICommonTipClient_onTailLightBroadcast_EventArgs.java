// Stand-in for the live SDK's event: the server's tail-light reward broadcast.
package com.duowan.mobile.entlive.events;

public class ICommonTipClient_onTailLightBroadcast_EventArgs {
    public ICommonTipClient_onTailLightBroadcast_EventArgs() {
    }
}
