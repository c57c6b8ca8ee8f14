/*
 * Configures the prepare branch container by supplying only PrepareComponentPresenter's factory.
 * Everything else is inherited from BranchContainerConfig.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.presenter.PrepareComponentPresenter;

public class PrepareContainerConfig extends BranchContainerConfig {

    public PrepareContainerConfig(TrunkContainerConfig trunkContainerConfig) {
        super(trunkContainerConfig);
    }

    public DLPresenterFactory getDLContainerPresenter() {
        // Returns the shared static factory, so every call yields the same object.
        return PrepareComponentPresenter.Factory;
    }

}
