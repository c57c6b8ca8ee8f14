/*
 * Lets a holder place, show, hide and detach a view without knowing what builds it.
 */
package com.yy.mobile.ui.utils;

import android.view.View;

/**
 * A view that its holder puts into its own layout: it builds the view, shows, hides and removes
 * it.
 */
public interface IView {
    View getView();

    /** False when the view is not in a parent. */
    boolean removeFromParent();

    void show();

    void hide();
}
