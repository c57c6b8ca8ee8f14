/*
 * Drives a small tappable tip bubble placed above the gift icon that the container holds. The
 * controller is marked hidden at creation. show() arms a single shared auto-hide runnable for
 * mDuration, while hide() and onDestroy cancel it. Text from setTipsMsg is stored and rendered as
 * HTML right away if the view exists, otherwise in onViewCreated. Taps on the root view go through
 * an Rx subscription to the listener, and onDestroy clears it. Positioning copies the anchor's
 * on-screen location into the existing RelativeLayout margins, and landscape dismisses the bubble
 * after placing it.
 */
package com.yy.mobile.ui.gift.guid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 全民礼包 提示气泡
 *
 */

public class ScenePacketTips extends AbstractViewController {

    /**
     * Used when no duration is set or a non-positive one is given.
     */
    private static final long DEFAULT_DELAY_HIDDEN_TIME = 5000L;
    protected TextView mTipTxt;
    private long mDuration = DEFAULT_DELAY_HIDDEN_TIME;
    private String mTipStr;
    private static final String TAG = "ScenePacketTips";


    private View mAnchorIcon;
    private View.OnClickListener mOnClickListener;
    /**
     * Holds the click subscription; onDestroy clears it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * 超时后，自动隐藏
     */
    private Runnable mDelayHidden = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.scene_paket_tips, null, false);
        // The container must be non-null here or this call throws; if the icon is not found,
        // mAnchorIcon stays null and positioning is skipped.
        mAnchorIcon = container.findViewById(R.id.iv_scene_gift);
        return mRootView;
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mTipTxt = (TextView) view.findViewById(R.id.tip_txt);

        // Applies text that setTipsMsg stored before the view existed; empty text leaves the
        // layout's default.
        if (!TextUtils.isEmpty(mTipStr)) {
            mTipTxt.setText(Html.fromHtml(mTipStr));
        }

        // Clicks are delivered on the main thread and forwarded with the root view only when a
        // listener is set; errors go to RxUtils' consumer under TAG.
        mCompositeDisposable.add(ViewUtils
                .clicks(mRootView, 500)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (null != mOnClickListener) {
                                       mOnClickListener.onClick(mRootView);
                                   }
                               }
                           },
                        RxUtils.errorConsumer(TAG, "click exception")));
        // Places the bubble at once for the current orientation; in landscape this also dismisses
        // it.
        onOrientationChanged(isLandScape());

    }

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        isInitHidden = true;
    }

    /**
     * 小气泡被点击
     *
     * @param listener
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }


    /**
     * 设置气泡显示消息
     *
     * @param msg
     */
    public void setTipsMsg(String msg) {
        mTipStr = msg;
        // Before the view exists the text is only stored; empty text is stored but leaves the
        // shown text unchanged.
        if (null != mRootView && null != mTipTxt && !TextUtils.isEmpty(msg)) {
            mTipTxt.setText(Html.fromHtml(mTipStr));
        }
    }

    /**
     * 设置气泡显示时长
     *
     * @param duration
     */
    public void setDuration(long duration) {
        // Zero or negative resets to the 5000 ms default instead of keeping the previous value.
        if (duration <= 0) {
            mDuration = DEFAULT_DELAY_HIDDEN_TIME;
            return;
        }
        this.mDuration = duration;
    }

    /**
     * 按礼物图标位置摆放气泡，横屏时关闭
     *
     * @param isLandscape
     */
    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        // mRootView must already exist, since it is read without a null check; the existing params
        // object is changed in place.
        if (mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            int[] location = getAnchorIconPosition();
            if (location != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                int screenWidth = ResolutionUtils.getScreenWidth(getActivity());
                if (isLandscape) {
                    // Lines up the bubble's right edge with the icon's: screen 1080, icon x 900,
                    // width 120 gives a 60 px margin. This assumes the parent's right edge is the
                    // screen's right edge.
                    lp.rightMargin = screenWidth - location[0] - mAnchorIcon.getWidth();
                    // Only the bottom margin differs by orientation: 93dp in landscape, 47dp in
                    // portrait.
                    lp.bottomMargin = DensityUtil.dip2px(getActivity(), 93);
                } else {
                    lp.rightMargin = screenWidth - location[0] - mAnchorIcon.getWidth();
                    lp.bottomMargin = DensityUtil.dip2px(getActivity(), 47);
                }
                mRootView.setLayoutParams(lp);
            }

        }

        // Runs after the layout step, so a landscape change both repositions and dismisses.
        if (isLandscape) {
            //礼包小气泡，横屏的时候，可以不用显示
            dismiss();
        }
    }


    private int[] getAnchorIconPosition() {
        if (mAnchorIcon != null) {
            int[] coordinate = new int[2];
            mAnchorIcon.getLocationOnScreen(coordinate);
            // An x of 0 is treated as not yet laid out, and null leaves the margins as they are.
            if (coordinate[0] == 0) {
                MLog.error(TAG, "mAnchorIcon coordinate is 0");
                return null;
            } else {
                return coordinate;
            }
        }
        MLog.error(TAG, "mAnchorIcon is null");
        return null;
    }


    @Override
    public void show() {
        super.show();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("cyy", "show" + mDuration);
        }
        // Removing first means a repeated show restarts the timer instead of stacking a second
        // hide.
        getHandler().removeCallbacks(mDelayHidden);
        getHandler().postDelayed(mDelayHidden, mDuration);
    }

    @Override
    public void hide() {
        super.hide();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("cyy", "hide");
        }
        // A manual hide also drops the pending auto-hide, so no stale callback fires later.
        getHandler().removeCallbacks(mDelayHidden);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("cyy", "onDestroy");
        }
        getHandler().removeCallbacks(mDelayHidden);
        // Clearing disposes the click subscription, so no tap reaches the listener after destroy.
        this.mCompositeDisposable.clear();
    }


}
