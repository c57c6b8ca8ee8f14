// Stand-in for the host's template framework: the plain presenter of a container; back goes to the
// container's children first.
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.view.View;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.ui.BackHandlerHelper;

public class ContainerMvpPresenter<V extends AbstractComponentContainer> extends MvpPresenter<V> {
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onContainerInitDone() {
    }

    public void onDestroyView() {
    }

    /** True when a child of the container took the back press. */
    public boolean onBackPressed() {
        return getView() != null && BackHandlerHelper.handleBackPress(getView());
    }
}
