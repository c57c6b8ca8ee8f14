/*
 * Timer-tick consumer that only ever sets the given LinearLayout to GONE, ignoring the tick value.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.view.View
import android.widget.LinearLayout

import io.reactivex.functions.Consumer

class NewPkActivitiesGiftComponentPickScoreAnimShowHideLayout(private val layout: LinearLayout) : Consumer<Long> {
    override fun accept(t: Long?) {
        layout.visibility = View.GONE
    }
}
