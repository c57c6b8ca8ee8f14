/*
 * Pairs a NewPkActivitiesGiftComponent with a presenter. bindPresenter stores the view, creates a
 * new NewPkActivitiesGiftPresent on each call and returns it. unbindPresenter drops both
 * references.
 */
package com.yy.mobile.ui.pk.giftmodule

import com.yy.android.sniper.api.mvp.PresenterBinder

class `NewPkActivitiesGiftComponent$$PresenterBinder`<P : NewPkActivitiesGiftPresent, V : NewPkActivitiesGiftComponent> : PresenterBinder<P, V> {
    private var view: NewPkActivitiesGiftComponent? = null
    private var presenter: NewPkActivitiesGiftPresent? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(t: V?): P {
        view = t
        presenter = NewPkActivitiesGiftPresent()
        bindData()
        // The suppression covers this cast, which is unchecked at runtime because of erasure.
        return presenter as P
    }

    private fun bindData() {
    }

    private fun unBindData() {
    }

    /**
     * Clearing both fields stops the binder from holding the view or the presenter after
     * unbinding.
     */
    override fun unbindPresenter() {
        unBindData()
        view = null
        presenter = null
    }
}
