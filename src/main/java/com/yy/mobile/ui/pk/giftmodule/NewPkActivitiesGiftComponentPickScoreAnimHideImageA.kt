/*
 * Timer-tick consumer that hides the given ImageView with GONE; the tick value is ignored.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.view.View
import android.widget.ImageView

import io.reactivex.functions.Consumer

class NewPkActivitiesGiftComponentPickScoreAnimHideImageA(private val view: ImageView) : Consumer<Long> {
    override fun accept(t: Long?) {
        view.visibility = View.GONE
    }
}
