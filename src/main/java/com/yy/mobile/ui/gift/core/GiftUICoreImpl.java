/*
 * Keeps a weak reference to the gift icon view and a panel-shown flag, both set by callers.
 * Position and visibility are read live from the icon on each call. Hiding the panel and opening
 * the bag are only posted on the default bus for listeners to act on.
 */
package com.yy.mobile.ui.gift.core;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftBag_EventArgs;

import java.lang.ref.WeakReference;

/**
 * The room's gift UI state: the icon the gift module registers and whether the panel shows;
 * requests to the panel go on the bus, where the gift module and the panel hear them.
 */
public class GiftUICoreImpl implements IGiftUICore {
    /**
     * A weak reference keeps the core from holding a removed view alive. It starts empty, so the
     * getters report no icon until setGiftIcon is called.
     */
    private WeakReference<View> mGiftIcon = new WeakReference<>(null);
    private boolean mGiftComponentShow;

    @Override
    public Rect getGiftIconPosition() {
        View icon = mGiftIcon.get();
        if (icon == null) {
            return new Rect();
        }
        int[] location = new int[2];
        icon.getLocationOnScreen(location);
        DisplayMetrics screen = icon.getResources().getDisplayMetrics();
        // Right and bottom hold distances from the screen's right and bottom edges, not
        // coordinates. Example: on a 1080x1920 screen, a 100x100 icon at (900,1700) gives
        // Rect(900, 1700, 80, 120).
        return new Rect(location[0], location[1], screen.widthPixels - location[0] - icon.getWidth(),
                screen.heightPixels - location[1] - icon.getHeight());
    }

    @Override
    public boolean isGiftIconVisible() {
        View icon = mGiftIcon.get();
        // The result is false when the icon was never set or has been collected; isShown also
        // requires the view and all its ancestors to be visible.
        return icon != null && icon.isShown();
    }

    @Override
    public boolean isGiftComponentShow() {
        return mGiftComponentShow;
    }

    @Override
    public void hideGiftComponent() {
        RxBus.getDefault().post(new IGiftUIListener_onHideGiftComponent_EventArgs());
    }

    @Override
    public void showGiftBag() {
        RxBus.getDefault().post(new IGiftUIListener_showGiftBag_EventArgs());
    }

    @Override
    public void setGiftIcon(View icon) {
        // A new reference is made each time; passing null clears the icon.
        mGiftIcon = new WeakReference<>(icon);
    }

    @Override
    public void setGiftComponentShow(boolean show) {
        mGiftComponentShow = show;
    }
}
