// Stand-in for the host's core interface IGiftUICore (the gift panel; a core the host registers).
package com.yy.mobile.ui.gift.core;

public interface IGiftUICore {
    void showGiftBag();
}
