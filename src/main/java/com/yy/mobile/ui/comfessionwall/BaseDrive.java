/*
 * An abstract contract with no state or logic of its own; each subclass gives every answer. The
 * two layout methods return RelativeLayout parameters, which suit views placed in a RelativeLayout
 * parent.
 */
package com.yy.mobile.ui.comfessionwall;

import android.widget.RelativeLayout;

/**
 * Where and whether a confession wall is drawn: whether it is loaded at all, the place of its
 * badge and detail card, and whether it is on show now.
 */
public abstract class BaseDrive {

    /** Who watches the wall: a viewer, or the anchor who broadcasts. */
    public enum MobileType {
        User,
        Anchor
    }

    public abstract boolean isLoadDrive();

    public abstract void showState(boolean state);

    public abstract boolean getShowState();

    public abstract MobileType getMobileType();

    public abstract RelativeLayout.LayoutParams getContainerLayoutParams();

    public abstract RelativeLayout.LayoutParams getDetailLayoutParams();
}
