/*
 * Second half of the tip cycle. After the fade-out, it flips the component's isRankingShow flag
 * and sets the tip text to match. Then, 50 ms later on the main thread, it slides the tip up from
 * 25 px below back into place. Both this timer and the one that triggered it end on fragment
 * DETACH.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.animation.ObjectAnimator

import com.trello.rxlifecycle2.android.FragmentEvent

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class NewPkActivitiesGiftComponentDraftLeftTipsSwapConsumer(private val outer: NewPkActivitiesGiftComponentDraftLeftTipsShowConsumer) : Consumer<Long> {
    override fun accept(t: Long?) {
        outer.component.let { component ->
            if (component.isRankingShow) {
                component.isRankingShow = false
                component.draftLeftTv?.let {
                    it.text = component.anchorRank(component.mRank)
                }
            } else {
                component.isRankingShow = true
                // With mCatchPicks at 0, the flag still flips, but the faded-out text comes back
                // unchanged.
                if (component.mCatchPicks != 0L) {
                    component.draftLeftTv?.let {
                        it.text = component.getCatchPicks(component.mCatchPicks)
                    }
                }
            }
            Flowable.timer(50, TimeUnit.MILLISECONDS).compose(component.bindUntilEvent(FragmentEvent.DETACH)).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    val upAlphaAnim = ObjectAnimator.ofFloat(component.draftLeftTv, "alpha", 0f, 1f)
                    val upAnimator = ObjectAnimator.ofFloat(component.draftLeftTv, "translationY", 25f, 0f)

                    upAnimator?.duration = 500
                    // Alpha returns to full almost at once, while the slide takes the whole 500
                    // ms.
                    upAlphaAnim?.duration = 1

                    upAnimator?.start()
                    upAlphaAnim?.start()
                }
            })


        }
    }
}
