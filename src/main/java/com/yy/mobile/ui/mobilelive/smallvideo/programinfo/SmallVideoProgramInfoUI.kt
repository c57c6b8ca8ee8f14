/*
 * Sets the nick from the user cache; when the user is not cached, the nick is cleared and a detail
 * request is sent.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.programinfo

import android.widget.TextView
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.IUserCore

/**
 * The small video's anchor header: the anchor's nick, from the user cache (asked of the user
 * server when not cached).
 */
class SmallVideoProgramInfoUI(private val nickView: TextView) {
    fun updateUser(uid: Long) {
        val userCore = ICoreManagerBase.getCore(IUserCore::class.java)
        val info = userCore.getCacheUserInfoByUid(uid)
        nickView.text = info?.nickName ?: ""
        if (info == null) {
            userCore.requestDetailUserInfo(uid, true)
        }
    }
}
