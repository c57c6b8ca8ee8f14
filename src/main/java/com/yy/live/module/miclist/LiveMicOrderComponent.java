/*
 * Provides the mic queue fragment on top of AbstractMicOrderComponent. Three @Autowired flags
 * default to true and are filled from the fragment arguments by the generated injector. getAdapter
 * passes them into each new LiveMicOrderAdapter, which applies them to personal info cards. The
 * component returns no header view, does nothing on refresh, and logs its view and fragment
 * lifecycle.
 */
package com.yy.live.module.miclist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.yy.mobile.ui.mic.AbstractMicOrderComponent;
import com.yy.mobile.ui.mic.MicOrderAdapter;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.mic.uicore.IMicBehavior;

public class LiveMicOrderComponent extends AbstractMicOrderComponent implements IMicBehavior {
    public static final String TAG = "LiveMicOrderComponent";

    /**
     * Package-private so the generated injector in the same package can write the field; true is
     * kept when the argument is absent.
     */
    @Autowired(name = "anchorCardContribution", desc = "个人信息卡是否需要显示贡献")
    boolean anchorCardShowContribution = true;

    @Autowired(name = "anchorCardTrueLove", desc = "用户资料卡上是否显示珍爱团入口")
    boolean anchorCardTrueLove = true;

    @Autowired(name = "anchorCardNoble", desc = "用户资料卡上是否显示贵族入口")
    boolean anchorCardNoble = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.debug(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View getHeaderView(LayoutInflater inflater) {
        // Returning null means the list gets no header.
        return null;
    }

    @Override
    public void onRefreshListener() {

    }

    @Override
    public MicOrderAdapter getAdapter() {
        // Builds a new adapter on each call, capturing the flag values current at that moment.
        return new LiveMicOrderAdapter(getChildFragmentManager(), this.getActivity(), anchorCardShowContribution, anchorCardTrueLove, anchorCardNoble);
    }

    @Override
    public Fragment getComponent() {
        // For IMicBehavior, the component is itself the Fragment.
        return this;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.debug(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        // Logs before calling super, so the message appears before superclass teardown runs.
        MLog.debug(TAG, "onDestroy");
        super.onDestroy();
    }
}
