// Stand-in for the live SDK's event: the count of a free gift changed.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onFreeGiftCountChange_EventArgs {
    public final int mCount;

    public IGiftClient_onFreeGiftCountChange_EventArgs(int count) {
        mCount = count;
    }
}
