// Stand-in for the host's MVP library: the base of a presenter contract.
package com.yy.mobile.base.mvp.presenter;

import com.yy.mobile.base.mvp.view.BaseView;

public interface BasePresenter<V extends BaseView> {
    void attachView(V view);

    void detachView();
}
