/*
 * Shows personal info cards in response to two bus events, opening them through the component's
 * fragment manager. onEventBind attaches the handlers through AnchorInfoCardModule$$EventBinder
 * and onEventUnBind detaches them, so cards can appear only between those two calls. Both handlers
 * build a PersonalInfoCardBuilder for the event's uid and icon and mark the card as a signed
 * anchor. The treasure love, contribution and noble parts are hidden when the current business id
 * is "social".
 */
package com.yy.live.module.anchorInfoCard;

import android.view.ViewGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs;
import com.yy.mobile.plugin.main.events.IAnchorInfoCardClient_onShowCard_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.Temp;

/**
 * 演唱会用户资料卡管理器
 */
public class AnchorInfoCardModule extends ELBasicModule implements EventCompat{

    private ViewGroup topView;

    private boolean mIsLandscape;

    @Override
    public void onOrientationChanges(boolean isLandscape) {

    }


    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        topView = moduleContext.getView(0);
    }

    @Override
    public void onDispose() {
        super.onDispose();
    }

    private EventBinder mAnchorInfoCardModuleSniperEventBinder;

    @BusEvent(sync = true)
    public void onShowCard(IAnchorInfoCardClient_onShowCard_EventArgs arg) {
        long uid = arg.getUid();
        arg.getIslandscape();
        String iconUrl = arg.getIconUrl();
        // isAnchor is true only for the "social" business id. For example, with "social" all three
        // following setters receive false, and with any other id they receive true.
        boolean isAnchor = "social".equals(Temp.getCurrentBussinessId());
        // The card opens only when the component exists, checkActivityValid passes and a fragment
        // manager is present; otherwise the event is dropped with no feedback.
        if (mComponent != null && checkActivityValid() && mComponent.getFragmentManager() != null) {
            PersonalInfoCardBuilder personalInfoCardBuilder = new PersonalInfoCardBuilder(uid)
                    .setIsSignAnchor(true)
                    .setUserIcon(iconUrl)
                    .setShowTrasureLove(!isAnchor)
                    .setShowContribution(!isAnchor)
                    .setHasNoble(!isAnchor)
                    .withFragmentManager(mComponent.getFragmentManager());
            personalInfoCardBuilder.show();
        }
    }

    @BusEvent(sync = true)
    public void onShowAnchorCardWithTLove(IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs arg) {
        long uid = arg.getUid();
        String iconUrl = arg.getIconUrl();
        boolean isAnchor = "social".equals(Temp.getCurrentBussinessId());
        if (mComponent != null && checkActivityValid() && mComponent.getFragmentManager() != null) {
            // Builds the same card as onShowCard except that setHasDimBehind(false) is added, so
            // the background behind the card is not dimmed.
            PersonalInfoCardBuilder personalInfoCardBuilder = new PersonalInfoCardBuilder(uid)
                    .setUserIcon(iconUrl)
                    .setIsSignAnchor(true)
                    .setHasDimBehind(false)
                    .setShowTrasureLove(!isAnchor)
                    .setShowContribution(!isAnchor)
                    .setHasNoble(!isAnchor)
                    .withFragmentManager(mComponent.getFragmentManager());
            personalInfoCardBuilder.show();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so repeated bind and unbind cycles share one
        // instance.
        if (mAnchorInfoCardModuleSniperEventBinder == null) {
            mAnchorInfoCardModuleSniperEventBinder = new AnchorInfoCardModule$$EventBinder();
        }
        mAnchorInfoCardModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers an unbind that arrives without any earlier bind.
        if (mAnchorInfoCardModuleSniperEventBinder != null) {
            mAnchorInfoCardModuleSniperEventBinder.unBindEvent();
        }
    }
}
