/*
 * Shows a live-status button for one anchor at a time. updateUser hides the button, asks the
 * profile api for the anchor's info, and shows the button only if the answer is for the current
 * anchor and reports a live channel with a positive top id. After onEventUnBind, later answers
 * leave the view alone.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.livestatus

import android.app.Activity
import android.view.View
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.PersonInfoHandlerApi
import com.yymobile.core.live.LiveCore.JoinChannelIntent

/**
 * The small video's "anchor is live" button: shown while the video's anchor broadcasts (as the
 * anchor's profile says); a tap enters the anchor's channel.
 */
class SmallVideoLiveStatusPresenter(private val activity: Activity, private val liveStatusBtn: View) {
    private var uid = 0L
    private var unbound = false

    fun updateUser(anchorUid: Long) {
        // The uid is recorded first so that a late answer for a previous anchor fails the uid
        // check below.
        uid = anchorUid
        liveStatusBtn.visibility = View.GONE
        liveStatusBtn.setOnClickListener(null)
        CoreApiManager.getInstance().getApi(PersonInfoHandlerApi::class.java)?.requestEntUserInfo(anchorUid) { info ->
            if (!unbound && info.uid == uid && info.isLiving == 1 && info.topId > 0) {
                liveStatusBtn.visibility = View.VISIBLE
                liveStatusBtn.setOnClickListener {
                    JoinChannelIntent.instance(info.topId, info.subId).anchorUid(info.uid).build().joinChannel(activity)
                }
            }
        }
    }

    fun onEventUnBind() {
        unbound = true
    }
}
