// Stand-in for the live SDK's event: the danmaku's opacity, 0 to 100.
package com.duowan.mobile.entlive.events;

public class IDanmuViewBasicClient_setDanMuAlpha_EventArgs {
    private final int mAlpha;

    public IDanmuViewBasicClient_setDanMuAlpha_EventArgs(int alpha) {
        mAlpha = alpha;
    }

    public int getAlpha() {
        return mAlpha;
    }
}
