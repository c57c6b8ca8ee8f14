/*
 * Callback for a goods row's recommend-button click, carrying the view and the row position.
 */
package com.yy.mobile.ui.onlinebusiness;

import android.view.View;

/**
 * Told when the recommend ("推荐" / "撤销推荐") button of a goods row is clicked.
 */
public interface ISubscribeButtonClickListener {
    void bookButtonClick(View v, int position);
}
