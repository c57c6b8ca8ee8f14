/*
 * Container presenter used by VivoAudienceContainerConfig. It starts one Small action after
 * super.onCreate and another before super.onDestroy, both against the view's activity. On back, if
 * super declines the press, it posts a pre-leave-channel event and reports the press as consumed.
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

class VivoComponentPresenter<V : AbstractComponentContainer>(presenter: ContainerMvpPresenter<V>?) : DLContainerMvpPresenter<V>(presenter) {

    companion object {
        @JvmField
        val Factory: DLPresenterFactory = object : DLPresenterFactory {
            override fun <V : AbstractComponentContainer> create(parent: ContainerMvpPresenter<V>?): DLContainerMvpPresenter<V> {
                return VivoComponentPresenter(parent)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // The event is posted only when super returned false, and true is returned either way.
        if (!super.onBackPressed()) {
            PluginBus.get().post(IMicAudienceClient_onPreLeaveChannel_EventArgs(true))
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started after super.onCreate(); view!! throws if there is no view at this point.
        val actionIntent = Intent("START_VIVO_AUDIENCE_ACTION")
        Small.startAction(actionIntent, view!!.activity)
    }

    override fun onDestroy() {
        // Started before super.onDestroy(), so the teardown action is sent while this presenter
        // still holds its view.
        val actionIntent = Intent("DESTORY_VIVO_AUDIENCE_ACTION")
        Small.startAction(actionIntent, view!!.activity)
        super.onDestroy()
    }

}
