// Stand-in for the live SDK's event: a web page opens (1) or closes the danmaku input.
package com.duowan.mobile.entlive.events;

public class WebOpenDanmuInputLayoutEventArgs {
    private final int mEnable;
    private final String mPlaceholder;
    private final int mCountdown;
    private final int mCooltime;

    public WebOpenDanmuInputLayoutEventArgs(int enable, String placeholder, int countdown, int cooltime) {
        mEnable = enable;
        mPlaceholder = placeholder;
        mCountdown = countdown;
        mCooltime = cooltime;
    }

    public int getEnable() {
        return mEnable;
    }

    public String getPlaceholder() {
        return mPlaceholder;
    }

    public int getCountdown() {
        return mCountdown;
    }

    public int getCooltime() {
        return mCooltime;
    }
}
