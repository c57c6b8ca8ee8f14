// Stand-in for the live SDK's event: the props in the user's bag changed.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onUserPacketPropChangeNotify_EventArgs {
    public IGiftClient_onUserPacketPropChangeNotify_EventArgs() {
    }
}
