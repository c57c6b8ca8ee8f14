/*
 * Shows the big-winner game inside a fragment. When its view is created it binds for game action
 * results and asks the big-winner core to reset and query game status. The first time it becomes
 * visible it adds a BigWinnerComponent child fragment into R.id.root. A game action result of 0
 * with status 1 posts a tab-change event carrying 1. onDestroyView unbinds and drops the child
 * reference, so the next visible hint creates a new component.
 */
package com.yy.mobile.ui.turntable.v2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs;
import com.yy.mobile.ui.turntable.v2.bigwinner.BigWinnerComponent;
import com.yy.mobile.ui.turntable.v2.event.TurnTable_TabChanged_EventArgs;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

public class WinnerFragment extends BaseFragment {
    private static final String TAG = "WinnerFragment";

    private View mRootView;

    private Component mBigWinnerComponent;
    private EventBinder mWinnerFragmentSniperEventBinder;

    public WinnerFragment() {
    }

    public static WinnerFragment newInstance(String filePath) {
        WinnerFragment f = new WinnerFragment();
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.winnerpannel_layout_v2, null);
        mRootView.setBackgroundResource(R.drawable.bg_bigwinner);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The binder is created once per fragment instance and reused. Binding runs on every view
        // creation and is paired with unBindEvent in onDestroyView.
        if (mWinnerFragmentSniperEventBinder == null) {
            mWinnerFragmentSniperEventBinder = new WinnerFragment$$EventBinder();
        }
        mWinnerFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so the fragment is already subscribed to game action results when
        // the status query goes out.
        initBigWinnerGame();

    }

    private void initBigWinnerGame() {
        ICoreManagerBase.getCore(IBigWinnerCore.class).resetGameStatus();
        ICoreManagerBase.getCore(IBigWinnerCore.class).queryGameStatus();
    }
    @BusEvent(scheduler = 2)
    public void onGameActionResult(BigWinner_OnGameActionResult_EventArgs args) {
        int result = args.getResult();
        int status = args.getStatus();
        // Only result 0 together with status 1 posts the tab change; any other pair, for example
        // result 0 with status 2, is ignored.
        if(result == 0 && status == 1){
            RxBus.getDefault().post(new TurnTable_TabChanged_EventArgs(1));
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The component is built on the first visible hint. Hints that arrive while hidden before
        // that do nothing, and later hints are forwarded to the existing component.
        if(isVisibleToUser && null == mBigWinnerComponent){
            createBigWinnerComponent();
        }
        if(null != mBigWinnerComponent){
            mBigWinnerComponent.setUserVisibleHint(isVisibleToUser);
        }
    }

    private void createBigWinnerComponent(){
        MLog.debug(TAG, "create BigWinnerComponent");
        try {
            mBigWinnerComponent = BigWinnerComponent.newInstance();
            // commitAllowingStateLoss does not throw when the host state is already saved. Any
            // exception during creation or the transaction is logged and swallowed.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.root, mBigWinnerComponent).commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
            MLog.info(TAG, "replace BigWinnerComponent error:" + e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBigWinnerComponent = null;
        if (mWinnerFragmentSniperEventBinder != null) {
            mWinnerFragmentSniperEventBinder.unBindEvent();
        }
    }

}
