// Stand-in for the host's template framework: the config of a root (trunk) container.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

public class TrunkContainerConfig extends ContainerConfig {
    public void onContainerInit(Bundle args) {
    }

    public void onInitDone() {
    }

    public void onContainerUninit() {
    }

    @Override
    public final void dispatchInit(Bundle arguments) {
        onContainerInit(arguments);
    }

    @Override
    public final void dispatchInitDone() {
        onInitDone();
    }

    @Override
    public final void dispatchUnInit() {
        onContainerUninit();
    }
}
