/*
 * Container presenter that brackets its lifetime with two actions started through Small. One runs
 * after super.onCreate and one before super.onDestroy. On back, if nothing deeper handled the
 * press, it posts a pre-leave-channel event. Both MeiPai container configs return its Factory.
 */
package com.yy.mobile.ui.basicchanneltemplate.presenter

import android.content.Intent
import android.os.Bundle

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.yy.android.small.Small
import com.yy.mobile.plugin.pluginunionlive.PluginBus

class MeiPaiComponentPresenter<V : AbstractComponentContainer>(parent: ContainerMvpPresenter<V>?) : DLContainerMvpPresenter<V>(parent) {

    companion object {
        @JvmField
        val Factory: DLPresenterFactory = object : DLPresenterFactory {
            override fun <V : AbstractComponentContainer> create(parent: ContainerMvpPresenter<V>?): DLContainerMvpPresenter<V> {
                return MeiPaiComponentPresenter(parent)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionIntent = Intent("START_ACTION_MEIPAI_MAIN")
        Small.startAction(actionIntent, view!!.activity)
    }

    override fun onDestroy() {
        // The action starts before super.onDestroy(), the reverse of onCreate's order, and view!!
        // throws if there is no view.
        val actionIntent = Intent("START_ACTION_MEIPAI_DESTROY")
        Small.startAction(actionIntent, view!!.activity)
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        if (!super.onBackPressed()) {
            // Posts with true and does not finish the activity itself. The method reports the
            // press as handled in every case.
            PluginBus.get().post(IMicAudienceClient_onPreLeaveChannel_EventArgs(true))
        }
        return true
    }


}
