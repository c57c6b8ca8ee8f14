// Stand-in for the host's MVP library: a presenter attached to its view, with the view's lifecycle.
package com.yy.mobile.mvp;

import android.os.Bundle;

public class MvpPresenter<V extends MvpView> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
