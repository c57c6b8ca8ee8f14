/*
 * Container presenter that leaves the channel and closes the activity on back when nothing deeper
 * took the press. The companion Factory lets container configs create it.
 */
package com.yy.mobile.ui.basicchanneltemplate.presenter

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yymobile.core.ICoreManagerBase

class GeneralComponentPresenter<V : AbstractComponentContainer>(presenter: ContainerMvpPresenter<V>?) : DLContainerMvpPresenter<V>(presenter) {

    companion object {
        @JvmField
        val Factory: DLPresenterFactory = object : DLPresenterFactory {
            override fun <V : AbstractComponentContainer> create(parent: ContainerMvpPresenter<V>?): DLContainerMvpPresenter<V> {
                return GeneralComponentPresenter(parent)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Both view and activity are asserted non-null, so a press with either missing throws
        // NullPointerException.
        val activity = view!!.activity!!
        // Acts only when super declined the press and the activity passes the validity check. The
        // channel is left before finish().
        if (!super.onBackPressed() && ActivityCheckUtils.checkActivityValid(activity)) {
            ICoreManagerBase.getChannelLinkCore().leaveChannel()
            activity.finish()
        }
        return true
    }

}
