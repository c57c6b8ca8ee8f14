/*
 * Hooks a mic-queue screen provides: a header view, a refresh callback and its adapter.
 */
package com.yy.mobile.ui.mic.uicore;

import android.view.LayoutInflater;
import android.view.View;

import com.yy.mobile.ui.mic.MicOrderAdapter;

public interface IMicOrder {

    View getHeaderView(LayoutInflater inflater);

    void onRefreshListener();

    MicOrderAdapter getAdapter();
}
