/*
 * The gift UI contract: where the gift icon is and whether it shows, a panel-shown flag, and
 * requests to hide the panel or open its bag.
 */
package com.yy.mobile.ui.gift.core;

import android.graphics.Rect;
import android.view.View;

/**
 * The room's gift UI: the gift icon the gift module shows and the gift panel.
 */
public interface IGiftUICore {
    /**
     * Where the gift icon is, as its distances from the screen's edges: left and top from the left
     * and top edges, right and bottom from the right and bottom edges; all 0 without an icon.
     */
    Rect getGiftIconPosition();

    boolean isGiftIconVisible();

    boolean isGiftComponentShow();

    void hideGiftComponent();

    /** Opens the panel on its bag. */
    void showGiftBag();

    /** The gift module's icon (null when it goes). */
    void setGiftIcon(View icon);

    /**
     * In GiftUICoreImpl this only stores the flag that isGiftComponentShow returns; it does not
     * show or hide anything.
     */
    void setGiftComponentShow(boolean show);
}
