// Stand-in for the live SDK's event: the danmaku layer's line count and margins.
package com.duowan.mobile.entlive.events;

import android.graphics.Rect;

public class IDanmuViewBasicClient_setDanMuLines_EventArgs {
    private final int mLines;
    private final Rect mMargin;
    private final boolean mGuest;

    public IDanmuViewBasicClient_setDanMuLines_EventArgs(int lines, Rect margin, boolean guest) {
        mLines = lines;
        mMargin = margin;
        mGuest = guest;
    }

    public int getLines() {
        return mLines;
    }

    public Rect getMargin() {
        return mMargin;
    }

    public boolean isGuest() {
        return mGuest;
    }
}
