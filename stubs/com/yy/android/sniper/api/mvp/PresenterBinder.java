// Stand-in for the Sniper library: the generated binder of a view's presenter.
package com.yy.android.sniper.api.mvp;

public interface PresenterBinder<P, V> {
    P bindPresenter(V target);

    void unbindPresenter();
}
