// Stand-in for the host's event: the advertisement server took the room's ad away.
package com.duowan.mobile.entlive.events;

public class IAdvertisementClient_removeAd_EventArgs {
    public IAdvertisementClient_removeAd_EventArgs() {
    }
}
