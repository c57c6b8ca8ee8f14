/*
 * Branch container config for the entertainment template. onInit tells the live reward core that
 * this template has started and publishes the template id to LiveRoomDataCenter. onUnInit clears
 * that id, and the presenter comes from VivoComponentPresenter.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config

import android.os.Bundle

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.action.LiveRoomDataState_CurrentTemplateIdAction
import com.yy.mobile.ui.basicchanneltemplate.presenter.VivoComponentPresenter
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.redpacket.newuserpacket.ILiveRewardCore

class VivoAudienceContainerConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent) {

    override fun onInit(arguments: Bundle?) {
        ICoreManagerBase.getCore(ILiveRewardCore::class.java).onEntertaimentTemplateInit()
        LiveRoomDataCenter.dispatch(LiveRoomDataState_CurrentTemplateIdAction("entertainment"))
    }

    override fun onUnInit() {
        // Dispatches an empty id, so the data center no longer holds the id that onInit set.
        LiveRoomDataCenter.dispatch(LiveRoomDataState_CurrentTemplateIdAction(""))
    }

    override fun getDLContainerPresenter(): DLPresenterFactory {
        return VivoComponentPresenter.Factory
    }
}
