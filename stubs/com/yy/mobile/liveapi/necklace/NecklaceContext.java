// Stand-in for the host's necklace (the row of round buttons of a room): what a bead asks of it.
package com.yy.mobile.liveapi.necklace;

public interface NecklaceContext {
    void requestShowSelf();

    void requestHideSelf();

    boolean isVisible();
}
