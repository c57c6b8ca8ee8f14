// Stand-in for the host's event: open the gift panel (or its bag).
package com.yymobile.core.gift;

public class ShowGiftCompoentEventArgs {
    public final boolean isShowPackage;

    public ShowGiftCompoentEventArgs(boolean showPackage) {
        isShowPackage = showPackage;
    }
}
