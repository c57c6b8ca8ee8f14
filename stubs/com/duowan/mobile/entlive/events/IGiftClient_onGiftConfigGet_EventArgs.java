// Stand-in for the live SDK's event: the gift configs were got.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onGiftConfigGet_EventArgs {
    public IGiftClient_onGiftConfigGet_EventArgs() {
    }
}
