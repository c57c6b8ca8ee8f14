/*
 * Builds and positions a marquee banner inside a full-size RelativeLayout that the constructor
 * adds to a parent view, and can also play an SVGA dress-up animation over that banner. Callers
 * pick a style method (noble, normal, PaoSao, contribution or channel PK). The first such call
 * builds the marquee view; each call then sets the icon, background, size and text, and lets
 * showView decide visibility. Layout is recomputed by onOrientationChanges, which the PK,
 * basketball and offset handlers also call. That method reads the room type, the first video frame
 * and the PK and basketball flags shared across methods. Bus events arrive through the event
 * binder, and onDestroy stops animations and clears the flags.
 */
package com.yy.mobile.ui.marquee;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.ISongChooseClient_onSongChooseSeatInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.startask.TaskChannelMessage;
import com.yy.mobile.ui.startask.TaskCommon;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.ui.utils.TextLengthUtils;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import java.util.Map;

public class MarqueeController implements EventCompat {

    private static final String TAG = "MarqueeController";

    private MarqueeViewImpl marqueeView;
    /**
     * Set in startSvgaAnim and cleared when the animation finishes, fails to load, the channel
     * switches or the view hides; stopAnimation is called only while it is true.
     */
    private boolean animationRun = false;
    Context mContext;
    private LiveRoomType mLiveRoomType;
    View rootView;
    public static final int MARQUEE_SEAT_HEIGHT = 42;
    public static final int PUCLIC_CHAT_DEFAULT_HEIG = 175; //弹幕的高度
    /**
     * Right-side reserve in dp, subtracted from the screen width to get the portrait maximum
     * marquee width.
     */
    public static final float MAX_WIDTH_MARGIN_RIGHT = 60f;
    /**
     * Sized 310 x 90 dp using the application context; one instance is reused and its margins and
     * rules are rewritten by every setDressupPosition call.
     */
    private RelativeLayout.LayoutParams dressupLp = new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(310, BasicConfig.getInstance().getAppContext()), (int) ResolutionUtils.convertDpToPixel(90, BasicConfig.getInstance().getAppContext()));
    public static final float HIGHER_OFFSET_PUBLIC_CHAT = 7f; //弹幕的随着高度变化的效果
    public static final float INTERACTIVE_ECPAND_HEIGHT = 45;

    /**
     * Landscape right-side reserve, 282 dp in total, subtracted together with the left margin to
     * get the landscape maximum width.
     */
    public static final float MAX_LANDSCAPE_WIDTH_MARGIN_RIGHT = 60f + 25f + 105f + 92f;
    public static final float LANDSCAPE_MARGIN_LEFT_OTHERLIVE = 60f;
    public static final float LANDSCAPE_MARGIN_BOTTOM_OTHERLIVE = 55f;
    public static final float LANDSCAPE_MARGIN_LEFT_ILIVE = 0f;
    public static final float LANDSCAPE_MARGIN_BOTTOM_ILIVE = 150f;
    /**
     * Extra dp added below the video in measureDefaultTop while a PK runs: 4 dp normally, 49 dp in
     * MVP mode.
     */
    public static final float HEIGHT_PK_SHOWN_OFFSET = 4f;
    public static final float HEIGHT_PK_MVP_SHOWN_OFFSET = 49f;

    /**
     * Basketball offset in dp; measureDefaultTop uses 24 dp when a video frame is known and 21 dp
     * when the video core is absent.
     */
    public static final float HEIGHT_BASKETBALL_PK_SHOWN_OFFSET = 24f;

    /**
     * Background height for consume levels above 3, whose background is a picture.
     */
    private int mBgHeightByPic = (int) ResolutionUtils.convertDpToPixel(38f, BasicConfig.getInstance().getAppContext());

    /**
     * Background height for the other backgrounds; both shared layout-param objects start at this
     * height.
     */
    private int mBgHegithByXml = (int) ResolutionUtils.convertDpToPixel(25f, BasicConfig.getInstance().getAppContext());

    /**
     * Shared layout params, mutated and reapplied on each setMarqueeContent call rather than
     * recreated.
     */
    RelativeLayout.LayoutParams noblelayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mBgHegithByXml);
    RelativeLayout.LayoutParams comsumelayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mBgHegithByXml);
    /**
     * 8 dp top margin applied when the shorter 25 dp background is used.
     */
    private int topBottom = (int) ResolutionUtils.convertDpToPixel(8f, BasicConfig.getInstance().getAppContext());
    private EnterAnimation enterAnimation = new EnterAnimation();

    /**
     * Written only by onOrientationChanges and read by adjectSeatWidth; it stays 0 until the first
     * layout pass.
     */
    private int mMaxSeatWidth = 0;
    private int mMeasureWidth = 0;

    /**
     * Checked by setMarqueePosition and setDressupPosition to move the banner from bottom
     * anchoring to top anchoring under the video.
     */
    private boolean mIsChannelPKStart;
    private boolean mIsHappyBasketballStart;

    private EventBinder mMarqueeControllerSniperEventBinder;
    private SVGAImageView svgaImageView;

    /**
     * Creates the generated binder once and reuses it on later bind calls.
     */
    @Override
    public void onEventBind() {

        if (mMarqueeControllerSniperEventBinder == null) {
            mMarqueeControllerSniperEventBinder = new MarqueeController$$EventBinder();
        }
        mMarqueeControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {

        // Unbinding is skipped when bind never ran.
        if (mMarqueeControllerSniperEventBinder != null) {
            mMarqueeControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * 直播间类型
     */
    public static enum LiveRoomType {

        /**
         * 普通直播间
         */
        ILIVE,
        /**
         * 互动直播间
         */
        OTHERLIVE,

        /**
         * 回放
         */
        RELPY
    }

    /**
     * Offset in dp for the current orientation, taken from enterLayoutOffsetPt on each
     * onOrientationChanges call.
     */
    private int enterLayoutOffset;
    /**
     * 入口layout位置的偏移量（dp）
     * x:竖屏时的高度偏移
     * y:横屏时的高度偏移
     */
    private Point enterLayoutOffsetPt = new Point(0, 0);

    /**
     * Reads the current PK state so the first layout already accounts for a PK in progress. Only
     * the empty root container is created here; the marquee view is built later by initViews.
     */
    public MarqueeController(Context context, ViewGroup parentView, LiveRoomType liveRoomType) {

        ICoreManagerBase.addClient(this);
        mIsChannelPKStart = CoreFactory.getCore(IPkCore.class).isPkShow();
        mContext = context;
        mLiveRoomType = liveRoomType;
        rootView = new RelativeLayout(context);
        parentView.addView(rootView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MLog.debug(TAG, "onEntertaimentTemplateInit MarqueeController");
    }

    /**
     * Builds the marquee view inside the root container and anchors the dress-up params
     * bottom-left, then lays everything out for the current orientation. Until this runs,
     * onOrientationChanges does nothing and showView and setMarqueeContent have no marquee view to
     * work on.
     */
    private void initViews() {

        marqueeView = new MarqueeViewImpl();
        marqueeView.getMarqueeView(mContext, (ViewGroup) rootView);
        marqueeView.setStyle(1);
        dressupLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dressupLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        onOrientationChanges(isLandScape());
    }

    /**
     * Cached orientation, written only in the OTHERLIVE branch of onOrientationChanges, so for
     * other room types it keeps its initial false.
     */
    private boolean isLandscape = false;

    public void onResume() {

    }

    public void onPause() {

    }


    /**
     * Delivered synchronously; the flag is set first so the re-layout places the banner under the
     * video with the PK offset.
     */
    @BusEvent(sync = true)
    public void onPKStart(IPKClient_onPKStart_EventArgs busEventArgs) {

        mIsChannelPKStart = true;
        onOrientationChanges(isLandScape());
        MLog.debug(TAG, "onPKStart change height");
    }

    @BusEvent(sync = true)
    public void onPKStop(IPKClient_onPKStop_EventArgs busEventArgs) {

        mIsChannelPKStart = false;
        onOrientationChanges(isLandScape());
        MLog.debug(TAG, "onPKStop reset height");

    }

    @BusEvent(sync = true)
    public void onBasketballStateChanged(IMobileLiveClient_onBasketballStateChanged_EventArgs busEventArgs) {

        // Stores the new basketball state before re-laying out, so positions switch between top
        // and bottom anchoring.
        boolean isStart = busEventArgs.getIsStart();
        mIsHappyBasketballStart = isStart;
        MLog.debug(TAG, "is HappyBasketballStart start :" + isStart);
        onOrientationChanges(isLandScape());
        MLog.debug(TAG, "onHappyBasketballStart change or reset height");

    }


    /**
     * Stops the entry animation, releases the marquee view and halts any SVGA playback, then
     * clears both state flags.
     */
    public void onDestroy() {

        ICoreManagerBase.removeClient(this);
        if (enterAnimation != null) {
            enterAnimation.endEnterAnimation();
        }
        if(marqueeView != null){
            marqueeView.onDisponse();
        }
        if(null != svgaImageView) {
            svgaImageView.stopAnimation();
        }
        mIsHappyBasketballStart = false;
        mIsChannelPKStart = false;
    }

    //跑马灯背景宽度超过最大宽度（或未测量）时，限制为最大宽度
    private void adjectSeatWidth() {

        // Nothing is measured until the marquee view has a background layout.
        if (marqueeView.getmMarqueeBgLayout() == null) {
            return;
        }
        mMeasureWidth = marqueeView.getmMarqueeBgLayout().getMeasuredWidth() ;
        // For example, on a 1080 px wide screen at density 3, the portrait maximum is 1080 − 180 =
        // 900 px. A measured width of 950 is clamped to 900, and a width of 0 (not laid out yet)
        // is also set to 900.
        if (mMeasureWidth > mMaxSeatWidth || mMeasureWidth == 0) {
            ViewGroup.LayoutParams lp = marqueeView.getmMarqueeBgLayout().getLayoutParams();
            lp.width = mMaxSeatWidth;
            marqueeView.getmMarqueeBgLayout().setLayoutParams(lp);
            MLog.debug(TAG, "adjectSeatWidth mMeasureWidth: " + mMeasureWidth + " mMaxSeatWidth :" + mMaxSeatWidth);
        }
    }


    /**
     * Returns early until initViews has built the marquee view. Landscape always hides the root
     * container first; the position and maximum width are then chosen per room type, and the width
     * clamp and dress-up position run for every type.
     */
    public void onOrientationChanges(boolean isLandscape) {

        MLog.debug(TAG, "onOrientationChanges isLandscape:" + isLandscape);
        if (marqueeView == null) {
            return;
        }
        if (isLandscape) {
            hideView();
        }

        // x of the offset point applies to portrait and y to landscape, in dp.
        if (isLandscape) {
            enterLayoutOffset = enterLayoutOffsetPt.y;
        } else {
            enterLayoutOffset = enterLayoutOffsetPt.x;
        }
        MLog.info(TAG, "mLiveRoomType = " + mLiveRoomType);
        if (mLiveRoomType == LiveRoomType.OTHERLIVE) {
            this.isLandscape = isLandscape;
            if (!isLandscape) {
                // Portrait placement depends on template, PK and basketball state; see
                // setMarqueePosition.
                setMarqueePosition();
                mMaxSeatWidth = (int) (ResolutionUtils.getScreenWidth(mContext) - ResolutionUtils.convertDpToPixel(MAX_WIDTH_MARGIN_RIGHT, mContext));
            } else {
                //横屏消耗等入口一直在左下角
                mMaxSeatWidth = (int) (ResolutionUtils.getScreenWidth(mContext) - ResolutionUtils.convertDpToPixel(LANDSCAPE_MARGIN_LEFT_OTHERLIVE, mContext) - ResolutionUtils.convertDpToPixel(MAX_LANDSCAPE_WIDTH_MARGIN_RIGHT, mContext));
                // The dp values are added before conversion: an offset of 10 gives 65 dp, which is
                // 195 px at density 3.
                int offsetY = (int) LANDSCAPE_MARGIN_BOTTOM_OTHERLIVE + enterLayoutOffset;
                setMarqueePositionLeftAndBottom((int) ResolutionUtils.convertDpToPixel(LANDSCAPE_MARGIN_LEFT_OTHERLIVE, mContext), (int) ResolutionUtils.convertDpToPixel(offsetY, mContext));
            }
        } else if (mLiveRoomType == LiveRoomType.ILIVE) {
            if (!isLandscape) {
                setMarqueePosition();
                mMaxSeatWidth = (int) (ResolutionUtils.getScreenWidth(mContext) - ResolutionUtils.convertDpToPixel(MAX_WIDTH_MARGIN_RIGHT, mContext));
            } else {
                //横屏消耗等入口一直在左下角
                mMaxSeatWidth = (int) (ResolutionUtils.getScreenWidth(mContext) - ResolutionUtils.convertDpToPixel(LANDSCAPE_MARGIN_LEFT_ILIVE, mContext) - ResolutionUtils.convertDpToPixel(MAX_LANDSCAPE_WIDTH_MARGIN_RIGHT, mContext));
                int offsetY = (int) LANDSCAPE_MARGIN_BOTTOM_OTHERLIVE + enterLayoutOffset;
                setMarqueePositionLeftAndBottom((int) ResolutionUtils.convertDpToPixel(LANDSCAPE_MARGIN_LEFT_ILIVE, mContext), (int) ResolutionUtils.convertDpToPixel(offsetY, mContext));
            }
        }
        // For RELPY rooms only these two steps run, with the previous maximum width.
        adjectSeatWidth();
        setDressupPosition();
    }

    /**
     * Outside game templates, a running PK or basketball match pins the banner by its top edge
     * below the video; otherwise it is pinned by its bottom edge above the public chat. The entry
     * offset is converted with the application context and added in both cases.
     */
    private void setMarqueePosition() {

        //游戏频道入口固定头屏头顶，不随小监等变化.同为高位
        if(!ICoreManagerBase.getChannelLinkCore().isGameTeplate()) {
            if (mIsChannelPKStart || mIsHappyBasketballStart) {
                setMarqueePositonLeftAndTop(0, measureDefaultTop() + (int) ResolutionUtils.convertDpToPixel(enterLayoutOffset, BasicConfig.getInstance().getAppContext()));
            } else {
                setMarqueePositionLeftAndBottom(0, measureDefaultBottom() + (int) ResolutionUtils.convertDpToPixel(enterLayoutOffset, BasicConfig.getInstance().getAppContext()));
            }
        }else{
                // measureGameTemplateTop returns 0, so in game templates the top margin is only
                // the converted entry offset.
                setMarqueePositonLeftAndTop(0,  measureGameTemplateTop() + (int) ResolutionUtils.convertDpToPixel(enterLayoutOffset, BasicConfig.getInstance().getAppContext()));
        }
    }

    /**
     * Replaces the root layout params with fresh wrap-content params on the left, using the given
     * pixel margins.
     */
    private void setMarqueePositonLeftAndTop(int left, int top) {

        if (marqueeView.getmMarqueeRootLayout() != null) {
            RelativeLayout.LayoutParams lpRoot = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpRoot.addRule(RelativeLayout.ALIGN_TOP);
            lpRoot.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lpRoot.leftMargin = left;
            lpRoot.topMargin = top;
            marqueeView.getmMarqueeRootLayout().setLayoutParams(lpRoot);
        }
    }

    /**
     * When the bottom margin is smaller than the root layout's measured height, the layout is made
     * invisible and its params are left unchanged. For example, a bottom of 60 px with a measured
     * height of 75 px hides it. Before the first measure the height is 0, so no bottom margin of 0
     * or more hides it.
     */
    private void setMarqueePositionLeftAndBottom(int left, int bottom) {

        if (marqueeView.getmMarqueeRootLayout() != null) {
            if (bottom < marqueeView.getmMarqueeRootLayout().getMeasuredHeight()) {
                marqueeView.getmMarqueeRootLayout().setVisibility(View.INVISIBLE);
                return;
            }
            RelativeLayout.LayoutParams lpRoot = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpRoot.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lpRoot.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lpRoot.leftMargin = left;
            lpRoot.bottomMargin = bottom;
            marqueeView.getmMarqueeRootLayout().setLayoutParams(lpRoot);
        }
    }

    private int measureDefaultTop() {

        MLog.debug(TAG, "measureDefaultTop");
        // Fallback when no video frame applies: with a 1080 px screen width at density 3, 810 −
        // 228 + 6 + 468 = 1056 px.
        int top = ResolutionUtils.getScreenWidth(mContext) * 3 / 4 - ScreenUtil.getInstance().dip2px(76) + 6 + ScreenUtil.getInstance().dip2px(156);
        if (ICoreManagerBase.getCore(IMediaVideoBasicCore.class) != null) {
            MediaVideoViewSite viewSite = ICoreManagerBase.getCore(IMediaVideoBasicCore.class).getFirstVideoViewFrame();
            MLog.debug(TAG, "got viewSite :" + viewSite.toString());
            // Style 1 frames place the top at the video's bottom edge, y + height, when the height
            // is positive. Other styles keep the fallback value and get no PK or basketball
            // offset.
            if (viewSite.getStyle() == 1) {
                int y = viewSite.getViewY();
                int videoHeight = viewSite.getVideoHeight();
                if (videoHeight > 0) {
                    top = y + videoHeight;
                }
                // PK takes precedence, so the basketball offset is added only when no PK is
                // running.
                if (mIsChannelPKStart) {
                    if (ICoreManagerBase.getCore(IPkCore.class).isMvpMode()) {
                        top = (int) (top + ResolutionUtils.convertDpToPixel(HEIGHT_PK_MVP_SHOWN_OFFSET, mContext));
                    } else {
                        top = (int) (top + ResolutionUtils.convertDpToPixel(HEIGHT_PK_SHOWN_OFFSET, mContext));
                    }
                } else if (mIsHappyBasketballStart) {
                    top = (int) (top + ResolutionUtils.convertDpToPixel(HEIGHT_BASKETBALL_PK_SHOWN_OFFSET, mContext));
                }
            }
        }else if (mIsHappyBasketballStart) {
            // Without a video core, the basketball offset is 3 dp smaller than the one used below
            // a video frame.
            top = (int) (top + ResolutionUtils.convertDpToPixel(HEIGHT_BASKETBALL_PK_SHOWN_OFFSET-3, mContext));
        }
        MLog.debug(TAG, "measure top :" + top);
        return top;
    }

    /**
     * Media width is the screen width minus 30 dp, halved with integer division, scaled by 15/17,
     * and then 293 dp is added. At 1080 px and density 3: 990 / 2 = 495, then 495 × 15/17 ≈ 436.8,
     * plus 879 gives 1315 after truncation.
     */
    private int measureArenaTop() {

        int top = 0;
        int screenWidth = ResolutionUtils.getScreenWidth(mContext);
        int mideoSpace = DimenConverter.dip2px(mContext, 30);
        int mediaWidth = screenWidth - mideoSpace;
        float scale = (float) 15 / 17; //竞技游戏视频比例
        top = (int) (mediaWidth / 2 * scale + DimenConverter.dip2px(mContext, 293));
        return top;
    }

    //游戏模板顶部显示
    private int measureGameTemplateTop() {

        // A constant 0, so game-template placement depends only on the entry offset.
        int top = 0;

        return top;
    }

    private int measureDefaultBottom() {

        int bottom = 0;
        int publicScreenBottom = 0;
        // A 220 dp default is used for ILIVE rooms, when the video core is absent, for style 0
        // frames, and when the frame reports no height.
        publicScreenBottom = (int) ResolutionUtils.convertDpToPixel(220, mContext);
        MLog.debug(TAG, "normal publicScreenBottom" + publicScreenBottom);
        if(ICoreManagerBase.getCore(IMediaVideoBasicCore.class) != null && mLiveRoomType != LiveRoomType.ILIVE){
            MediaVideoViewSite viewSite = ICoreManagerBase.getCore(IMediaVideoBasicCore.class).getFirstVideoViewFrame();
            MLog.debug(TAG, "got viewSite :" + viewSite);
            if(viewSite != null) {
                if(viewSite.getStyle() == 0) {
                    //互动直播大小屏下，跑马灯显示位置相同
                    publicScreenBottom = (int) ResolutionUtils.convertDpToPixel(220, mContext);
                    MLog.debug(TAG, "MediaVideoViewSite.FULLSCREEN publicScreenBottom" + publicScreenBottom);
                }else{
                int y = viewSite.getViewY();
                int videoHeight = viewSite.getVideoHeight();
                if(videoHeight > 0) {
                    // The space under the video minus 24 dp. For example, with a screen height of
                    // 2340 px, y 200 and height 810 at density 3: 2340 − 1010 − 72 = 1258 px.
                    publicScreenBottom = (int) (ResolutionUtils.getScreenHeight(mContext) - (y + videoHeight) - ResolutionUtils.convertDpToPixel(24, mContext));
                    MLog.debug(TAG, "MediaVideoViewSite publicScreenBottom" + publicScreenBottom);
                }
                }
            }
        }
        //去掉跑马灯背景图的上面一截，不然会遮挡
        bottom = (int) (publicScreenBottom - ResolutionUtils.convertDpToPixel(35f, mContext));
        MLog.debug(TAG, "measureDefaultBottom :" + bottom);
        return bottom;
    }


    public boolean isLandScape() {

        // Reads the orientation of whichever activity is current, not necessarily the one that
        // owns mContext.
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        return ActivityUtilKt.isLandScape(activity);
    }


    /**
     * Acts only when the root container is visible. It tells the task core the common marquee is
     * hidden, stops a running SVGA, and uses INVISIBLE so the container keeps its place in the
     * layout.
     */
    public void hideView() {

        MLog.debug(TAG, "hideView");
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            if (ICoreManagerBase.getCore(ITaskCore.class) != null) {
                ICoreManagerBase.getCore(ITaskCore.class).setCommonMarqueeIsShow(false);
            }
            // 消失：停止播放svga
            if (null != svgaImageView && animationRun) {
                animationRun = false;
                svgaImageView.stopAnimation();
            }
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    public void showView(boolean showSvgAnim) {

        MLog.debug(TAG, "showView");
        if (marqueeView != null) {
            // This runs before the lock and landscape checks, so the inner marquee visibility is
            // updated even when the root container stays as it is. A true argument hides the plain
            // marquee so only the SVGA shows.
            marqueeView.setVisible(!showSvgAnim);   //设置跑马灯view显示
        }
        // While locked, neither the root container visibility nor the task-core flag changes.
        if (lockShowState) {
            return;
        }
        if (rootView != null) {
            //横屏不显示消耗
            if (isLandscape) {
                return;
            }
            if (ICoreManagerBase.getCore(ITaskCore.class) != null) {
                ICoreManagerBase.getCore(ITaskCore.class).setCommonMarqueeIsShow(true);
            }
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dress-up URL comes from the "real" key. The SVGA path is taken only when that URL is
     * non-empty, the cached orientation is portrait, and the room is a game template, an
     * entertainment scene or the logged-in user's own mobile live. Otherwise the plain marquee is
     * shown.
     */
    public void setNolbleStyle(int nobleLevel, SpannableString spannableString, Map<String, String> extendInfo) {

        if (marqueeView == null) {
            //首次使用时创建跑马灯view
            initViews();
        }
        setMarqueeContent(TaskChannelMessage.MessageType.Noble, nobleLevel, spannableString, null);
        String url = "";
        if (extendInfo != null) {
            url = extendInfo.get("real") == null ? "" : extendInfo.get("real");
        }
        MLog.info(TAG, "url:" + url);

        // A missing "real" entry or a null map leaves the URL empty, which forces the plain
        // marquee.
        if (!StringUtils.isEmpty(url) && !isLandscape && (ICoreManagerBase.getCore(IChannelLinkCore.class).isGameTeplate() || ViewingRoomProcessor.getInstance().getCurrentScene() == Scene.ENTERTAINMENT || ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive())) {
            MLog.info(TAG, "showDressUpAnimator");
            // The plain marquee is hidden before the asynchronous load, so only the animation
            // appears once the resource arrives.
            showView(true);
            dressUpAnimator(url, nobleLevel, spannableString.toString());
        } else {
            MLog.info(TAG, "showNormal");
            showView(false);
        }
    }

    /**
     * Same sequence as the other style methods: build on first use, fill in the content, then show
     * without animation.
     */
    public void setStyle(int level, SpannableString spannableString) {

        if (marqueeView == null) {
            //首次使用时创建跑马灯view
            initViews();
        }
        setMarqueeContent(TaskChannelMessage.MessageType.Normal, level, spannableString, null);
        showView(false);
    }

    public void setPaoSaoStyle(int level, SpannableString spannableString, Map<String, Object> extendArgs) {

        if (marqueeView == null) {
            //首次使用时创建跑马灯view
            initViews();
        }
        // extendArgs is passed through to setMarqueeContent.
        setMarqueeContent(TaskChannelMessage.MessageType.PaoSao, level, spannableString, extendArgs);
        showView(false);
    }

    public void setContributionStyle(SpannableString spannableString, int nobleLevel) {

        if (marqueeView == null) {
            //首次使用时创建跑马灯view
            initViews();
        }
        setMarqueeContent(TaskChannelMessage.MessageType.Contribution, nobleLevel, spannableString, null);
        showView(false);
    }

    public void setChannelStyle(SpannableString spannableString) {

        if (marqueeView == null) {
            //首次使用时创建跑马灯view
            initViews();
        }
        // Channel PK messages always use level 0, which selects the plain background in
        // setMarqueeContent.
        setMarqueeContent(TaskChannelMessage.MessageType.channelPK, 0, spannableString, null);
        showView(false);
    }

    /**
     * 设置入口layout位置的偏移量
     * @param enterLayoutOffsetPt 位置偏移（dp），x用于竖屏，y用于横屏
     * @param forceRefresh  是否立即刷新位置
     */
    public void setEnterLayoutOffsetPt(Point enterLayoutOffsetPt ,boolean forceRefresh) {
        // The given Point object is kept as is, and a forced refresh uses the cached orientation
        // rather than querying the activity.
        this.enterLayoutOffsetPt = enterLayoutOffsetPt;
        if (forceRefresh) {
            onOrientationChanges(isLandscape);
        }
    }

    //锁定时showView不改变跑马灯的显示状态
    private boolean lockShowState = false;
    /**
     * Passing true freezes the root visibility in showView until false is passed again.
     */
    public void setLockShowState(boolean visible) {
        lockShowState = visible;
    }

    /**
     * The level indexes the resource arrays directly. An out-of-range level throws inside the try
     * and is only logged, which also skips the entry animation and the text update.
     */
    private void setMarqueeContent(TaskChannelMessage.MessageType type, int level, SpannableString spannableString, Map<String, Object> extendArgs) {

        try {
            if (type == TaskChannelMessage.MessageType.Normal) {
                marqueeView.setMedalIcon(TaskCommon.ComsumeTaskIconResIds[level], type);
                if (marqueeView.getmMarqueeBgLayout() != null) {
                    // For example, level 5 gets the 38 dp picture background with no margin, and
                    // level 2 gets the 25 dp background with the 8 dp top margin.
                    boolean changePic = level > 3;
                    if (!changePic) {
                        comsumelayoutParams.height = mBgHegithByXml;
                        comsumelayoutParams.setMargins(0, topBottom, 0, 0);
                    } else {
                        comsumelayoutParams.height = mBgHeightByPic;
                        comsumelayoutParams.setMargins(0, 0, 0, 0);
                    }
                    marqueeView.getmMarqueeBgLayout().setBackgroundResource(TaskCommon.ComsumeTaskBgResIds[level]);
                    marqueeView.getmMarqueeBgLayout().setLayoutParams(comsumelayoutParams);
                }
            } else if (type == TaskChannelMessage.MessageType.Noble) {
                marqueeView.setMedalIcon(EntIdentityIconSet.getIconResId(level, 120), type);
                // The margin is set on the shared params before the null check, so the next style
                // that uses them keeps it even if this layout is absent.
                noblelayoutParams.setMargins(0, topBottom, 0, 0);
                if (marqueeView.getmMarqueeBgLayout() != null) {
                    marqueeView.getmMarqueeBgLayout().setBackgroundResource(TaskCommon.NobleTaskBgResIds[level]);
                    marqueeView.getmMarqueeBgLayout().setLayoutParams(noblelayoutParams);
                }
            } else if (type == TaskChannelMessage.MessageType.PaoSao) {
                //红包和点歌等公屏弹幕，跑马灯等级为有显示图片资源的等级
                marqueeView.setMedalIcon(EntIdentityIconSet.getRunMedalIconResId(level));
                if (marqueeView.getmMarqueeBgLayout() != null) {
                    noblelayoutParams.setMargins(0, topBottom, 0, 0);
                    marqueeView.getmMarqueeBgLayout().setBackgroundResource(R.drawable.bg_song_choose_marquee);
                    marqueeView.getmMarqueeBgLayout().setLayoutParams(noblelayoutParams);
                }

            } else if (type == TaskChannelMessage.MessageType.Contribution) {
                //排行榜公屏弹幕，跑马灯等级为有显示图片资源的等级
                marqueeView.setMedalIcon(EntIdentityIconSet.getIconResId(level, 120), type);
                if (marqueeView.getmMarqueeBgLayout() != null) {
                    noblelayoutParams.setMargins(0, topBottom, 0, 0);
                    // Level 0 has no noble background and falls back to the song-choose drawable.
                    if (level != 0) {
                        marqueeView.getmMarqueeBgLayout().setBackgroundResource(TaskCommon.NobleTaskBgResIds[level]);
                    } else {
                        marqueeView.getmMarqueeBgLayout().setBackgroundResource(R.drawable.bg_song_choose_marquee);
                    }
                    marqueeView.getmMarqueeBgLayout().setLayoutParams(noblelayoutParams);
                }
            } else if (type == TaskChannelMessage.MessageType.channelPK) {
                marqueeView.setMedalIcon(EntIdentityIconSet.getIconResId(level, 120), type);
                if (marqueeView.getmMarqueeBgLayout() != null) {
                    noblelayoutParams.setMargins(0, topBottom, 0, 0);
                    if (level != 0) {
                        marqueeView.getmMarqueeBgLayout().setBackgroundResource(TaskCommon.NobleTaskBgResIds[level]);
                    } else {
                        marqueeView.getmMarqueeBgLayout().setBackgroundResource(R.drawable.bg_song_choose_marquee);
                    }
                    marqueeView.getmMarqueeBgLayout().setLayoutParams(noblelayoutParams);
                }
            }
            // The entry animation starts and the text is set only when both the text layout and
            // the root layout exist.
            if (marqueeView.getmMarqueLayout() != null && marqueeView.getmMarqueeRootLayout() != null) {
                enterAnimation.startMoveEnterAnimation(marqueeView.getmMarqueeRootLayout());
                marqueeView.getmMarqueLayout().setText(spannableString);
            }
        } catch (Exception e) {
            MLog.info(TAG, e.getMessage());
        }
    }

    /**
     * 加载并播放装扮svga动画
     */
    private void dressUpAnimator(String urlStr, int nobleLevel, String textContent) {
        // The SVGA view is created and added to the root container on the first dress-up only; its
        // layout params come from setDressupPosition.
        if (svgaImageView == null) {
            svgaImageView = new SVGAImageView(mContext);
            svgaImageView.setBackgroundColor(Color.TRANSPARENT);
            ((ViewGroup) rootView).addView(svgaImageView);
        }
        try {

            // Glide loads the URL as an SVGAVideoEntity; the callbacks below run after the load
            // completes, not within this call.
            Glide.with(mContext).as(SVGAVideoEntity.class).load(urlStr)
                    .into(new SimpleTarget<SVGAVideoEntity>() {
                        @Override
                        public void onResourceReady(@NonNull SVGAVideoEntity resource, @Nullable Transition<? super SVGAVideoEntity> transition) {
                            MLog.debug(TAG, "mSVGAParser onComplete");
                            // The position is refreshed before playing, because PK or orientation
                            // state may have changed while the resource was loading.
                            setDressupPosition();
                            startSvgaAnim(resource, nobleLevel, textContent, new SVGACallback() {
                                @Override
                                public void onPause() {
                                    MLog.info(TAG, "mSVGAParser onPause");
                                }

                                @Override
                                public void onFinished() {
                                    MLog.info(TAG, "mSVGAParser onFinished");
                                    // Clearing the flag here stops a later hideView or channel
                                    // switch from stopping an animation that has already ended.
                                    animationRun = false;
                                }

                                @Override
                                public void onRepeat() {

                                }

                                @Override
                                public void onStep(int i, double v) {

                                }
                            });
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Load failures are only logged and leave nothing on screen besides
                            // the hidden plain marquee.
                            animationRun = false;
                            MLog.info(TAG, "mSVGAParser onError");
                        }
                    });

        } catch (Exception e) {
            MLog.debug(TAG, "ERROR:" + e.toString());
        }
    }

    /**
     * Outside game templates, during a PK or basketball match the view is pinned by its top at the
     * default top minus 14 dp; otherwise it is pinned by its bottom at the default bottom minus 14
     * dp. Passing 0 to addRule removes the opposite anchor so the two anchors never coexist. The
     * params are applied only once both the SVGA view and the marquee view exist.
     */
    private void setDressupPosition() {

        //游戏模板入口固定头屏头顶，不随小监等变化
        if(!ICoreManagerBase.getChannelLinkCore().isGameTeplate()) {
            int dressupHighOffsetY = (int) ResolutionUtils.convertDpToPixel(14, BasicConfig.getInstance().getAppContext());
            if (mIsChannelPKStart || mIsHappyBasketballStart) {
                dressupLp.topMargin = measureDefaultTop() - dressupHighOffsetY;
                dressupLp.bottomMargin = 0;
                dressupLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                dressupLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            } else {
                dressupLp.topMargin = 0;
                dressupLp.bottomMargin = measureDefaultBottom() - dressupHighOffsetY;
                dressupLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                dressupLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        }else{
            // Game templates pin the view to the top with no margins.
            dressupLp.topMargin = 0;
            dressupLp.bottomMargin = 0;
            dressupLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            dressupLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        }
        if(dressupLp != null) {
            if(svgaImageView != null && marqueeView != null) {
                svgaImageView.setLayoutParams(dressupLp);
            }
        }
    }

    private void startSvgaAnim(SVGAVideoEntity videoEntity, int nobleLevel, String textContent, SVGACallback callback) {
        // The flag is set before playback so hideView and onJoinChannelSuccess can stop it.
        animationRun = true;
        svgaImageView.setCallback(callback);
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(26);
        textPaint.setColor(Color.WHITE);
        // The fixed phrase is removed from the message before TextLengthUtils.handleMaxText limits
        // it with 21. The result goes into the "zi" slot in white 26 px text, and the level-chosen
        // bitmap fills the "h3" slot.
        String showText = textContent.replace("进入直播间", "");
        dynamicEntity.setDynamicText(TextLengthUtils.handleMaxText(showText, 21), textPaint, "zi");
        Bitmap bmp = BitmapFactory.decodeResource(BasicConfig.getInstance().getAppContext().getResources(), TaskCommon.vulgarResIds2(nobleLevel));
        dynamicEntity.setDynamicImage(bmp, "h3");
        SVGADrawable drawable = new SVGADrawable(videoEntity, dynamicEntity);
        svgaImageView.setImageDrawable(drawable);
        // Plays once; onFinished then clears animationRun.
        svgaImageView.setLoops(1);
        svgaImageView.startAnimation();
    }

    /**
     * Delivered without sync = true; it only stops an SVGA that is still running.
     */
    @BusEvent
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        // 切换直播间：停止播放svga
        if (null != svgaImageView && animationRun) {
            animationRun = false;
            svgaImageView.stopAnimation();
        }
    }

    @BusEvent(sync = true)
    public void onSongChooseSeatInfo(ISongChooseClient_onSongChooseSeatInfo_EventArgs busEventArgs) {

        String imgUrl = busEventArgs.getImgUrl();
        String nick = busEventArgs.getNick();
        String songName = busEventArgs.getSongName();
        // The guard skips building the log string when debug logging is off.
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "singerstone: imgUrl:" + imgUrl + " nick:" + nick + " songName:" + songName);
        }
        // Song info arriving before the marquee view is built is dropped.
        if (marqueeView != null) {
            marqueeView.setSongChooseReplyInfo(imgUrl, nick, songName);
        }
    }

}
