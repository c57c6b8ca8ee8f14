// Stand-in for the host's template framework: the config of a branch container under a trunk.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

public class BranchContainerConfig extends ContainerConfig {
    private final TrunkContainerConfig mParent;

    public BranchContainerConfig(TrunkContainerConfig parent) {
        mParent = parent;
    }

    public TrunkContainerConfig getParent() {
        return mParent;
    }

    protected void onInit(Bundle arguments) {
    }

    protected void onInitFinish() {
    }

    protected void onUnInit() {
    }

    @Override
    public final void dispatchInit(Bundle arguments) {
        onInit(arguments);
    }

    @Override
    public final void dispatchInitDone() {
        onInitFinish();
    }

    @Override
    public final void dispatchUnInit() {
        onUnInit();
    }
}
