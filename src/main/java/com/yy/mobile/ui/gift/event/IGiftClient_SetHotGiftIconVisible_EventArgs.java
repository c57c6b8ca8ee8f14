/*
 * Carries a single show-or-hide flag, fixed at construction and read back through isShow.
 */
package com.yy.mobile.ui.gift.event;

public class IGiftClient_SetHotGiftIconVisible_EventArgs {

    public IGiftClient_SetHotGiftIconVisible_EventArgs(boolean show) {
        isShow = show;
    }

    private boolean isShow;

    public boolean isShow() {
        return this.isShow;
    }
}
