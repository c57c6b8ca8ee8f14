/*
 * Mic-queue fragment built on AbstractMicOrderComponent. It supplies no header, an empty refresh
 * hook and a MicOrderAdapter built from its child fragment manager and activity. Through
 * IMicBehavior it returns itself as the component, which is how the pager in
 * MicOnlineViewPagerComponent can host it.
 */
package com.yy.mobile.ui.mic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.mic.uicore.IMicBehavior;

/**
 * @Description 排麦组件。
 *
 */
public class MicOrderComponent extends AbstractMicOrderComponent implements IMicBehavior {

    public static MicOrderComponent newInstance() {
        MicOrderComponent f = new MicOrderComponent();
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.debug("NormalMicOrderComponent", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View getHeaderView(LayoutInflater inflater) {
        // Returns null, so this queue is built without a header view.
        return null;
    }



    @Override
    public void onRefreshListener() {

    }

    @Override
    public MicOrderAdapter getAdapter() {
        // Each call builds a new adapter, so repeated calls return different instances with
        // separate state.
        return new MicOrderAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    public Fragment getComponent() {
        return this;
    }
}
