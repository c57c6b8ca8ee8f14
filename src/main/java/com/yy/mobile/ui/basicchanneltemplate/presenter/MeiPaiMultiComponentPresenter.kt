/*
 * Container presenter whose only custom behaviour is back handling. When super does not take the
 * press, it posts a pre-leave-channel event with true on PluginBus instead of leaving the channel
 * or finishing. It returns true in both cases, so the press is always reported as consumed.
 */
package com.yy.mobile.ui.basicchanneltemplate.presenter

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus

class MeiPaiMultiComponentPresenter<V : AbstractComponentContainer>(parent: ContainerMvpPresenter<V>?) : DLContainerMvpPresenter<V>(parent) {

    companion object {
        /**
         * Shared factory that builds a new presenter for each parent passed in.
         */
        @JvmField
        val Factory: DLPresenterFactory = object : DLPresenterFactory {
            override fun <V : AbstractComponentContainer> create(parent: ContainerMvpPresenter<V>?): DLContainerMvpPresenter<V> {
                return MeiPaiMultiComponentPresenter(parent)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        if (!super.onBackPressed()) {
            PluginBus.get().post(IMicAudienceClient_onPreLeaveChannel_EventArgs(true))
        }
        return true
    }
}
