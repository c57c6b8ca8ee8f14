/*
 * Container presenter that defers back handling to super first. If super declines the press, it
 * posts a pre-leave-channel event with true on PluginBus rather than leaving or finishing on its
 * own. Either way it returns true.
 */
package com.yy.mobile.ui.basicchanneltemplate.presenter

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus

class PrepareComponentPresenter<V : AbstractComponentContainer>(presenter: ContainerMvpPresenter<V>?) : DLContainerMvpPresenter<V>(presenter) {

    companion object {
        /**
         * Stateless factory object, exposed as a Java static field, that wraps each given parent
         * in a new presenter.
         */
        @JvmField
        val Factory: DLPresenterFactory = object : DLPresenterFactory {
            override fun <V : AbstractComponentContainer> create(parent: ContainerMvpPresenter<V>?): DLContainerMvpPresenter<V> {
                return PrepareComponentPresenter(parent)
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
