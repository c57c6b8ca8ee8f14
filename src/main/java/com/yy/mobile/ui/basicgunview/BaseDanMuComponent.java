/*
 * Owns one danmaku view inside a fragment and keeps it shown or hidden as four inputs change: the
 * user's switch, the orientation, channel membership and the surface setting. Each input handler
 * stores its value and calls updateShow, the only place the view is opened; hideSelf closes it and
 * removes it from the container. Subclasses wire the view through initView and
 * initJoinChannelSuccess, and style each orientation through the abstract hooks. A surface change
 * destroys the view and builds a new one, carrying over the alpha, the speed and the layout
 * margins.
 */
package com.yy.mobile.ui.basicgunview;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuAlpha_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuLines_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yy.mobile.ui.basicgunview.danmuopengl.DanmakuSurfaceView;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;

/**
 * A danmaku layer of the room as a fragment: it builds its danmaku view (canvas, or the GPU
 * surface once the settings ask for it), shows it while it should (switched on, and in landscape
 * unless the layer is a replay's), and applies the settings events (on/off, surface, lines,
 * alpha); joining a channel starts it afresh, leaving drops its bullets.
 */
public abstract class BaseDanMuComponent extends Component {
    private static final String TAG = "BaseDanMuComponent";
    /** Lines of a layer outside a PK. */
    public static final int DEFAULT_LINES = 3;
    /** Bullet speed, dp per second. */
    private static final float SPEED = 120;

    /**
     * Null until onViewCreated and replaced by a new object on a surface switch, so do not keep a
     * reference to it.
     */
    protected IDanmukuView tanmuView;
    /**
     * Chooses the view kind on each build; it starts false, so the first view is the canvas one.
     */
    protected boolean isSurfaceView;
    protected float totalWidth;
    /**
     * Created once and shared by every view built later, so margins set by setDanMuLine outlive a
     * surface switch.
     */
    protected RelativeLayout.LayoutParams danMuViewLayoutParams;
    protected View mViewBg;
    private RelativeLayout mDanmuContainer;
    private BaseDanMuComponent$$EventBinder mBinder;
    private Handler mHandler;
    private boolean mSwitchOn = true;
    /**
     * Kept here so each newly built view gets the last alpha.
     */
    private int mAlpha = 100;
    private boolean mPaused = true;
    /**
     * Null until the first orientation call; shouldDanmuShow counts null as not landscape.
     */
    private Boolean mLandscape;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getContext());
        mDanmuContainer = new RelativeLayout(getContext());
        // The id lets the background align to the container's top and bottom.
        mDanmuContainer.setId(ViewUtils.generateViewId());
        mViewBg = new View(getContext());
        mViewBg.setBackgroundResource(R.color.danmu_layer_bg);
        mViewBg.setVisibility(View.GONE);
        // Height 0 with both align rules makes the background span exactly the container's height;
        // because it is added first, it draws under the bullets.
        RelativeLayout.LayoutParams bg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        bg.addRule(RelativeLayout.ALIGN_TOP, mDanmuContainer.getId());
        bg.addRule(RelativeLayout.ALIGN_BOTTOM, mDanmuContainer.getId());
        root.addView(mViewBg, bg);
        root.addView(mDanmuContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mBinder == null) {
            mBinder = new BaseDanMuComponent$$EventBinder();
        }
        // Bound before the view exists; handlers that need the view return early while tanmuView
        // is null.
        mBinder.bindEvent(this);
        buildDanmuView();
        // When the channel was joined before this point, the join setup runs now instead of
        // waiting for a join event.
        if (isInChannel()) {
            initJoinChannelSuccess();
        }
        // Gives mLandscape its first value and makes the first decision to show or hide.
        onOrientationChanged(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void buildDanmuView() {
        initDanmuView();
        // The speed and the saved alpha are applied before initView on every build, including a
        // rebuild after a surface switch.
        tanmuView.setSpeed(SPEED);
        tanmuView.setDanMuAlpha(mAlpha);
        initView();
    }

    private static boolean isInChannel() {
        return ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel;
    }

    /** Makes tanmuView: on the GPU surface when isSurfaceView, else on a canvas. */
    protected void initDanmuView() {
        tanmuView = isSurfaceView ? new DanmakuSurfaceView(getContext()) : new DanmuViewCanvas(getContext());
    }

    /** Sets up the new tanmuView (listeners, bullet source). */
    public void initView() {
    }

    /** What a joined channel needs of the view (listeners, bullet source). */
    protected abstract void initJoinChannelSuccess();

    /** True to start the view afresh (no bullets, the default lines) on joining. */
    protected abstract boolean doSuperJoinChannelSuccess();

    /** True for a replay's layer, which shows in portrait too. */
    protected abstract boolean isReplayDanmuConfig();

    protected abstract void doBgShow(boolean isShow);

    protected abstract void onLandscape();

    protected abstract void onPortrait();

    protected RelativeLayout.LayoutParams getDanMuViewLayoutParams() {
        if (danMuViewLayoutParams == null) {
            danMuViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return danMuViewLayoutParams;
    }

    /** The user's switch. */
    public boolean isDanmuEnabled() {
        return mSwitchOn;
    }

    protected boolean shouldDanmuShow() {
        // For example, with the switch on in portrait nothing shows unless this is a replay's
        // layer; with the switch off the layer hides in any orientation.
        return isDanmuEnabled() && (isReplayDanmuConfig() || Boolean.TRUE.equals(mLandscape));
    }

    protected boolean isPaused() {
        return mPaused;
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    protected void showSelf() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
        doBgShow(true);
    }

    /** Puts the danmaku view in the layer. */
    protected void setDanmuViewLayoutForShowView() {
        if (tanmuView != null && mDanmuContainer != null) {
            tanmuView.showView(mDanmuContainer, getDanMuViewLayoutParams());
        }
    }

    private void hideSelf() {
        if (tanmuView != null) {
            // onDanmuSwitch() is treated as "opened" throughout: only an opened view is closed,
            // then the view is detached from the container.
            if (tanmuView.onDanmuSwitch()) {
                tanmuView.setCloseView();
            }
            tanmuView.hideView(mDanmuContainer);
        }
        doBgShow(false);
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    /** Shows and opens the view while it should show, else closes and hides it. */
    private void updateShow() {
        if (tanmuView == null || getView() == null) {
            return;
        }
        if (!shouldDanmuShow()) {
            hideSelf();
            return;
        }
        showSelf();
        // The width is read on every show because a rotation changes it.
        totalWidth = getResources().getDisplayMetrics().widthPixels;
        tanmuView.setScreenWidth(totalWidth);
        setDanmuViewLayoutForShowView();
        // An already opened view is left running, so repeated updates do not restart it.
        if (!tanmuView.onDanmuSwitch()) {
            tanmuView.setOpenView();
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // Stored before the hooks, so shouldDanmuShow answers for the new orientation both in them
        // and in updateShow.
        mLandscape = isLandscape;
        if (isLandscape) {
            onLandscape();
        } else {
            onPortrait();
        }
        updateShow();
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        // Ignored before the view exists; onViewCreated does the join setup itself when already in
        // a channel.
        if (tanmuView == null) {
            return;
        }
        MLog.info(TAG, "onJoinChannelSuccess");
        // Closing drops the previous channel's bullets and resets the lines to 3; updateShow then
        // reopens the view if it should show.
        if (doSuperJoinChannelSuccess()) {
            if (tanmuView.onDanmuSwitch()) {
                tanmuView.setCloseView();
            }
            tanmuView.setLines(DEFAULT_LINES);
        }
        initJoinChannelSuccess();
        updateShow();
    }

    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        MLog.info(TAG, "leaveCurrentChannel");
        // The switch and orientation are kept, so the next join shows the layer again when they
        // allow it.
        hideSelf();
    }

    public void switchShowDanmuStatus(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs args) {
        mSwitchOn = args.isOpen();
        updateShow();
    }

    public void showSurfaceDanmuStatus(IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs args) {
        // Nothing happens when the requested kind is the one in use.
        if (tanmuView == null || args.isSurface() == isSurfaceView) {
            return;
        }
        // Hidden before destroying so the old view leaves the container; the new view then gets
        // the join setup only while in a channel.
        hideSelf();
        tanmuView.onDestory();
        isSurfaceView = args.isSurface();
        buildDanmuView();
        if (isInChannel()) {
            initJoinChannelSuccess();
        }
        updateShow();
    }

    public void setDanMuLines(IDanmuViewBasicClient_setDanMuLines_EventArgs args) {
        setDanMuLine(args.getLines(), args.getMargin(), args.isGuest());
    }

    /** The number of lines; a margin (px) moves the layer within its place. */
    protected void setDanMuLine(int lines, Rect margin, boolean isGuest) {
        // Zero or negative line counts are ignored.
        if (tanmuView == null || lines <= 0) {
            return;
        }
        tanmuView.setLines(lines);
        if (margin != null) {
            // Margins are in pixels on the shared params; for example, a top of 100 pushes the
            // layer down 100 px.
            getDanMuViewLayoutParams().setMargins(margin.left, margin.top, margin.right, margin.bottom);
            // Re-placed only while opened; a closed view picks up the margins at its next show.
            if (tanmuView.onDanmuSwitch()) {
                setDanmuViewLayoutForShowView();
            }
        }
    }

    public void setDanMuAlpha(IDanmuViewBasicClient_setDanMuAlpha_EventArgs args) {
        // Stored even when there is no view, so the next built view uses it.
        mAlpha = args.getAlpha();
        if (tanmuView != null) {
            tanmuView.setDanMuAlpha(mAlpha);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
        if (tanmuView != null) {
            tanmuView.onResume();
        }
    }

    @Override
    public void onPause() {
        mPaused = true;
        if (tanmuView != null) {
            tanmuView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mBinder != null) {
            // Unbound first so no event reaches a view being destroyed; pending handler posts are
            // dropped as well.
            mBinder.unBindEvent();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (tanmuView != null) {
            tanmuView.onDestory();
            tanmuView.hideView(mDanmuContainer);
        }
        super.onDestroyView();
    }
}
