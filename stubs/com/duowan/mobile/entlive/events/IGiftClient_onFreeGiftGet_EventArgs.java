// Stand-in for the live SDK's event: the user's free gifts arrived.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onFreeGiftGet_EventArgs {
    public IGiftClient_onFreeGiftGet_EventArgs() {
    }
}
