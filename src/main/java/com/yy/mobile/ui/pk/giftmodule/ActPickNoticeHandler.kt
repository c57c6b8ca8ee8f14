/*
 * Applies each pick notice of the locked activity. It copies anchor, status and type into the
 * shared NewPkActivitiesGiftDataCore singleton, stores the notice on the presenter and locks its
 * type, then drives the view by status. Status 1 clears the round and shows the readying tip.
 * Status 2 leaves readying, shows the bar with the current counts, restarts the countdown and
 * refreshes the anchors' counts and pick buttons.
 */
package com.yy.mobile.ui.pk.giftmodule

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.newpk.NewPkActivitiesGiftDataCore

import io.reactivex.functions.Consumer

/**
 * Handles an ActPickNotice by caching pick state in the shared data core, then redrawing the view
 * for the notice's status.
 */
class ActPickNoticeHandler(private val mCore: INewPkActivitiesCore, private val present: NewPkActivitiesGiftPresent) : Consumer<Activity.ActPickNotice> {
    override fun accept(t: Activity.ActPickNotice) {
        MLog.info(NewPkActivitiesGiftPresent.TAG, "#ActPickNotice type = %d, status = %d, grouId = %s", t.type, t.status, t.groupId)
        // Notices for a type this presenter does not handle are ignored before any shared state is
        // written.
        if (!present.isAvailable(t.type)) {
            return
        }

        NewPkActivitiesGiftDataCore.getInstance().setAnchorPickInfo(t.anchorOne, t.anchorTwo)
        NewPkActivitiesGiftDataCore.getInstance().setMStatus(t.status)
        NewPkActivitiesGiftDataCore.getInstance().setType(t.type)
        // Cached here so that later progressBgShow calls get the latest notice.
        present.mActPickNotice = t
        // Keeps isAvailable locked to this notice's type.
        present.setCurType(t.type)
        // The full-bar value is stored before progressBgShow below reads it as the bar maximum.
        present.getView()?.setFullPicks(t.fullBarPicks)
        present.getView()?.setHighPicks(t.highestPicks)
        // status 1: readying, status 2: pk in progress
        when (t.status) {
            1 -> {
                // Reset runs before the readying display, so a new round starts from cleared
                // state.
                present.reset()
                // While readying is true, pick and the gift-driven re-queries do nothing.
                present.setReadyingShow(true)
                present.getView()?.readyingShow(present.getAnchorToastMsg(), true)
            }
            2 -> {
                // Clearing readying lets picks and gift-driven re-queries through.
                present.setReadyingShow(false)
                present.getView()?.readyingShow(present.getAnchorToastMsg(), false)
                present.getView()?.showPkBar()
                present.getView()?.whatViewShow(t.type)
                // Passes the stored pick-info response together with this notice; the response may
                // still be unset if no query answer has arrived.
                present.getView()?.progressBgShow(present.mPickInfoRsp, t)
                // Restarts the countdown from this notice's leftTime.
                present.countDown(t)
                present.getView()?.supportsUiShow(t.anchorOne, t.anchorTwo, t.type)
                // Caches the two anchors the pick buttons send, so picks work from here on.
                present.getView()?.pickStyleUiShow(t.anchorOne, t.anchorTwo, t.type)
            }
            else -> {
            }
        }
        // Runs for every status, including unknown ones, so the logo is always refreshed.
        present.getView()?.showLogo(present.getLogoUrl(), t.type)
    }

}
