/*
 * Configures the entertainment branch of the container template. It gives the container framework
 * the factory for EntertainmentComponentPresenter. Its lifecycle hooks tell the live-reward core
 * that the template has started. They also set the live room's current template id to
 * "entertainment" and clear it again on uninit. The login follow guide is told when the scene
 * finishes setting up and when it is torn down. The static bundle switches on the necklace and
 * encourage-gift features.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config;

import android.os.Bundle;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.action.LiveRoomDataState_CurrentTemplateIdAction;
import com.yy.mobile.ui.basefunction.followguide.LoginFollowGuideManager;
import com.yy.mobile.ui.basicchanneltemplate.presenter.EntertainmentComponentPresenter;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.redpacket.newuserpacket.ILiveRewardCore;

public class EntertainmentContainerConfig extends BranchContainerConfig {

    public EntertainmentContainerConfig(TrunkContainerConfig trunkContainerConfig) {
        super(trunkContainerConfig);
    }

    /**
     * Builds a new Bundle on each call. SocialContainerConfig sets the same two keys to false.
     */
    public static Bundle setupInteractiveExpand() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("enableNecklace", true);
        bundle.putBoolean("enableEncourageGift", true);
        return bundle;
    }

    protected void onInit(Bundle arguments) {
        // Notifies the reward core before the template id is dispatched, so both happen inside the
        // same init hook.
        ICoreManagerBase.getCore(ILiveRewardCore.class).onEntertaimentTemplateInit();
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentTemplateIdAction("entertainment"));
    }

    protected void onUnInit() {
        // Dispatching an empty id undoes the "entertainment" id that onInit set, so the data
        // center no longer holds this template's id after uninit.
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentTemplateIdAction(""));
        LoginFollowGuideManager.instance().sceneUnInit();
    }

    protected void onInitFinish() {
        MLog.debug("EntertainmentContainerConfig", "onInitDone: LoginFollowGuideManager.instance().sceneInitDone", new Object[0]);
        // This pairs with sceneUnInit in onUnInit: the follow guide is told both when the scene is
        // ready and when it is gone.
        LoginFollowGuideManager.instance().sceneInitDone();
    }

    public DLPresenterFactory getDLContainerPresenter() {
        return EntertainmentComponentPresenter.Factory;
    }
}
