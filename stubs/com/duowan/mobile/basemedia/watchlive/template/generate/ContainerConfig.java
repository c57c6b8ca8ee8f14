// Stand-in for the host's template framework: what trunk and branch container configs share; the
// container calls dispatchInit / dispatchInitDone / dispatchUnInit at its own moments.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;

public abstract class ContainerConfig {
    private Bundle mArguments = new Bundle();

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    public int getOrientationWhenAsRoot() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /** The factory of the container's presenter, or null for the plain container presenter. */
    public DLPresenterFactory getDLContainerPresenter() {
        return null;
    }

    public abstract void dispatchInit(Bundle arguments);

    public abstract void dispatchInitDone();

    public abstract void dispatchUnInit();
}
