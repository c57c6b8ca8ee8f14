/*
 * Applies a pick-info snapshot in a fixed order. It drops responses whose type the presenter
 * rejects, then copies anchors, status, type and tips into the shared gift data core and caches
 * the response and type on the presenter. Next it updates the bar limits, the tip text and the
 * logo URL, and finally drives the view by status. Status 1 shows the readying state, status 2
 * shows the running bar and progress background, and any other status shows no panel.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.text.TextUtils

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.newpk.NewPkActivitiesGiftDataCore

import io.reactivex.functions.Consumer

/**
 * Handles the pick-info query response, the full snapshot that restores state when the user joins
 * mid-activity.
 */
class PickInfoRspHandler(private val mCore: INewPkActivitiesCore, private val present: NewPkActivitiesGiftPresent) : Consumer<Activity.PickInfoRsp> {
    override fun accept(t: Activity.PickInfoRsp) {
        MLog.info(NewPkActivitiesGiftPresent.TAG, "#pickInfoRsp status = %d, type = %d, leftPicks = %d, backgroundUrl = %s, groupId = %s", t.status, t.type, t.leftPicks, t.backgroundUrl, t.groupId)
        // When the presenter rejects the type, nothing is written: neither the data core nor the
        // presenter's cached response changes.
        if (!present.isAvailable(t.type)) {
            return
        }

        // Shared data-core state is written before any view update so that views reading it see
        // this response.
        NewPkActivitiesGiftDataCore.getInstance().setAnchorPickInfo(t.anchorOne, t.anchorTwo)
        NewPkActivitiesGiftDataCore.getInstance().setMStatus(t.status)
        NewPkActivitiesGiftDataCore.getInstance().setMAnchorTips(t.choiceAnchorTips)
        NewPkActivitiesGiftDataCore.getInstance().setType(t.type)
        NewPkActivitiesGiftDataCore.getInstance().setMAnchorBtnTips(t.choiceAnchorBtnTips)
        NewPkActivitiesGiftDataCore.getInstance().setMAnchorDsc(t.choiceAnchorDsc)
        // Kept for later ActPickNotice handling, which passes it to progressBgShow.
        present.mPickInfoRsp = t
        present.setCurType(t.type)
        // Both view calls are skipped when the presenter has no view, but the data-core writes
        // above still stand.
        present.getView()?.setFullPicks(t.fullBarPicks)
        present.getView()?.setHighPicks(t.highestPicks)
        present.tipTxtDo(t)
        // An empty URL leaves the previous logo in place, while showLogo below still runs for
        // status 1 and 2.
        if (!TextUtils.isEmpty(t.backgroundUrl)) {
            present.setLogoUrl(t.backgroundUrl)
        }
        // status 1: readying, status 2: pk in progress
        when (t.status) {
            1 -> {
                // Pick-notice handling starts only when an activity is readying or running; other
                // statuses change the cached data but not the view.
                present.initActPickNotice()
                present.getView()?.showLogo(present.getLogoUrl(), t.type)
                // The presenter's readying flag is set before the view is told, true here and
                // false for status 2, so presenter and view agree on both paths.
                present.setReadyingShow(true)
                present.getView()?.readyingShow(present.getAnchorToastMsg(), true)
            }
            2 -> {
                present.initActPickNotice()
                present.getView()?.showLogo(present.getLogoUrl(), t.type)
                present.setReadyingShow(false)
                present.getView()?.readyingShow(present.getAnchorToastMsg(), false)
                // In status 2 the bar is shown first, then the type-specific view and the progress
                // background are set up from this same response.
                present.getView()?.showPkBar()
                present.getView()?.whatViewShow(t.type)
                // No ActPickNotice is available yet, so null is passed in its place.
                present.getView()?.progressBgShow(t, null)

            }
            else -> {
            }
        }
    }

}
