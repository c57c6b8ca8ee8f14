/*
 * Places the first-mic and second-mic audience video views by choosing a layout parser for each
 * mic's cached size info. Size changes come in through the VideoSizeChangeListener callback,
 * orientation changes through switchOrientation, and stream-count drops through a bus event. Each
 * of these paths ends in refreshLayout. refreshLayout clears mics that have no stream, updates the
 * video counts, takes a rect and a site from the first parser that intercepts, applies the rect as
 * view margins and size, and then publishes the sites to the cores and to RxBus. The constructor
 * registers both the size listener and the bus binding, and release() undoes both.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.util.List;

/**
 * 适配非混排布局的视频流布局，业务层根据麦位区分视频，根据不同布局更新RxBus事件
 */
public class NonMixVideoLayoutController implements VideoSizeChangeListener, EventCompat {

    private static final String TAG = "NonMixVideoLayoutController";

    private Context mContext;
    private AudienceVideoView mFirstVideoView;
    private AudienceVideoView mSecondVideoView;
    /**
     * Parsers are checked in list order, and the first whose intercept accepts an info is used, so
     * the order sets priority.
     */
    private List<AbsVideoLayoutParser> mLayoutParsers;

    /**
     * Latest size info for each mic, filed by micNo 0 or 1. A field is set to null when that mic's
     * stream uid is not positive, and a null field skips layout for its view.
     */
    private VideoSizeInfo mFirstMicVideoSizeInfo;
    private VideoSizeInfo mSecondMicVideoSizeInfo;

    private int mCurrentOrientation ;
    /**
     * Previous stream-list size, compared with incoming events to tell a removal from an addition.
     */
    private int mVideoStreamCount;

    private EventBinder mNonMixVideoLayoutControllerSniperEventBinder;

    public NonMixVideoLayoutController(
            int currentOrientation,
            AudienceVideoView firstVideoView,
            AudienceVideoView secondVideoView,
            List<AbsVideoLayoutParser> layoutParsers) {
        MLog.info(TAG, "NonMixVideoLayoutController constructor called with: currentOrientation = [" + currentOrientation + "]");
        mCurrentOrientation = currentOrientation;
        // Taken from the live stream list so that the first count event is compared against a real
        // baseline rather than zero.
        mVideoStreamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        mFirstVideoView = firstVideoView;
        mSecondVideoView = secondVideoView;
        // The context comes from the first view, so firstVideoView must be non-null.
        mContext = mFirstVideoView.getContext();
        mLayoutParsers = layoutParsers;

        // Both registrations happen here. release() is the matching teardown for both.
        AudienceVideoSizeChangeEventHandler.getInstance().addListener(this);
        onEventBind();
    }

    public void switchOrientation(int orientation) {
        MLog.info(TAG, "switchOrientation called with: orientation = [" + orientation + "]");
        requireValidOrientation(orientation);
        mCurrentOrientation = orientation;
        // Re-stamps both cached infos with the new orientation and the screen size. Null infos are
        // skipped inside updateVideoSizeInfo.
        updateVideoSizeInfo(mFirstMicVideoSizeInfo, mCurrentOrientation);
        updateVideoSizeInfo(mSecondMicVideoSizeInfo, mCurrentOrientation);

        refreshLayout();
    }

    @Override
    public void onVideoSizeChanged(VideoSizeInfo info) {
        MLog.info(TAG, "onVideoSizeChanged called with: info = [" + info + "]");
        // Files the info under its micNo, replacing that mic's cached info, and stamps it with the
        // current orientation and screen size before the relayout.
        updateVideoSizeInfo(info, mCurrentOrientation);

        refreshLayout();

    }

    /**
     * 视频流数量减少时刷新布局
     */
    @BusEvent
    public void onVideoStreamCountChange(VideoStreamListSizeChangeEvent event) {

        int preCount = mVideoStreamCount;
        mVideoStreamCount = event.videoStreamListSize;
        // Only a decrease triggers a relayout. For example, going from 2 to 1 refreshes, while
        // going from 1 to 2 only records the new count.
        boolean isStreamRemove = mVideoStreamCount < preCount;
        MLog.info(TAG, "onVideoStreamCountChange called with: event = [" + event + "], isStreamRemove: %b", isStreamRemove);

        if (isStreamRemove) {
            refreshLayout();
        }
    }

    public void release() {
        AudienceVideoSizeChangeEventHandler.getInstance().removeListener(this);
        onEventUnBind();
    }

    /**
     * 根据Collection的检查规则对每个Parser检查
     *
     * @param info 视频宽高信息 {@link VideoSizeInfo}
     * @return 视频layout信息
     */
    @NonNull
    private LayoutInfo findParser(VideoSizeInfo info) {

        // An empty result, with both fields null, makes refreshLayout leave this view untouched
        // and publish no site for this mic. The same happens when no parser matches.
        LayoutInfo layoutInfo = new LayoutInfo();
        if (info == null) {
            return layoutInfo;
        }

        AbsVideoLayoutParser interceptedParser = null;
        for (AbsVideoLayoutParser layoutParser : mLayoutParsers) {
            if (layoutParser.intercept(info)) {
                interceptedParser = layoutParser;
                break;
            }
        }

        if (interceptedParser != null) {
            MLog.info(TAG, "findParser success, parser: ======%s======, info = [" + info + "]", interceptedParser.getLogTag());
            VideoRect rect = interceptedParser.calculateVideoViewRect(mContext, info);
            List<MediaVideoViewSite> sites = interceptedParser.calculateMediaVideoViewSiteCompat(mContext, info);

            layoutInfo.videoRect = rect;
            // Only the first computed site is used. An empty list leaves viewSite null.
            layoutInfo.viewSite = sites.size() > 0 ? sites.get(0) : null;
        } else {
            MLog.error(TAG, "=Bug=findParser, parser not found, video layout might not display right!!!!, sizeInfo: %s", info);
        }

        return layoutInfo;
    }

    private void requireValidOrientation(int  orientation) {
        if (orientation != Configuration.ORIENTATION_LANDSCAPE && orientation != Configuration.ORIENTATION_PORTRAIT) {
            ExceptionUtil.throwOrWriteLog(TAG, "invalid orientation: " + orientation);
        }
    }
    private void updateVideoSizeInfo( VideoSizeInfo videoSizeInfo, int orientation) {

        if (videoSizeInfo == null) {
            return;
        }
        // A micNo other than 0 or 1 is logged, and the info is still stamped below but is not
        // cached.
        if (videoSizeInfo.micNo == 0) {
            mFirstMicVideoSizeInfo = videoSizeInfo;
        } else if (videoSizeInfo.micNo == 1) {
            mSecondMicVideoSizeInfo = videoSizeInfo;
        } else {
            MLog.error(TAG, "updateVideoSizeInfo, illegal mic no, videoSizeInfo: %s", videoSizeInfo);
        }
        MLog.info(TAG, "updateVideoSizeInfo called before: %s, orientation: %d", videoSizeInfo, orientation);

        // This also overwrites the controller's orientation, so any caller's orientation becomes
        // the current one.
        mCurrentOrientation = orientation;
        // The count comes from the live stream list, not from mVideoStreamCount.
        videoSizeInfo.videoCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        videoSizeInfo.isVerticalOrientation = orientation == Configuration.ORIENTATION_PORTRAIT;
        // The parent size is the full screen size, read on every call, so it follows rotation.
        videoSizeInfo.parentHeight = ResolutionUtils.getScreenHeight(mContext);
        videoSizeInfo.parentWidth = ResolutionUtils.getScreenWidth(mContext);

        MLog.info(TAG, "updateVideoSizeInfo called after: %s", videoSizeInfo);
    }

    /**
     * 视频个数以当前视频流列表数量为准
     */
    private void syncVideoCount() {

        // Infos may have been stamped earlier with an older count. Overwriting both just before
        // parsing gives the parsers the same current count.
        final int streamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        if (mFirstMicVideoSizeInfo != null) {
            mFirstMicVideoSizeInfo.videoCount = streamCount;
        }
        if (mSecondMicVideoSizeInfo != null) {
            mSecondMicVideoSizeInfo.videoCount = streamCount;
        }
    }

    private void refreshLayout() {
        MLog.info(TAG, "refreshLayout called, first mic video size: %s, second mic video size: %s",
                mFirstMicVideoSizeInfo, mSecondMicVideoSizeInfo);

        // The order matters: mics without a stream are cleared first, and then counts are synced,
        // so the parsers see only live mics with the current count.
        refreshVideoSizeInfo();
        syncVideoCount();
        LayoutInfo firstMicLayout = findParser(mFirstMicVideoSizeInfo);
        LayoutInfo secondMicLayout = findParser(mSecondMicVideoSizeInfo);

        // A null rect leaves that view's previous layout params and visibility as they were.
        this.innerUpdateVideoLayoutParams(firstMicLayout.videoRect, mFirstVideoView);
        this.innerUpdateVideoLayoutParams(secondMicLayout.videoRect, mSecondVideoView);
        updateVideoViewSite(firstMicLayout, secondMicLayout);
    }

    private void refreshVideoSizeInfo() {
        long firstMicUid = VideoStreamCompat.getInstance().getFirstVideoStreamUid();
        long secondMicUid = VideoStreamCompat.getInstance().getSecondVideoStreamUid();
        MLog.info(TAG, "refreshVideoSizeInfo called, firstMicUid: %d, secondMicUid: %d", firstMicUid, secondMicUid);

        // A uid of zero or less is treated as no stream on that mic, which drops its cached info
        // until a new size change arrives.
        if (firstMicUid <= 0) {
            mFirstMicVideoSizeInfo = null;
        }
        if (secondMicUid <= 0) {
            mSecondMicVideoSizeInfo = null;
        }
    }


    /**
     * 更新视频位置并发送位置变化事件
     */
    private void updateVideoViewSite(LayoutInfo firstLayout, LayoutInfo secondLayout) {

        MLog.info(TAG, "updateVideoViewSite called with: firstLayout = [" + firstLayout
                + "], secondLayout = [" + secondLayout + "]");

        // The event is posted even when both sites are null. Fields for missing sites are simply
        // not set here.
        MediaVideoViewSiteChangeEvent siteChangeEvent = new MediaVideoViewSiteChangeEvent();
        MediaVideoViewSite firstSite = firstLayout.viewSite;
        MediaVideoViewSite secondSite = secondLayout.viewSite;

        if (firstSite != null) {
            siteChangeEvent.firstMicVideoViewSite = firstSite;
            // The first mic's site goes to the basic video core and the second mic's site to the
            // auxiliary core, in addition to the bus event.
            ICoreManagerBase.getCore(IMediaVideoBasicCore.class).setFirstVideoViewFrame(firstSite);
        }
        if (secondSite != null) {
            siteChangeEvent.secondMicVideoViewSite = secondSite;
            ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class).setAuxiliaryVideoViewFrame(secondSite);
        }
        RxBus.getDefault().post(siteChangeEvent);
    }


    private void innerUpdateVideoLayoutParams(VideoRect videoRect, AudienceVideoView videoView) {

        if (videoRect == null) {
            return;
        }

        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        ViewGroup.MarginLayoutParams videoViewLayoutParams;

        // Existing margin params are reused. Otherwise the plain params are wrapped, and Android's
        // copy constructor carries over their width and height so that margins can be set.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            videoViewLayoutParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            videoViewLayoutParams = new ViewGroup.MarginLayoutParams(params);
        }

        videoViewLayoutParams.leftMargin = videoRect.left;
        videoViewLayoutParams.topMargin = videoRect.top;
        videoViewLayoutParams.width = videoRect.width;
        videoViewLayoutParams.height = videoRect.height;
        // The view is made visible whenever a rect exists. Nothing in this controller hides a
        // view.
        videoView.setVisibility(View.VISIBLE);
        videoView.setLayoutParams(videoViewLayoutParams);
        videoView.setScaleMode(videoRect.videoScaleMode);

        MLog.info(TAG, "innerUpdateLayoutParams called with: videoViewLayoutParams = [" + videoRect + "]");
    }


    @Override
    public void onEventBind() {
        // The binder is created once and reused across bind and unbind cycles.
        if (mNonMixVideoLayoutControllerSniperEventBinder == null) {
            mNonMixVideoLayoutControllerSniperEventBinder = new NonMixVideoLayoutController$$EventBinder();
        }

        mNonMixVideoLayoutControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Does nothing if onEventBind never ran.
        if (mNonMixVideoLayoutControllerSniperEventBinder != null) {
            mNonMixVideoLayoutControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Result of findParser for one mic. Both fields are null when there is no info or no parser
     * matched.
     */
    private static class LayoutInfo {
        VideoRect videoRect;
        MediaVideoViewSite viewSite;

        @Override
        public String toString() {
            return "LayoutInfo{" +
                    "videoRect=" + videoRect +
                    ", viewSite=" + viewSite +
                    '}';
        }
    }

}
