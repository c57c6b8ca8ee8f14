// Stand-in for the live core's event (bus "Live"): the channel's invincible danmaku started (true)
// or ended (false), as the server broadcasts.
package com.yymobile.core.invincibledanmu;

public class InvincibleDanmuStateEventArgs {
    private final boolean mShow;

    public InvincibleDanmuStateEventArgs(boolean show) {
        mShow = show;
    }

    public boolean isShow() {
        return mShow;
    }
}
