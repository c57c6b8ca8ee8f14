/*
 * Binds a LiveComponent view to a newly created LiveComponentPresenter and drops both references
 * on unbind; the data hooks do nothing.
 */
package com.yy.live.livetemplate;

import com.yy.android.sniper.api.mvp.PresenterBinder;

public class LiveComponent$$PresenterBinder<P extends LiveComponentPresenter, V extends LiveComponent>
    implements PresenterBinder<P, V> {

    private LiveComponent view;

    private LiveComponentPresenter presenter;

    @Override
    public LiveComponentPresenter bindPresenter(LiveComponent t) {
        view = t;
        // Each bind creates a new presenter, so binding again replaces the previous one.
        presenter = new LiveComponentPresenter();
        bindData();
        return presenter;
    }

    @Override
    public void unbindPresenter() {
        unBindData();
        view = null;
        presenter = null;
    }

    private void bindData() {

    }

    private void unBindData() {

    }
}
