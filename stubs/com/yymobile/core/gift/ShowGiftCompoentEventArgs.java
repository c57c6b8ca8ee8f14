// Stand-in for the host's event: the gift panel is to show (its bag when showPackage).
package com.yymobile.core.gift;

public class ShowGiftCompoentEventArgs {
    private final boolean mShowPackage;

    public ShowGiftCompoentEventArgs(boolean showPackage) {
        mShowPackage = showPackage;
    }

    public boolean isShowPackage() {
        return mShowPackage;
    }
}
