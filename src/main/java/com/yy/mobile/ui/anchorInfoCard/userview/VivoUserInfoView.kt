/*
 * Subclass of UserInfoView that keeps the true-love button hidden. It hides the button after every
 * base view update and again whenever an anchor room id query result arrives.
 */
package com.yy.mobile.ui.anchorInfoCard.userview

import android.content.Context
import android.view.View

import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs

open class VivoUserInfoView(context: Context) : UserInfoView(context) {

    override fun updateView(mUid: Long, mIconUrl: String?) {
        super.updateView(mUid, mIconUrl)
        trueloveBtn.visibility = View.GONE
    }

    override fun onQueryAnchorRoomId(busEventArgs: ITrueLoveClient_onQueryAnchorRoomId_EventArgs?) {
        trueloveBtn.visibility = View.GONE
    }
}
