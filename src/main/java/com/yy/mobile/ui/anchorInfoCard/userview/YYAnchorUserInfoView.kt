/*
 * Adds an age badge to the Vivo user card. Once detailed user info arrives and the base handler
 * has run, it looks up the age TextView and styles it by the gender in userInfo.
 */
package com.yy.mobile.ui.anchorInfoCard.userview

import android.content.Context
import android.view.View
import android.widget.TextView

import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.UserUtils
import com.yymobile.core.user.Gender

class YYAnchorUserInfoView(context: Context) : VivoUserInfoView(context) {

    override fun onRequestDetailUserInfo(busEventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
        super.onRequestDetailUserInfo(busEventArgs)

        // The lookup returns null when the layout has no such view, and then the badge step is
        // skipped.
        val mUserAge = rootView.findViewById<TextView>(R.id.mUserAge)
        if (null != mUserAge) {
            showAge(mUserAge)
        }
    }

    private fun showAge(mUserAge: TextView) {
        val info = userInfo
        if (null != info) {
            // Male and Female each get their own background and show the badge; any other gender
            // hides it.
            when (info.gender) {
                Gender.Male -> {
                    mUserAge.visibility = View.VISIBLE
                    mUserAge.setBackgroundResource(R.drawable.bg_personal_page_male)
                }
                Gender.Female -> {
                    mUserAge.visibility = View.VISIBLE
                    mUserAge.setBackgroundResource(R.drawable.bg_personal_page_female)
                }
                else -> {
                    mUserAge.visibility = View.GONE
                    mUserAge.text = ""
                }
            }
            // This runs after the gender branch, so whenever info is non-null the text comes from
            // birthday.
            mUserAge.text = UserUtils.formatIntAge(info.birthday)
        }
    }

}
