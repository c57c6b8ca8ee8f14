/*
 * Stateless helpers. One opens a user's profile page through the ProgramInfoApi bridge, and the
 * other formats a count of seconds as a minutes and seconds string.
 */
package com.yy.mobile.ui.pk.utils

import android.content.Context

import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.ProgramInfoApi
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.EntUserInfo
import com.yymobile.core.profile.IProfileCore

object NewPkActivitiesUtils {


    fun showUserProfilePage(uid: Long, context: Context) {
        // Does nothing when the bridge has no ProgramInfoApi. The user type comes from the cached
        // profile and stays 0 when no profile is cached.
        if (CoreApiManager.getInstance()?.getApi(ProgramInfoApi::class.java) != null) {
            val mEntUserInfo: EntUserInfo? = ICoreManagerBase.getCore(IProfileCore::class.java).getCachedProfileInfo(uid)
            var userType = 0
            if (mEntUserInfo != null) userType = mEntUserInfo.userType
            CoreApiManager.getInstance()
                    .getApi(ProgramInfoApi::class.java)
                    .showProfileActivity(context, uid, userType, false)

        }
    }

    /**
     * 输入秒数，返回MM:SS格式时间
     */
    fun getMinuteTime(timeLeft: Long): String {
        val htSb = StringBuilder()

        // Hours are dropped. For 3725 seconds, 3725 % 3600 = 125, so 2 minutes; 3725 % 60 = 5
        // seconds; the result is "02:05".
        val mint = timeLeft % 3600 / 60
        val sed = timeLeft % 60

        var mintStr = mint.toString()
        // Single digits get a leading zero so each field is two characters wide.
        if (mint < 10) mintStr = "0$mintStr"
        var sedStr = sed.toString()
        if (sed < 10) sedStr = "0$sedStr"

        htSb.append(mintStr)
        htSb.append(":")
        htSb.append(sedStr)

        return htSb.toString()
    }
}
