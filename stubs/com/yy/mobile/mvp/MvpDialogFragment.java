// Stand-in for the host's MVP library: a dialog fragment whose presenter is bound through the
// X$$PresenterBinder it carries and driven by the fragment's lifecycle.
package com.yy.mobile.mvp;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.android.sniper.api.mvp.PresenterBinders;

@SuppressWarnings({"unchecked", "rawtypes"})
public class MvpDialogFragment<P extends MvpPresenter<V>, V extends MvpView> extends DialogFragment implements MvpView {
    private P mPresenter;
    private PresenterBinder mBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinder = PresenterBinders.of(this);
        if (mBinder != null) {
            mPresenter = (P) mBinder.bindPresenter(this);
            mPresenter.attachView((V) this);
            mPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.detachView();
            mBinder.unbindPresenter();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }
}
