/*
 * Timer-driven first half of a cycling tip on the component's draftLeftTv; the tick value is
 * ignored. At rank 1 the tip just shows the rank text.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.animation.ObjectAnimator

import com.trello.rxlifecycle2.android.FragmentEvent

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class NewPkActivitiesGiftComponentDraftLeftTipsShowConsumer(val component: NewPkActivitiesGiftComponent) : Consumer<Long> {
    override fun accept(t: Long?) {
        if (component.mRank == 1) {
            component.draftLeftTv?.let {
                it.text = component.anchorRank(component.mRank)
            }
        } else {
            // At any other rank, the tip slides up 25 px while fading out over 500 ms. Then, 500
            // ms later on the main thread, the swap consumer changes the text and brings the tip
            // back. The timer stops once the fragment detaches.
            val downAnimator = ObjectAnimator.ofFloat(component.draftLeftTv, "translationY", 0f, -25f)
            val downAlphaAnim = ObjectAnimator.ofFloat(component.draftLeftTv, "alpha", 1f, 0f)

            downAnimator?.duration = 500
            downAlphaAnim?.duration = 500

            downAnimator?.start()
            downAlphaAnim?.start()
            Flowable.timer(500, TimeUnit.MILLISECONDS).compose(component.bindUntilEvent(FragmentEvent.DETACH)).observeOn(AndroidSchedulers.mainThread()).subscribe(NewPkActivitiesGiftComponentDraftLeftTipsSwapConsumer(this))
        }
    }
}
