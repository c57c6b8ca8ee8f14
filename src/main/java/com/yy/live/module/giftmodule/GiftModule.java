/*
 * Builds the gift entry in module layer 0: an icon at the bottom right, a container above it for
 * the PK activities component, and a full-size container where the gift panel fragment is added on
 * first demand. The icon, several bus events and web requests all go through showPanel, which
 * reuses the tagged GiftComponent if one exists and otherwise adds a new one; a hide event hides
 * it. The scene gift controller, the PK gift animation, and either the anchor tips or the viewer's
 * guide are made on the same layer. Fragment transactions run only while state is not saved, since
 * commitNow throws after that, and onDispose undoes the whole setup.
 */
package com.yy.live.module.giftmodule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IGiftUIListener_onChangeGiftIconState_EventArgs;
import com.duowan.mobile.entlive.events.WebOpenGiftComponentEventArgs;
import com.yy.live.basic.ELAbsBehaviorComponent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_loadGiftCompnont_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftBag_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.GiftComponent;
import com.yy.mobile.ui.pk.giftmodule.NewPkActivitiesGiftComponent;
import com.yy.mobile.ui.gift.PKGiftAnimController;
import com.yy.mobile.ui.gift.SceneGiftController;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.gift.guid.AnchorFirstSendTipsController;
import com.yy.mobile.ui.gift.guid.GiftGuidController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.ShowGiftCompoentEventArgs;
import com.yymobile.core.gift.TeamPkFreeGiftNotice;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The gift module ("礼物模块"): the gift icon at the bottom right of module layer 0, the gift panel
 * (GiftComponent, made on its first opening) that the icon and the room's requests open, the
 * scene-packet icon, the team-PK free gift's flight to the icon, and the gift tips: the viewer's
 * guidance, or the anchor's first-gift tip.
 */
public class GiftModule extends ELAbsBehaviorComponent {
    private static final String TAG = "GiftModule";
    /**
     * The tag the panel fragment is found by again, so it is made only once.
     */
    private static final String PANEL_TAG = "gift_component";
    private static final String PK_ACTIVITIES_TAG = "new_pk_activities";
    private RelativeLayout mLayer;
    private ImageView mGiftIcon;
    private FrameLayout mPanelContainer;
    private SceneGiftController mSceneGift;
    private PKGiftAnimController mPkGiftAnim;
    private GiftGuidController mGuid;
    private AnchorFirstSendTipsController mAnchorTips;
    private CompositeDisposable mEvents;

    @Override
    public void init(ELModuleContext moduleContext, String extendInfo) {
        super.init(moduleContext, extendInfo);
        mLayer = (RelativeLayout) moduleContext.getView(0);
        // A 40dp icon with an 8dp gap from the right and bottom edges.
        int size = DensityUtil.dip2px(mContext, 40);
        int margin = DensityUtil.dip2px(mContext, 8);
        mGiftIcon = new ImageView(mContext);
        mGiftIcon.setId(R.id.gift_module_icon);
        mGiftIcon.setImageResource(R.drawable.ic_gift_entry);
        // The click is announced on the bus before the panel opens on the gifts tab.
        mGiftIcon.setOnClickListener(v -> {
            RxBus.getDefault().post(new IGiftUIListener_onGiftButtonClick_EventArgs());
            showPanel(false);
        });
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(size, size);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconParams.setMargins(0, 0, margin, margin);
        mLayer.addView(mGiftIcon, iconParams);
        // Publishes the icon to the gift UI core; onDispose sets it back to null.
        ICoreManagerBase.getCore(IGiftUICore.class).setGiftIcon(mGiftIcon);

        mSceneGift = new SceneGiftController();
        mSceneGift.attach(mContext);
        mSceneGift.create(moduleContext.getSaveInstance(), mLayer);
        // When the logged-in user is the mobile live anchor, the first-gift tip is made and starts
        // hidden; any other user gets the guidance instead.
        if (ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            mAnchorTips = new AnchorFirstSendTipsController();
            mAnchorTips.attach(mContext);
            mAnchorTips.create(moduleContext.getSaveInstance(), mLayer);
            mAnchorTips.hide();
        } else {
            mGuid = new GiftGuidController(mContext, mLayer);
        }
        mPkGiftAnim = new PKGiftAnimController();
        mPkGiftAnim.attach(mContext);
        mPkGiftAnim.create(moduleContext.getSaveInstance(), mLayer);

        // the anchor-pick PK activity above the icon, shown while one is on
        FrameLayout pkActivities = new FrameLayout(mContext);
        pkActivities.setId(R.id.new_pk_activities_container);
        RelativeLayout.LayoutParams pkParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pkParams.addRule(RelativeLayout.ABOVE, R.id.gift_module_icon);
        mLayer.addView(pkActivities, pkParams);
        // Skipped once state is saved, because commitNow would throw; the container then stays
        // empty.
        if (!fragments().isStateSaved()) {
            fragments().beginTransaction().add(pkActivities.getId(), new NewPkActivitiesGiftComponent(), PK_ACTIVITIES_TAG).commitNow();
        }

        // Added last, so it is drawn above the icon and the other views of the layer.
        mPanelContainer = new FrameLayout(mContext);
        mPanelContainer.setId(R.id.gift_component_container);
        mLayer.addView(mPanelContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onEventBind() {
        // bound once (init adds the module as a client, then the module manager binds it)
        if (mEvents != null && !mEvents.isDisposed()) {
            return;
        }
        // A fresh container on each bind, because a disposed CompositeDisposable cannot hold new
        // subscriptions.
        mEvents = new CompositeDisposable();
        RxBus bus = RxBus.getDefault();
        // ShowGiftCompoentEventArgs chooses the tab itself; the first-recharge event opens the
        // gifts tab and the show-bag event opens the bag.
        mEvents.add(bus.register(ShowGiftCompoentEventArgs.class).subscribe(e -> showPanel(e.isShowPackage())));
        mEvents.add(bus.register(IFirstRechargeClient_loadGiftCompnont_EventArgs.class).subscribe(e -> showPanel(false)));
        mEvents.add(bus.register(IGiftUIListener_showGiftBag_EventArgs.class).subscribe(e -> showPanel(true)));
        mEvents.add(bus.register(WebOpenGiftComponentEventArgs.class).subscribe(e -> {
            // A web request opens the gifts tab and then picks the requested gift type; nothing
            // happens when the panel cannot be shown.
            GiftComponent panel = showPanel(false);
            if (panel != null) {
                panel.showGift(e.getGiftType());
            }
        }));
        mEvents.add(bus.register(IGiftUIListener_onHideGiftComponent_EventArgs.class).subscribe(e -> hidePanel()));
        mEvents.add(bus.register(IGiftUIListener_onChangeGiftIconState_EventArgs.class).subscribe(e ->
                mGiftIcon.setVisibility(e.getState() == IGiftServiceApi.GiftIconState.hide ? View.GONE : View.VISIBLE)));
        mEvents.add(bus.register(TeamPkFreeGiftNotice.class).subscribe(notice -> mPkGiftAnim.startAnim(notice)));
    }

    @Override
    public void onEventUnBind() {
        if (mEvents != null) {
            // dispose rather than clear, so the next onEventBind sees a disposed container and
            // makes a new one.
            mEvents.dispose();
        }
    }

    private FragmentManager fragments() {
        return mComponent.getChildFragmentManager();
    }

    /** Shows the panel (on its bag when asked); null when the room cannot show it now. */
    private GiftComponent showPanel(boolean bag) {
        // An invalid activity or saved state returns null, so callers must check for it, as the
        // web request handler does.
        if (!checkActivityValid() || fragments().isStateSaved()) {
            MLog.info(TAG, "showPanel: the room cannot show it now");
            return null;
        }
        Fragment shown = fragments().findFragmentByTag(PANEL_TAG);
        if (shown instanceof GiftComponent) {
            // A hidden panel is shown again instead of adding a second one.
            if (shown.isHidden()) {
                fragments().beginTransaction().show(shown).commitNow();
            }
            ((GiftComponent) shown).selectTab(bag);
            return (GiftComponent) shown;
        }
        GiftComponent panel = new GiftComponent();
        Bundle args = new Bundle();
        // A new panel reads its first tab from KEY_SHOW_PACKAGE.
        args.putBoolean(GiftComponent.KEY_SHOW_PACKAGE, bag);
        panel.setArguments(args);
        // commitNow makes the fragment exist when it is returned, so the next findFragmentByTag
        // finds it.
        fragments().beginTransaction().add(mPanelContainer.getId(), panel, PANEL_TAG).commitNow();
        return panel;
    }

    private void hidePanel() {
        Fragment shown = fragments().findFragmentByTag(PANEL_TAG);
        // An absent or already hidden panel, or saved state, leaves things as they are.
        if (shown != null && !shown.isHidden() && !fragments().isStateSaved()) {
            fragments().beginTransaction().hide(shown).commitNow();
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        mSceneGift.orientationChanged(isLandscape);
        mPkGiftAnim.orientationChanged(isLandscape);
        if (mAnchorTips != null) {
            mAnchorTips.orientationChanged(isLandscape);
        }
    }

    @Override
    public void setComponentVisibility(int activityContext, int visibility) {
        // Only the icon and the panel container follow the module's visibility; the PK container
        // and the controllers keep theirs.
        mGiftIcon.setVisibility(convertToViewVisibility(visibility));
        mPanelContainer.setVisibility(convertToViewVisibility(visibility));
    }

    @Override
    public void onDispose() {
        for (String tag : new String[]{PANEL_TAG, PK_ACTIVITIES_TAG}) {
            Fragment shown = fragments().findFragmentByTag(tag);
            // Each tagged fragment is removed only while state is not saved.
            if (shown != null && !fragments().isStateSaved()) {
                fragments().beginTransaction().remove(shown).commitNowAllowingStateLoss();
            }
        }
        super.onDispose();
        mSceneGift.destroy();
        mPkGiftAnim.destroy();
        if (mAnchorTips != null) {
            mAnchorTips.destroy();
        }
        if (mGuid != null) {
            mGuid.destroy();
        }
        // Clears the icon published in init.
        ICoreManagerBase.getCore(IGiftUICore.class).setGiftIcon(null);
        mLayer.removeView(mGiftIcon);
        mLayer.removeView(mPanelContainer);
        // The PK container has no field, so it is looked up by its id.
        mLayer.removeView(mLayer.findViewById(R.id.new_pk_activities_container));
    }
}
