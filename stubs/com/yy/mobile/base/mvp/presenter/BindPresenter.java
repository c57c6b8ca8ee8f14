// Stand-in for the host's MVP library: a presenter that holds its view while attached.
package com.yy.mobile.base.mvp.presenter;

import com.yy.mobile.base.mvp.view.BaseView;

public class BindPresenter<V extends BaseView> implements BasePresenter<V> {
    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
