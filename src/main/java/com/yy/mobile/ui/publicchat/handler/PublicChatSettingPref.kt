/*
 * Holds three per-user visibility flags for public chat features (approach, share, follow), read
 * from CommonPref keys that start with the logged-in uid. A flag is true when its stored value is
 * "1", and also when nothing is stored. onCreate records the host name, binds bus events through
 * the generated binder and reads the flags. After that, a persisted-web-data event with a matching
 * key or a login-roles event re-reads them. onDestroy unbinds only when given the host name most
 * recently passed to onCreate.
 */
package com.yy.mobile.ui.publicchat.handler

import android.text.TextUtils

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs
import com.yy.mobile.plugin.main.events.IJscallMethodClient_onPersistWebData_EventArgs
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.pref.CommonPref

class PublicChatSettingPref : EventCompat {

    companion object {
        /**
         * One shared instance, so every caller reads the same flags.
         */
        val instance = PublicChatSettingPref()
    }

    /**
     * All three flags start true and are overwritten on each refreshFilter call.
     */
    var showApproach = true //是否显示个人履历

    var showShare = true //是否显示直播间内分享

    var showFollow = true //是否显示关注

    /**
     * onDestroy compares against this, so only the latest host can unbind.
     */
    var hostActivityName: String = ""

    fun onCreate(host: String) {
        hostActivityName = host
        onEventBind()
        refreshFilter()
    }

    fun onDestroy(host: String) {
        // Example: onCreate("A") then onCreate("B"); onDestroy("A") returns here, and only
        // onDestroy("B") unbinds.
        if (!TextUtils.equals(host, hostActivityName)) return
        onEventUnBind()
    }

    @BusEvent(sync = true)
    fun onPersistWebData(busEventArgs: IJscallMethodClient_onPersistWebData_EventArgs) {
        var key = busEventArgs.getKey()
        // The match uses substrings, so any key containing a suffix triggers a refresh, whatever
        // uid prefix it has. The refresh always re-reads all three flags for the current uid.
        if (key.contains("_approach") || key.contains("_share")|| key.contains("_follow")) {
            refreshFilter()
        }
    }

    @BusEvent(sync = true)
    fun onChannelCurrentLoginRolers(busEventArgs: IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
        refreshFilter()
    }


    /**
     * Example: uid 123 reads "123_share"; a missing value defaults to "1" and gives true, while
     * "0" gives false.
     */
    private fun refreshFilter() {
        var approach =
            CommonPref.instance().getString("${LoginUtil.getUid()}_approach", "1")
        var share = CommonPref.instance().getString("${LoginUtil.getUid()}_share", "1")
        var follow = CommonPref.instance().getString("${LoginUtil.getUid()}_follow", "1")

        showApproach = StringUtils.equal(approach, "1")
        showShare = StringUtils.equal(share, "1")
        showFollow = StringUtils.equal(follow, "1")
    }


    /**
     * Created on the first bind and reused for later binds.
     */
    private var mPublicChatSettingPrefSniperEventBinder: EventBinder<PublicChatSettingPref>? = null


    override fun onEventBind() {

        // The local copy allows a null check and smart cast on the mutable property.
        var mPublicChatSettingPrefSniperEventBinder = mPublicChatSettingPrefSniperEventBinder
        if (null == mPublicChatSettingPrefSniperEventBinder) {
            mPublicChatSettingPrefSniperEventBinder = `PublicChatSettingPref$$EventBinder`()
            this.mPublicChatSettingPrefSniperEventBinder = mPublicChatSettingPrefSniperEventBinder
        }
        mPublicChatSettingPrefSniperEventBinder.bindEvent(this)
    }


    override fun onEventUnBind() {
        // Unbinding before any bind does nothing.
        if (null != mPublicChatSettingPrefSniperEventBinder) {
            mPublicChatSettingPrefSniperEventBinder!!.unBindEvent()
        }
    }

}
