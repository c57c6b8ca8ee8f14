/*
 * Shows a message tip at the bottom of a RelativeLayout parent, but only right away if the gift
 * icon is visible at creation. If the icon is hidden, onCreatePrepare marks the tip to start
 * hidden and remembers it still needs showing; a later restoreState call then shows it once for
 * three seconds. If the icon is visible, the tip hides itself after five seconds.
 */
package com.yy.mobile.ui.gift.guid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

public class HomepageRedpackeTips extends AbstractViewController {

    /**
     * True only while a show postponed in onCreatePrepare is still pending; restoreState clears
     * it.
     */
    boolean isNeedShow;
    TextView msgTv;
    /**
     * Text passed to the constructor and applied to msgTv when the view is inflated.
     */
    String msg;
    public HomepageRedpackeTips(String msg) {
        this.msg = msg;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.homepage_redpaket_tips, null);
        msgTv = (TextView)mRootView.findViewById(R.id.notice_msg);
        msgTv.setText(msg);
        return mRootView;
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        onOrientationChanged(isLandScape());
        msgTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        // The icon visibility is read once, at creation time; later changes do not re-run this
        // check.
        if (!ICoreManagerBase.getCore(IGiftUICore.class).isGiftIconVisible()){
            MLog.info("HomepageRedpackeTips","->onGetStatusOfHitIcon gift icon is hide!");
            // Sets the base class's isInitHidden flag, and isNeedShow keeps the postponed show for
            // restoreState.
            isInitHidden = true;
            isNeedShow = true;
            return;
        }
        isNeedShow = false;
        isInitHidden = false;
        // The five-second hide is queued only on the path where the tip starts visible.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 5000);
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        if (mRootView != null && mRootView.getParent() != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        // Only the bottom margin is set, so the right margin stays at zero and the
                        // tip touches the right edge.
                        rl.bottomMargin = DensityUtil.dip2px(getActivity(), 47);
                        mRootView.setLayoutParams(rl);
                    }
                }
            });
        }
    }

    public void restoreState(){
        // Clearing the flag first makes later calls do nothing, so the postponed tip appears once.
        if (isNeedShow){
            isNeedShow=false;
            // Calls super.show() directly and sets its own three-second hide.
            super.show();
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, 3000);
        }
    }

    public void setOnclickListener(View.OnClickListener l){
        // Before onCreateView has set mRootView the listener is dropped, not stored for later.
        if (mRootView != null){
            mRootView.setOnClickListener(l);
        }
    }
}
