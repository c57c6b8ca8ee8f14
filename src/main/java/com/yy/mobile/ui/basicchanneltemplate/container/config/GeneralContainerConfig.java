/*
 * Configures the general branch container by supplying only GeneralComponentPresenter's factory.
 * All other container behavior is inherited from BranchContainerConfig.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.presenter.GeneralComponentPresenter;

public class GeneralContainerConfig extends BranchContainerConfig {

    public GeneralContainerConfig(final TrunkContainerConfig trunkContainerConfig) {
        super(trunkContainerConfig);
    }

    /**
     * Returns the shared static factory, so the same factory object comes back on every call.
     */
    public DLPresenterFactory getDLContainerPresenter() {
        return GeneralComponentPresenter.Factory;
    }

}
