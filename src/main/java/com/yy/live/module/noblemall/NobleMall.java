/*
 * Adds a bottom-aligned, full-width FrameLayout to the room's first layer and places a hidden
 * NobleWebFragment in it through the module component's child FragmentManager. The visibility
 * callbacks show or hide that fragment with synchronous commits, and gone is handled the same as
 * invisible. onDispose removes the fragment and the container, and clears the reference so later
 * callbacks do nothing.
 */
package com.yy.live.module.noblemall;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.noble.NobleWebFragment;

/**
 * The medal mall (勋章商城: mounts and titles) of the room: the in-room noble purchase page
 * (NobleWebFragment, the host's web page) in the room's first layer, shown while the template
 * shows the module.
 */
public class NobleMall extends ELBasicModule {
    static final String MALL_TAG = "NobleMall";

    private FrameLayout mContainer;
    private NobleWebFragment mMallPage;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        ViewGroup parent = moduleContext.getView(0);
        mContainer = new FrameLayout(mContext);
        // The container needs a unique id because the fragment transaction places the fragment by
        // container id.
        mContainer.setId(com.yy.mobile.ui.utils.ViewUtils.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom-aligned with wrap-content height, so the page takes only as much of the layer as
        // its content needs.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(mContainer, params);
        mMallPage = new NobleWebFragment();
        // commitNow adds the fragment before init returns, so a later onModuleVisible has a
        // fragment to show. The hide makes it start invisible.
        mComponent.getChildFragmentManager().beginTransaction()
                .add(mContainer.getId(), mMallPage, MALL_TAG)
                .hide(mMallPage)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }

    @Override
    public void onModuleVisible() {
        super.onModuleVisible();
        if (mMallPage != null) {
            mComponent.getChildFragmentManager().beginTransaction().show(mMallPage).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onModuleInvisible() {
        super.onModuleInvisible();
        if (mMallPage != null) {
            mComponent.getChildFragmentManager().beginTransaction().hide(mMallPage).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onModuleGone() {
        // Gone runs the invisible path, which hides the fragment but keeps it added for a later
        // show.
        onModuleInvisible();
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // The fragment is removed only while the manager has not saved its state. Otherwise only
        // the container is detached below.
        if (mMallPage != null && !mComponent.getChildFragmentManager().isStateSaved()) {
            mComponent.getChildFragmentManager().beginTransaction().remove(mMallPage).commitNowAllowingStateLoss();
        }
        if (mContainer != null && mContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        // With the page null, any visibility callback that arrives after dispose skips its
        // transaction.
        mMallPage = null;
    }
}
