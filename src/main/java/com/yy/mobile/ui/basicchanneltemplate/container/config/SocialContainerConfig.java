/*
 * Configures the social branch container. It supplies SocialComponentPresenter's factory and a
 * fixed orientation for when the container is the root. It also offers static bundles of boolean
 * feature flags. The bundles hide the clear, quality, rotation and share buttons while keeping the
 * sub-channel button. They hide the noble, contribution and true-love anchor-card sections for
 * program info, chat and mic-order. They also disable necklace and encourage gift. Each static
 * method builds a new Bundle on every call.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config;

import android.os.Bundle;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.presenter.SocialComponentPresenter;

public class SocialContainerConfig extends BranchContainerConfig {

    public SocialContainerConfig(final TrunkContainerConfig trunkContainerConfig) {
        super(trunkContainerConfig);
    }

    public DLPresenterFactory getDLContainerPresenter() {
        return SocialComponentPresenter.Factory;
    }

    public int getOrientationWhenAsRoot() {
        // Returns the constant 1 no matter what state the container is in.
        return 1;
    }

    public static Bundle slideButtonShow() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showClearElementButton", false);
        bundle.putBoolean("showVideoQualityButton", false);
        bundle.putBoolean("showRotationButton", false);
        bundle.putBoolean("showShareButton", false);
        // Of the five button flags, this is the only one set to true.
        bundle.putBoolean("showSubChannelButton", true);
        return bundle;
    }

    public static Bundle setupProgramInfo() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("anchorCardNoble", false);
        bundle.putBoolean("anchorCardContribution", false);
        bundle.putBoolean("anchorCardTrueLove", false);
        return bundle;
    }

    /**
     * Holds the same keys as EntertainmentContainerConfig's version, with both set to false
     * instead of true.
     */
    public static Bundle setupInteractiveExpand() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("enableNecklace", false);
        bundle.putBoolean("enableEncourageGift", false);
        return bundle;
    }

    /**
     * Sets the same three anchor-card keys and values as setupProgramInfo and
     * setupMicOrderComponent. Only the order of the puts differs, and that does not affect
     * lookups.
     */
    public static Bundle setupChatComponent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("anchorCardContribution", false);
        bundle.putBoolean("anchorCardNoble", false);
        bundle.putBoolean("anchorCardTrueLove", false);
        return bundle;
    }

    public static Bundle setupMicOrderComponent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("anchorCardContribution", false);
        bundle.putBoolean("anchorCardNoble", false);
        bundle.putBoolean("anchorCardTrueLove", false);
        return bundle;
    }

}
