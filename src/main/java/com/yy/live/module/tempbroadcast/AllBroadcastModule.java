/*
 * Inflates its own root layout into the room's first layer in init, sized by the orientation at
 * that moment. It hands that root to a DiamondBroadcastViewController, which plays the banners.
 * Orientation, pause and dispose are forwarded to the controller. Becoming visible calls show(),
 * while invisible and gone both call hide(). onDispose stops the controller and detaches the root
 * before the base class disposes.
 */
package com.yy.live.module.tempbroadcast;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.live.module.DiamondBroadcastModule.ui.BaseViewController;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.fullservicebroadcast.DiamondBroadcastViewController;
import com.yy.mobile.util.ResolutionUtils;

/**
 * The all-broadcast banner as a module of its own: a view of its own on the room's main layer, in
 * which the all-channel broadcasts play unless a broadcast module made before it in the room
 * (FullSeviceBoradCastModule) plays them; module visibility shows or hides that view.
 */
public class AllBroadcastModule extends BaseViewController {

    private DiamondBroadcastViewController mBroadcastController;

    @Override
    protected void init() {
        mRoot = inflaterView(R.layout.layout_all_broadcast_module);
        // The layout params are chosen once, from the orientation at init time.
        modudleContext.getView(0).addView(mRoot, isLandScape() ? getLandscapeLayout() : getPortraitLayout());
        // The controller draws into mRoot, so the inflated layout's root must be a ViewGroup.
        mBroadcastController = new DiamondBroadcastViewController(mContext, (ViewGroup) mRoot);
    }

    @Override
    protected ViewGroup.LayoutParams getPortraitLayout() {
        // Portrait lets the banners use the whole layer.
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    /** In landscape the banners keep to the left part of the screen, clear of the gift bar. */
    @Override
    protected ViewGroup.LayoutParams getLandscapeLayout() {
        // The width is 375 dp in pixels; on a screen of density 3.0 that is 1125 px.
        return new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(375, mContext),
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        super.onOrientationChanges(isLandscape);
        // The base class handles the orientation change first, then the controller adapts its own
        // banners.
        mBroadcastController.onOrientationChanges(isLandscape);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The controller pauses after the base class.
        mBroadcastController.onPause();
    }

    @Override
    public void onModuleVisible() {
        super.onModuleVisible();
        show();
    }

    @Override
    public void onModuleInvisible() {
        super.onModuleInvisible();
        hide();
    }

    @Override
    public void onModuleGone() {
        super.onModuleGone();
        hide();
    }

    @Override
    public void onDispose() {
        // The controller is stopped before its root is removed, and super.onDispose() runs last.
        mBroadcastController.onDestory();
        // The root is removed only when it is still attached to a parent.
        if (mRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        super.onDispose();
    }
}
