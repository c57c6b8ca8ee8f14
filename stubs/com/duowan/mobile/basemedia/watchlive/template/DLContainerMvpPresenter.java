// Stand-in for the host's template framework: a container presenter that wraps the container's
// plain presenter; each hook runs the wrapped one's.
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.view.View;

public class DLContainerMvpPresenter<V extends AbstractComponentContainer> extends ContainerMvpPresenter<V> {
    private final ContainerMvpPresenter<V> mParent;

    public DLContainerMvpPresenter(ContainerMvpPresenter<V> parent) {
        mParent = parent;
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        if (mParent != null) {
            mParent.attachView(view);
        }
    }

    @Override
    public void detachView() {
        if (mParent != null) {
            mParent.detachView();
        }
        super.detachView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mParent != null) {
            mParent.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mParent != null) {
            mParent.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onContainerInitDone() {
        if (mParent != null) {
            mParent.onContainerInitDone();
        }
    }

    @Override
    public void onDestroyView() {
        if (mParent != null) {
            mParent.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        if (mParent != null) {
            mParent.onDestroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        return mParent != null ? mParent.onBackPressed() : super.onBackPressed();
    }
}
