// Stand-in for the live SDK's event: the seconds until the free gifts count down.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onFreeGiftStatusUpdate_EventArgs {
    public final int mAvailableInterval;

    public IGiftClient_onFreeGiftStatusUpdate_EventArgs(int availableInterval) {
        mAvailableInterval = availableInterval;
    }
}
