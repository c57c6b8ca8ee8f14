/*
 * Branch container config that overrides only the presenter factory. It returns the same
 * MeiPaiComponentPresenter factory that MeiPaiContainerConfig uses, so both containers get that
 * presenter's lifecycle and back handling.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig
import com.yy.mobile.ui.basicchanneltemplate.presenter.MeiPaiComponentPresenter

class MeiPaiMultiContainerConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent) {

    override fun getDLContainerPresenter(): DLPresenterFactory {
        return MeiPaiComponentPresenter.Factory
    }
}
