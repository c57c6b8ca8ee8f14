/*
 * Starts a round when a start notice of an accepted type arrives. The tip texts go to the shared
 * data core, the presenter locks the type and subscribes to pick notices, and readying begins.
 * Readying blocks picks until a pick notice with status 2 arrives.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.text.TextUtils

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.newpk.NewPkActivitiesGiftDataCore

import io.reactivex.functions.Consumer

/**
 * Handles an activity start notice by storing the tip texts, starting pick-notice handling and
 * entering the readying display.
 */
class ActStartNoticeHandler(private val mCore: INewPkActivitiesCore, private val present: NewPkActivitiesGiftPresent) : Consumer<Activity.ActStartNotice> {
    override fun accept(t: Activity.ActStartNotice) {
        MLog.info(NewPkActivitiesGiftPresent.TAG, "#ActStartNotice type = %d, backgroundUrl = %s", t.type, t.backgroundUrl)
        if (!present.isAvailable(t.type)) {
            return
        }
        // The tips are written to the data core before tipTxtDo and readyingShow, which may read
        // them.
        NewPkActivitiesGiftDataCore.getInstance().setMAnchorTips(t.choiceAnchorTips)
        NewPkActivitiesGiftDataCore.getInstance().setMAnchorBtnTips(t.choiceAnchorBtnTips)
        NewPkActivitiesGiftDataCore.getInstance().setMAnchorDsc(t.choiceAnchorDsc)
        // Locks the type, so notices of other types are ignored until release.
        present.setCurType(t.type)
        // Subscribes only once; a repeated start notice keeps the existing subscription.
        present.initActPickNotice()
        present.tipTxtDo(t)
        present.setReadyingShow(true)
        present.getView()?.readyingShow(present.getAnchorToastMsg(), true)
        // An empty background URL keeps the previously set logo instead of clearing it.
        if (!TextUtils.isEmpty(t.backgroundUrl)) {
            present.setLogoUrl(t.backgroundUrl)
            present.getView()?.showLogo(present.getLogoUrl(), t.type)
        }
    }
}
