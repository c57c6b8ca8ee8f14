// Stand-in for the live SDK's event: the gift configs were updated.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onGiftConfigUpdate_EventArgs {
    public IGiftClient_onGiftConfigUpdate_EventArgs() {
    }
}
