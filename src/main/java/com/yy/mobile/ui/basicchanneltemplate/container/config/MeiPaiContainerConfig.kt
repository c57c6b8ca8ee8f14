/*
 * Branch container config that takes its presenter from MeiPaiComponentPresenter's factory. It
 * also builds the argument Bundle for the audience video fragment.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config

import android.os.Bundle

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig
import com.yy.mobile.ui.basicchanneltemplate.presenter.MeiPaiComponentPresenter

class MeiPaiContainerConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent) {

    override fun getDLContainerPresenter(): DLPresenterFactory {
        return MeiPaiComponentPresenter.Factory
    }

    /**
     * Copies only the screenshot URL from the container arguments into a new Bundle and adds a
     * fixed controller path. A missing URL is carried over as null.
     */
    fun initAudienceVideoViewFragment(): Bundle {
        val url = arguments.getString("channel_screenshot_url")
        val bundle = Bundle()
        bundle.putString("channel_screenshot_url", url)
        bundle.putString("channel_second_video_controller", "/MeipaiSecondVideo/UserInfo/Meipai")
        return bundle
    }
}
