/*
 * Lays out an AudienceVideoView when the video size or screen orientation changes, or when a
 * refresh is requested. Construction registers the controller with the shared size-change handler,
 * and release removes it again. Each trigger refreshes the stored VideoSizeInfo with the stream
 * count, the orientation flag and the sizes from AudienceVideoViewSize. It then walks the injected
 * parser list in order, and the first parser whose intercept accepts the info computes the view
 * rectangle, the scale mode and the per-mic sites. The sites are pushed into the video cores and
 * posted on RxBus as a MediaVideoViewSiteChangeEvent.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.unionyy.mobile.spdt.Spdt;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.video.AudienceVideoViewSize;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.ylink.TemplateSelector;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yyproto.utils.FP;

import java.util.List;

/**
 * 新模版框架视频布局控制器，该控制器会监听视频大小变化事件（{@link VideoSizeChangeListener#onVideoSizeChanged}），
 * 并决定采用哪个模版进行视图布局
 *
 */
public class VideoLayoutController implements VideoSizeChangeListener {

    private static final String TAG = "VideoLayoutController";

    /**
     * 由外部传入
     */
    private Context mContext;
    /**
     * The view whose margins, size, visibility and scale mode are rewritten on every layout pass;
     * it also supplies mContext.
     */
    private AudienceVideoView mAudienceVideoView;
    /**
     * 所有布局解析器
     */
    private List<AbsVideoLayoutParser> mLayoutParsers;
    /**
     * 记录当前屏幕方向
     */
    private int mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * 记录当前的视频大小信息
     */
    private VideoSizeInfo mCurrentVideoSizeInfo;

    /**
     * Obtained through Spdt; getWindowHeightIncludeBars hands it the size info so it can fill in
     * window dimensions before parsers see it.
     */
    public AudienceVideoViewSize audienceVideoViewSize = Spdt.of(AudienceVideoViewSize.class);

    /**
     * The view must be non-null because the context is read from it. The parser list is kept by
     * reference, and its order decides priority. Registration happens inside this constructor, so
     * a size event may arrive as soon as it returns.
     */
    public VideoLayoutController(AudienceVideoView AudienceVideoView,
                                 List<AbsVideoLayoutParser> mLayoutParsers) {
        this.mContext = AudienceVideoView.getContext();
        this.mAudienceVideoView = AudienceVideoView;
        this.mLayoutParsers = mLayoutParsers;
        init();
    }

    private void init() {
        MLog.info(TAG, "init called");
        // The orientation is read before the listener is registered, so a size event arriving at
        // once uses the real orientation instead of the portrait default.
        initOrientation();
        AudienceVideoSizeChangeEventHandler.getInstance().addListener(this);
    }

    private void initOrientation() {
        // 通过Resources初始化
        int initOrientation = mContext.getResources().getConfiguration().orientation;
        MLog.info(TAG, "initOrientation called: %d", initOrientation);
        mCurrentOrientation = initOrientation;
    }

    /**
     * Undoes the addListener call made in init, so the handler stops holding and notifying this
     * controller.
     */
    public void release() {
        MLog.info(TAG, "release called");
        AudienceVideoSizeChangeEventHandler.getInstance().removeListener(this);
    }

    /**
     * 横竖屏切换后会调用该函数
     *
     * @param orientation activity的新方向，目前只接受两种方向
     */
    public void switchOrientation(int orientation) {
        // Before any size event, the orientation is only remembered, and without the
        // portrait/landscape check below. The next onVideoSizeChanged applies it through
        // updateVideoSizeInfo(mCurrentOrientation).
        if (mCurrentVideoSizeInfo == null) {
            MLog.error(TAG, "switchOrientation, video size info is null, orientation: %d", orientation);
            mCurrentOrientation = orientation;
            return;
        }

        if (orientation != Configuration.ORIENTATION_PORTRAIT &&
                orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Whether this throws or only logs is up to ExceptionUtil; if it returns, the stored
            // orientation and the layout stay unchanged.
            ExceptionUtil.throwOrWriteLog(TAG, "invalid orientation: " + orientation);
            return;
        }
        MLog.info(TAG, "switchOrientation called with: orientation = [" + orientation + "]");
        // Must run before the parser search, because intercept reads isVerticalOrientation; for
        // example, landscape sets it false, which lets HorizontalFullParser match.
        updateVideoSizeInfo(orientation);
        findParserAndUpdateLayout(mCurrentVideoSizeInfo);
    }

    /**
     * 当某些原因导致的布局更新，调用该函数
     */
    public void refreshLayout() {
        if (mCurrentVideoSizeInfo == null) {
            MLog.error(TAG, "refreshLayout, video size info is null");
            return;
        }
        MLog.info(TAG, "refreshLayout called");
        // Reuses the stored info without calling updateVideoSizeInfo, so the stream count and
        // sizes stay as they were after the last size or orientation change.
        findParserAndUpdateLayout(mCurrentVideoSizeInfo);
    }

    /**
     * 视频大小变化时更新布局，启动Activity过程中忽略
     *
     * @param info 尺寸大小信息
     */
    @Override
    public void onVideoSizeChanged(VideoSizeInfo info) {
        // While an activity start is pending, the event is dropped entirely and
        // mCurrentVideoSizeInfo is not replaced, so a later refresh or orientation switch works on
        // the previous info.
        if (TemplateSelector.getInstance().isStartActivityPending()) {
            MLog.warn(TAG, "onVideoSizeChanged, start activity is pending, ignore video size change: %s", info);
            return;
        }
        // The caller's object is kept and then mutated in place by updateVideoSizeInfo, so its
        // videoCount and orientation flag change too.
        mCurrentVideoSizeInfo = info;
        updateVideoSizeInfo(mCurrentOrientation);
        MLog.info(TAG, "onVideoSizeChanged called with: info = [" + info + "]");
        findParserAndUpdateLayout(mCurrentVideoSizeInfo);
    }

    /**
     * 寻找适合的布局模版，并对视频宽度进行重设。
     *
     * @param sizeInfo {@link VideoSizeInfo}
     */
    private void findParserAndUpdateLayout(final VideoSizeInfo sizeInfo) {
        MLog.info(TAG, "findParserAndUpdateLayout called with: sizeInfo = [" + sizeInfo + "]");
        boolean parserNoFound = true;
        // The first matching parser wins and the loop breaks, so at most one parser is applied per
        // call and the list order sets priority.
        for (AbsVideoLayoutParser layoutParser : mLayoutParsers) {
            if (layoutParser.intercept(sizeInfo)) {
                MLog.info(TAG, "findParserAndUpdateLayout, parser: =========%s=========", layoutParser.getLogTag());
                VideoRect videoRect = layoutParser.calculateVideoViewRect(mContext, sizeInfo);
                // The view rectangle is applied before the sites are computed and published.
                innerUpdateVideoLayoutParams(videoRect, mAudienceVideoView);
                List<MediaVideoViewSite> mediaVideoViewSites =
                        layoutParser.calculateMediaVideoViewSiteCompat(mContext, sizeInfo);
                updateVideoViewSite(mediaVideoViewSites);
                parserNoFound = false;
                break;
            }
        }
        // With no match, the view keeps its previous params and no site event is posted.
        if(parserNoFound) {
            MLog.error(TAG, "findParserAndUpdateLayout, parser not found, video layout might not display right!!!!");
        }
    }

    private void updateVideoViewSite(List<MediaVideoViewSite> sites) {
        MLog.info(TAG, "updateVideoViewSite called with: sites = [" + sites + "]");

        // The event is posted even when the list has fewer than two entries; missing site fields
        // keep their defaults.
        MediaVideoViewSiteChangeEvent event = new MediaVideoViewSiteChangeEvent();
        // Index 0 is treated as the main mic site and index 1 as the auxiliary one; any further
        // entries are ignored.
        if(FP.size(sites) > 0) {
            event.firstMicVideoViewSite = sites.get(0);
            MediaVideoViewSite videoViewFrame = sites.get(0);
            ICoreManagerBase.getCore(IMediaVideoBasicCore.class)
                    .setFirstVideoViewFrame(videoViewFrame);
        }
        if(FP.size(sites) > 1) {
            event.secondMicVideoViewSite = sites.get(1);
            MediaVideoViewSite auxiliaryVideoViewFrame = sites.get(1);
            ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class)
                    .setAuxiliaryVideoViewFrame(auxiliaryVideoViewFrame);
        }
        RxBus.getDefault().post(event);
    }

    /**
     * 更新{@link VideoSizeInfo}的值
     *
     * @param orientation 目前只支持两种方向，横向和竖向
     */
    private void updateVideoSizeInfo(int orientation) {
        MLog.info(TAG, "updateVideoSizeInfo called before: %s, orientation: %d", mCurrentVideoSizeInfo, orientation);
        mCurrentOrientation = orientation;
        // The stream count always comes from VideoStreamCompat, replacing whatever the incoming
        // event carried.
        mCurrentVideoSizeInfo.videoCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        // Any value other than portrait yields false, including a value stored by the early-return
        // path of switchOrientation.
        mCurrentVideoSizeInfo.isVerticalOrientation = orientation == Configuration.ORIENTATION_PORTRAIT;
        getWindowHeightIncludeBars(mCurrentVideoSizeInfo);
        MLog.info(TAG, "updateVideoSizeInfo called after: %s", mCurrentVideoSizeInfo);
    }

    /**
     * 获得包括虚拟按键高度的尺寸，需要修改sizeInfo
     *
     * @param sizeInfo {@link VideoSizeInfo}
     */
    private void getWindowHeightIncludeBars(VideoSizeInfo sizeInfo) {
        // Works by mutating sizeInfo in place; nothing is returned.
        audienceVideoViewSize.updateVideoInfoSize(sizeInfo,mContext);
    }

    /**
     * 按计算出的位置和尺寸设置视频视图的布局参数与缩放模式
     */
    private void innerUpdateVideoLayoutParams(VideoRect videoRect, AudienceVideoView videoView) {
        ViewGroup.LayoutParams videoViewLayoutParams0 = videoView.getLayoutParams();
        ViewGroup.MarginLayoutParams videoViewLayoutParams;
        // Existing margin params are reused so their other fields survive; otherwise a
        // MarginLayoutParams is built from the current params before margins are set.
        if (videoViewLayoutParams0 instanceof ViewGroup.MarginLayoutParams) {
            videoViewLayoutParams = (ViewGroup.MarginLayoutParams) videoViewLayoutParams0;
        } else {
            videoViewLayoutParams = new ViewGroup.MarginLayoutParams(videoViewLayoutParams0);
        }
        videoViewLayoutParams.leftMargin = videoRect.left;
        videoViewLayoutParams.topMargin = videoRect.top;
        videoViewLayoutParams.width = videoRect.width;
        videoViewLayoutParams.height = videoRect.height;
        // The view is made visible on every layout pass, whatever its earlier state.
        videoView.setVisibility(View.VISIBLE);
        videoView.setLayoutParams(videoViewLayoutParams);
        videoView.setScaleMode(videoRect.videoScaleMode);
        MLog.info(TAG, "innerUpdateLayoutParams called with: videoRect: %s, videoViewLayoutParams = ["
                + layoutParamsToString(videoViewLayoutParams) + "]", videoRect);

    }

    /**
     * Formats only the four fields this class writes, for the log line above.
     */
    private String layoutParamsToString(ViewGroup.MarginLayoutParams params) {
        return "leftMargin=" + params.leftMargin +
                ", topMargin=" + params.topMargin +
                ", width=" + params.width +
                ", height=" + params.height +
                "";
    }
}
