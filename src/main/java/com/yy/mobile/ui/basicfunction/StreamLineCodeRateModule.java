/*
 * Keeps one TextView showing the current stream line and quality name, and opens the line and
 * quality popup when it is tapped. setComponentView must be called first: it supplies the view and
 * registers with the quality and line-broken managers, and destroy unregisters both. Manager
 * quality callbacks and bus events (leaving a channel, no video stream, audio/video mode switches)
 * all end in initStreamAndRate or setMultiCodeRateEnable. Those two decide visibility from
 * mIsVideoEnable and the no-live state. Line-broken notices are forwarded to an optional
 * LineBrokenCallback.
 */
package com.yy.mobile.ui.basicfunction;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineBrokenListener;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.ui.basicfunction.report.BaseModule;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.util.List;
import java.util.Map;

/**
 * 线路和码率
 * <p/>
 * sdk不支持多码率需屏蔽，无视频信号屏蔽，视频音频模式屏蔽
 *
 */
public class StreamLineCodeRateModule extends BaseModule implements EventCompat, IAudienceVideoQualityChangeListener, StreamLineBrokenListener {
    private static final String TAG = "StreamLineCodeRateModul";
    private TextView mCurrentStreamAndRate;
    /**
     * Line number shown in the label. It is set from the manager in initStreamAndRate and
     * onUpdateCurStreamLine, and reset to -1 on leaving a channel.
     */
    private int mCurrentLine = 0;
    /**
     * Optional; while null, line-broken notices from StreamLineManager are dropped.
     */
    private LineBrokenCallback mLineBrokenCallback;
    StreamLineCodeRateModule(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        // Field initializers, including mIsVideoEnable = true, run before this body, so the
        // manager's value is the one that holds after construction.
        mIsVideoEnable = AudienceVideoEnableManager.getInstance().isVideoEnable();
    }

    /**
     * Until this is called mCurrentStreamAndRate is null, and every visibility or text update in
     * this class is skipped.
     */
    public void setComponentView(TextView textView) {
        this.mCurrentStreamAndRate = textView;
        AudienceVideoQualityManager.getInstance().addVideoQualityChangeListener(this);
        StreamLineManager.getInstance().addLineBrokenListener(this);
    }

    public void setLineBrokenCallback(LineBrokenCallback lineBrokenCallback) {
        this.mLineBrokenCallback = lineBrokenCallback;
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        MLog.info(TAG, "leaveCurrentChannel,channelInfo:%s", busEventArgs.getInfo());
        // Leaving a channel resets the line to -1, treats video as enabled again and hides the
        // label; setMultiCodeRateEnable(false) only hides and does not rebuild the text.
        mCurrentLine = -1;
        mIsVideoEnable = true;
        setMultiCodeRateEnable(false);
    }

    public void initStreamAndRate() {
        if (mCurrentStreamAndRate == null) {
            MLog.info(TAG, "mCurrentStreamAndRate == null, mIsVideoEnable=%b", mIsVideoEnable);
            return;
        }
        // Visibility is set before the quality checks, so the branches below can still hide the
        // label again.
        if (mIsVideoEnable && !NoLiveManager.getInstance().isCurrentNoLive()) {
            mCurrentStreamAndRate.setVisibility(View.VISIBLE);
        } else {
            mCurrentStreamAndRate.setVisibility(View.INVISIBLE);
        }

        List<AudienceVideoQuality> qualityList = AudienceVideoQualityManager.getInstance().getAvailableVideoQualities();
        if (qualityList != null && qualityList.size() != 0) {
            final int curLine = AudienceVideoQualityManager.getInstance().getCurrentVideoLine();
            MLog.info(TAG, "AudienceVideoQualityManager return curLine=%d", curLine);
            // A negative line means there is no usable current line; the label is hidden and
            // mCurrentLine keeps its previous value.
            if (curLine < 0) {
                setMultiCodeRateEnable(false);
                return;
            }
            // This replaces any value set by onUpdateCurStreamLine, so the text uses the manager's
            // current line rather than the callback argument.
            mCurrentLine = curLine;
            AudienceVideoQuality curQuality = AudienceVideoQualityManager.getInstance().getSelectedVideoQuality();

            String tempStr = "线路" + mCurrentLine + ": " + curQuality.getName();
            MLog.info(TAG, "show line and quality:%s", tempStr);
            mCurrentStreamAndRate.setText(tempStr);
            // The listener is only attached once text has been shown, and later hides leave it in
            // place.
            mCurrentStreamAndRate.setOnClickListener(onClickListener);
        } else {
            MLog.info(TAG, "initStreamAndRate qualityList is empty");
            setMultiCodeRateEnable(false);
        }
    }

    /**
     * Maps each of the four known VideoQuality values to its display label; any other value, null
     * included, yields the fallback label.
     */
    private String getDesc(VideoQuality curQuality) {
        if (curQuality == VideoQuality.HD) {
            return "高清";
        } else if (curQuality == VideoQuality.Standard) {
            return "流畅";
        } else if (curQuality == VideoQuality.Super) {
            return "超清";
        } else if (curQuality == VideoQuality.BlueRay) {
            return "蓝光";
        }
        return "未知";
    }

    /**
     * 无上行流隐藏线路码率
     */
    @BusEvent(sync = true)
    public void onNoVideoStreamEvent(NoVideoStreamEvent event) {
        MLog.info(TAG, "onNoVideoStreamEvent: hide quality lines ui");
        if (mCurrentStreamAndRate != null) {
            // This only hides the label; a later quality callback that reaches initStreamAndRate
            // can show it again.
            mCurrentStreamAndRate.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 视频音频模式不需要显示此界面
     *
     * @param event 事件
     */
    @BusEvent
    public void onVideoAudioModeSwitch(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs event) {
        MLog.info(TAG, "onVideoAudioModeSwitch called with: event = [" + event + "]");
        // The stored flag is what initStreamAndRate later checks before showing the label.
        mIsVideoEnable = event.isVideoEnable;
        setMultiCodeRateEnable(mIsVideoEnable);
    }

    @Override
    public void onUpdateAvaliableVideoQualities(List<AudienceVideoQuality> videoQualities) {
        MLog.info(TAG, "[onUpdateAvaliableVideoQualities] videoQualities=" + videoQualities);
        // The argument is only logged; initStreamAndRate re-reads the qualities and line from the
        // manager.
        initStreamAndRate();
    }

    @Override
    public void onUpdateStreamLineInfo(Map<Integer, List<AudienceVideoQuality>> lineQuality) {
        MLog.info(TAG, "[onUpdateStreamLineInfo] curLineQuality=" + lineQuality);
        // As above, the map is only logged and the label is rebuilt from the manager's state.
        initStreamAndRate();
    }

    @Override
    public void onUpdateCurStreamLine(Integer curLine, AudienceVideoQuality curVideoQuality) {
        MLog.info(TAG, "[onUpdateCurStreamLine],curLine=%d, curVideoQuality=%s", curLine, curVideoQuality);
        // This value survives only if initStreamAndRate returns before its own assignment, that is
        // on a null or empty list or a negative line.
        mCurrentLine = curLine;
        initStreamAndRate();
    }

    /**
     * Collapses the slide functions panel, then shows a new popup through the activity's support
     * fragment manager. The cast requires getActivity to return a FragmentActivity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MLog.info(TAG, "StreamLineCodeRatePopupComponent create");
            ICoreManagerBase.getCore(IBasicFunctionCore.class).hideSlideFunctionsComponent();
            StreamLineCodeRatePopupComponent streamPopup = new StreamLineCodeRatePopupComponent();
            FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            streamPopup.show(fm, "StreamLineCodeRatePopupComponent");
            MLog.info(TAG, "StreamLineCodeRatePopupComponent after show()");
        }
    };

    @Override
    public void onCurrentLineBroken(int brokenLine) {
        notifyLineBroken();
    }

    private void notifyLineBroken() {
        if (mLineBrokenCallback != null) {
            mLineBrokenCallback.onCurrentLineBroken();
        }
    }

    /**
     * True while video mode is on. It is set by the constructor, by a channel leave and by both
     * mode-switch handlers, and read by initStreamAndRate.
     */
    private boolean mIsVideoEnable = true;

    @BusEvent
    public void onMediaVideoBasicStopFlagSwitch(IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs busEventArgs) {
        // A stop flag of true means video is stopped, so the enable flag is its negation.
        mIsVideoEnable = !busEventArgs.getStopFlag();
        MLog.info(TAG, "[onMediaVideoBasicStopFlagSwitch] mIsVidoEnable = " + mIsVideoEnable);
        setMultiCodeRateEnable(mIsVideoEnable);
    }

    /**
     * false hides the label. true shows it and then calls initStreamAndRate, which may hide it
     * again for no-live, no qualities or a negative line. Nothing happens before setComponentView.
     */
    private void setMultiCodeRateEnable(boolean enable) {
        MLog.info(TAG, "setMultiCodeRateEnable : " + enable);
        if (mCurrentStreamAndRate != null) {
            if (!enable) {
                mCurrentStreamAndRate.setVisibility(View.INVISIBLE);
            } else {
                mCurrentStreamAndRate.setVisibility(View.VISIBLE);
                //视频模式切到音频模式需要隐藏线路和码率显示UI，切到视频模式需要显示线路码率。
                initStreamAndRate();
            }
        }
    }

    /**
     * Receives a notice whenever StreamLineManager reports the current line as broken.
     */
    public interface LineBrokenCallback {
        void onCurrentLineBroken();
    }

    private EventBinder mStreamLineCodeRateModuleSniperEventBinder;

    /**
     * The binder is created lazily and reused on later calls; its own invoke flag keeps repeated
     * binds from registering twice.
     */
    @Override
    public void onEventBind() {
        if (mStreamLineCodeRateModuleSniperEventBinder == null) {
            mStreamLineCodeRateModuleSniperEventBinder = new StreamLineCodeRateModule$$EventBinder();
        }
        mStreamLineCodeRateModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mStreamLineCodeRateModuleSniperEventBinder != null) {
            mStreamLineCodeRateModuleSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void destroy() {
        MLog.info(TAG, "StreamLineCodeRateModul destroy()");
        super.destroy();
        // Removes the two listeners added in setComponentView, so the managers stop calling back
        // into this module.
        AudienceVideoQualityManager.getInstance().removeVideoQualityChangeListener(this);
        StreamLineManager.getInstance().removeLineBrokenListener(this);
    }
}
