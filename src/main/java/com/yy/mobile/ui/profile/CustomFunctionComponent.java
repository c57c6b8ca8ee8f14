/*
 * Shows network-loss tips and an anchor preview-stop hint over a live room, driven by bus events
 * that a CustomFunctionComponent$$EventBinder, bound in onViewCreated and unbound in
 * onDestroyView, delivers to the handlers. A loss value of 1 shows an inline icon and text hidden
 * after 3 seconds, unless the preview-stop state is set. A value of 2 shows a popup above the
 * slide menu for the current orientation, hidden after 3 seconds. Both kinds draw on the shared
 * counter lossCount, capped by isLossCanShow, and metadata changes apply the preview-stop state
 * after the latest play delay from the Live bus.
 */
package com.yy.mobile.ui.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.base.ui.WrapperComponent;
import com.yy.mobile.base.utils.ViewUtil;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.yylive.media.MediaVideoMsgWrapper;
import com.yy.mobile.sdkwrapper.yylive.media.event.MetaDataChangeEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoPlayDelayInfoEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoViewLossNotifyInfoEventArgs;
import com.yy.mobile.ui.widget.TipsPopupWindow;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.optional.Optional;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.pluginsconfig.PluginPropertyKey;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.uicore.ITouchCore;

/**
 * 直播间网络异常提示及主播暂停预览提示
 * 
 */
public class CustomFunctionComponent extends WrapperComponent {
    private static final String TAG = "CustomFunctionComponent";
    public static final String SHOW_NETWORK_TIP = "mShowNetWorkLossTips";
    private View mLeakNetworkIcon;
    private TextView mLeakNetworkText;
    private TextView tvAnchorStopPreview;
    private View ivAnchorStopPreviewIcon;
    /**
     * Written by onAnchorStopPreview from AudienceMetadataManager; while true, a loss value of 1
     * shows no tip. leaveCurrentChannel hides the hint without clearing this flag.
     */
    private boolean isAnchorPreviewStop = false;

    private TipsPopupWindow tipsPopupWindow;
    private boolean mIsLandscape = false;
    private boolean mShowNetWorkLossTips;

    /**
     * Number of loss tips shown so far, shared by both loss kinds and capped at 3 by
     * isLossCanShow; only onDestroyView resets it, and joining a channel does not.
     */
    private int lossCount = 0;

    @Override
    public int getLayout() {
        return R.layout.cp_custom_func;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // Without arguments the flag keeps its default false, which disables every loss tip
            // through isLossCanShow; with arguments but no such key it defaults to true.
            mShowNetWorkLossTips = getArguments().getBoolean(SHOW_NETWORK_TIP, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initViewAndData() {
        mLeakNetworkIcon = f(R.id.basic_live_leak_network_icon);
        mLeakNetworkIcon.setOnClickListener(mLeakNetworkIconClickListener);
        mLeakNetworkText = f(R.id.live_leak_network_text_tips);
        tvAnchorStopPreview =  f(R.id.tv_live_anchor_network_tips);
        ivAnchorStopPreviewIcon = f(R.id.iv_live_anchor_network_icon);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initVariable(@Nullable Bundle savedInstanceState) {
    }


    /**
     * Hides both icon and text; it is posted 3000 ms after an anchor-loss tip and 1000 ms after an
     * icon tap, and cancelled by initLeakNetWorkTips.
     */
    private Runnable mDismissTipsRunable = new Runnable() {
        public void run() {
            if (mLeakNetworkIcon != null){
                mLeakNetworkIcon.setVisibility(View.GONE);
            }
            if (mLeakNetworkText != null){
                mLeakNetworkText.setVisibility(View.GONE);
            }
        }
    };

    private View.OnClickListener mLeakNetworkIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!checkActivityValid() || mLeakNetworkText == null) {
                return;
            }
            // Only acts while the text is hidden, so a tap during a running anchor-loss tip leaves
            // its 3-second timer in place.
            if (mLeakNetworkText.getVisibility() != View.VISIBLE) {
                SpannableString sbStr = new SpannableString(getString(R.string.sty_video_publisher_loss));
                sbStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, sbStr.length(),
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                mLeakNetworkText.setText(sbStr);
                mLeakNetworkText.setVisibility(View.VISIBLE);
                Handler handler = getHandler();
                if (handler != null) {
                    // Removing first keeps at most one pending hide, so an older timer cannot cut
                    // the new one-second display short.
                    handler.removeCallbacks(mDismissTipsRunable);
                    handler.postDelayed(mDismissTipsRunable, 1000);
                }
            }
        }
    };


    /**
     * Resets the inline tip to hidden and cancels its pending hide; lossCount is left unchanged.
     */
    private void initLeakNetWorkTips() {
        if (mLeakNetworkIcon != null){
            mLeakNetworkIcon.setVisibility(View.GONE);
        }
        if (mLeakNetworkText != null){
            mLeakNetworkText.setVisibility(View.GONE);
        }
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(mDismissTipsRunable);
        }
    }

    /**
     * 主播网络异常
     */
    private void onAnchorLoss() {

        // isLossCanShow increments lossCount, and the && evaluates it only when the icon exists.
        // The else branch also runs when tips are disabled or the limit is reached, not only when
        // the layout is null.
        if (mLeakNetworkIcon != null && isLossCanShow()) {
            mLeakNetworkIcon.setVisibility(View.VISIBLE);
            if (mLeakNetworkText != null) {
                mLeakNetworkText.setVisibility(View.VISIBLE);
                SpannableString sbStr = new SpannableString(getString(R.string.sty_video_publisher_loss));
                sbStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, sbStr.length(),
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                mLeakNetworkText.setText(sbStr);
                // The statistic is sent only when the text view exists, once per shown tip.
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                        LoginUtil.getUid(), "51803", "0002");

            }
            if (getHandler() != null) {
                getHandler().removeCallbacks(mDismissTipsRunable);
                getHandler().postDelayed(mDismissTipsRunable, 3000);
            }
        } else {
            MLog.info(TAG, "on Anchor Loss : layout is null", new Object[0]);
        }

    }
    @BusEvent
    public void onAnchorStopPreview(MetaDataChangeEventArgs eventArgs) {
        if (eventArgs != null) {
            isAnchorPreviewStop = AudienceMetadataManager.getInstance().isAnchorPreviewStop();
            // Showing waits for the latest play delay while hiding is immediate: with playDelay
            // 800, a stop shows the hint after 800 ms and a resume hides it after 0 ms. The
            // runnable reads the field when it runs, so a later event inside that delay decides
            // what is applied.
            int delay = isAnchorPreviewStop ? playDelay : 0;
            MLog.info(TAG, "[onAnchorStopPreview] isPreviewStop=" + isAnchorPreviewStop + ",delay=" + delay);
            tvAnchorStopPreview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAnchorStopPreviewUI(isAnchorPreviewStop);
                }
            }, delay);
        } else {
            MLog.error(TAG, "unexcepted result");
        }
    }

    /**
     * The parameter shadows the field, letting callers hide the hint without changing
     * isAnchorPreviewStop.
     */
    private void setAnchorStopPreviewUI(boolean isAnchorPreviewStop) {

        ViewUtil.v(tvAnchorStopPreview, isAnchorPreviewStop ? View.VISIBLE : View.GONE);
        ViewUtil.v(ivAnchorStopPreviewIcon, isAnchorPreviewStop ? View.VISIBLE : View.GONE);

    }

    /**
     * Latest play delay from the Live plugin bus, used as milliseconds for postDelayed and 0 until
     * the first event arrives; only onAnchorStopPreview reads it.
     */
    private int playDelay = 0;
    @BusEvent(busType = 1, busName = "Live")
    public void onVideoPlayDelayInfo(VideoPlayDelayInfoEventArgs eventArgs) {
        MLog.info(TAG, "[onVideoPlayDelayInfo] playDelay=" + eventArgs.playDelay);
        playDelay = eventArgs.playDelay;
    }

    /**
     * 主播结束直播
     */
    @BusEvent
    public void recAnchorStopLiveBroadEvent(IMobileLiveClient_onAnchorStopLiveBroad_EventArgs event) {
        MLog.info(TAG, "receive recAnchorStopLiveBroadEvent args=" + event);
        setAnchorStopPreviewUI(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initLeakNetWorkTips();
        hideTipsPopWindow();
        getHandler().removeCallbacks(mDismissTipsRunable);
        getHandler().removeCallbacks(hideTipsPopWindowRunnable);
        // lossCount and mIsLandscape return to their initial values so a recreated view starts a
        // fresh count; unBindEvent pairs with the bindEvent call made in onViewCreated.
        lossCount = 0;
        mIsLandscape = false;
        if (mCustomFunctionComponentSniperEventBinder != null) {
            mCustomFunctionComponentSniperEventBinder.unBindEvent();
        }
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        MLog.info(TAG, "onJoinChannelSuccess");
        initLeakNetWorkTips();
        // On join, the preview-stop hint is hidden only when the channel has no video; otherwise
        // its current visibility stays.
        initAnchorPause();
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        MLog.info(TAG, "leaveCurrentChannel");
        initLeakNetWorkTips();
        setAnchorStopPreviewUI(false);
    }


    /**
     * 网络状态通知
     *
     */
    @BusEvent(sync = true)
    public void onVideoViewerLossNotifyInfo(VideoViewLossNotifyInfoEventArgs busEventArgs) {
        // Returns only when all three checks fail; any one of a valid activity, a resumed state or
        // a visible state lets the notification through.
        if (!checkActivityValid() && !isResumed() && !isVisible()) {
            return;
        }

        // A missing value becomes -1, which matches no case below, so nothing is shown.
        int viewerLossValue = Optional.of(busEventArgs.statMap.get(MediaVideoMsgWrapper.ViewerLossNotifyKeyWrapper.LNK_VIEWER_LOSS_NOTIFY))
                .orElse(-1);

        // This check runs before the switch, so in clear-screen state or without a touch core no
        // tip is shown and lossCount is not consumed.
        if(ICoreManagerBase.getCore(ITouchCore.class)==null||ICoreManagerBase.getCore(ITouchCore.class).getClearScreenSate()){
            return;
        }

        // Value 1 goes to onAnchorLoss unless the preview-stop state is set, value 2 goes to
        // onViewerLoss, and any other value is ignored.
        switch (viewerLossValue) {
            case 1:
                if(!isAnchorPreviewStop){
                    onAnchorLoss();
                }
                break;
            case 2:
                onViewerLoss();
                break;
        }
    }

    private void onViewerLoss() {
        // The plugin config defaults to true when unset; because of &&, isLossCanShow and its
        // count increment run only when the config allows tips.
        boolean ifShowNetWorkLossTips = (boolean) ICoreManagerBase.getCore(IPluginPropertyCore.class).getCustomerConfig(
                PluginPropertyKey.NetWorkLossTips.getKey(), true);
        if (ifShowNetWorkLossTips && isLossCanShow()) {
            SpannableString sbStr = new SpannableString(getString(R.string.str_video_viewer_loss));
            sbStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, sbStr.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Any Throwable from the view lookups or the popup display is logged instead of
            // propagated.
            try {
                View mSlideMenuViewLandscape = getActivity().findViewById(R.id.live_audience_slide_menu_landscape);
                View mSlideMenuViewPortrait = getActivity().findViewById(R.id.live_audience_slide_menu_portrait);
                // The landscape slide menu is used only when that view exists; otherwise the
                // portrait view is tried, and if both are missing no popup is shown although
                // lossCount was already incremented.
                if (mIsLandscape && mSlideMenuViewLandscape != null) {
                    showTipsPopWindow(sbStr.toString(), mSlideMenuViewLandscape);
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                            LoginUtil.getUid(), "51803", "0002");
                } else if (mSlideMenuViewPortrait != null) {
                    showTipsPopWindow(sbStr.toString(), mSlideMenuViewPortrait);
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                            LoginUtil.getUid(), "51803", "0002");
                }

            } catch (Throwable t) {
                MLog.error(TAG, t);
            }
        }
    }

    /**
     * 频繁提示，控制展示次数
     */
    private boolean isLossCanShow() {
        if(!mShowNetWorkLossTips){
            return false;
        }

        if(lossCount>= 3) {
            return false;
        }

        lossCount++;
        return true;
    }

    private void initAnchorPause(){
        boolean anchorOut = ICoreManagerBase.getMediaCore().channelHasVideo();
        if(!anchorOut){
            setAnchorStopPreviewUI(false);
        }
    }

    /**
     * 横竖屏切换通知
     */
    public void onOrientationChanged(boolean isLandscape) {
        mIsLandscape = isLandscape;
    }

    private void showTipsPopWindow(String tips, View goalView) {
        if (!checkActivityValid() || !isResumed()) {
            return;
        }
        // A popup still showing is dismissed and its pending hide cancelled, so only the new
        // popup's 3-second timer remains.
        if (tipsPopupWindow != null && tipsPopupWindow.isShowing()) {
            tipsPopupWindow.dismiss();
            tipsPopupWindow = null;
        }
        getHandler().removeCallbacks(hideTipsPopWindowRunnable);
        tipsPopupWindow = new TipsPopupWindow(getActivity(), tips, 2);
        tipsPopupWindow.setText(tips);
        // showAsDropDown places the popup below the anchor, so a y offset of minus the anchor
        // height plus the text height lifts it above: for a 100 px anchor and 40 px text the
        // offset is -140. The x offset shifts it 5 dp left.
        tipsPopupWindow.showAsDropDown(goalView,
                -(int) ResolutionUtils.convertDpToPixel(5f, getActivity()),
                -(goalView.getMeasuredHeight() + tipsPopupWindow.getTextHeight()));
        getHandler().postDelayed(hideTipsPopWindowRunnable, 3000);
    }

    private Runnable hideTipsPopWindowRunnable = new Runnable() {
        @Override
        public void run() {
            hideTipsPopWindow();
        }
    };

    private void hideTipsPopWindow() {
        // With an invalid activity the reference is kept, so a later call with a valid activity
        // can still dismiss it.
        if (!checkActivityValid()) {
            return;
        }
        if (tipsPopupWindow != null) {
            if (tipsPopupWindow.isShowing()) {
                tipsPopupWindow.dismiss();
            }
            tipsPopupWindow = null;
        }
    }

    /**
     * Created once and reused across view recreations; onViewCreated binds it each time and
     * onDestroyView unbinds it.
     */
    private EventBinder mCustomFunctionComponentSniperEventBinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mCustomFunctionComponentSniperEventBinder == null) {
            mCustomFunctionComponentSniperEventBinder = new CustomFunctionComponent$$EventBinder();
        }
        mCustomFunctionComponentSniperEventBinder.bindEvent(this) ;
        super.onViewCreated(view, savedInstanceState);
    }
}
