/*
 * Ends a round. For an end notice of an accepted type, it has the presenter draw the final ranking
 * from the notice's anchors and then release, which unlocks the type and drops the pick-notice
 * subscription.
 */
package com.yy.mobile.ui.pk.giftmodule

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

/**
 * Handles an activity end notice by showing the final ranking and then releasing presenter state.
 */
class ActEndNoticeHandler(private val mCore: INewPkActivitiesCore, private val present: NewPkActivitiesGiftPresent) : Consumer<Activity.ActEndNotice> {
    override fun accept(t: Activity.ActEndNotice) {
        MLog.info(NewPkActivitiesGiftPresent.TAG, "#ActEndNotice type = %d, backgroundUrl = %s", t.type, t.backgroundUrl)
        if (!present.isAvailable(t.type)) {
            return
        }
        // The ranking is shown before release, since release may clear what the ranking draws
        // from.
        present.showPkRanking(t.pkAnchors, t.backgroundUrl)
        // The view is not reset here, so the ranking stays until its close button resets it.
        present.release()
    }

}
