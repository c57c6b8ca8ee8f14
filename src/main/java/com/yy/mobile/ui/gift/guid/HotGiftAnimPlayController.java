/*
 * Plays downloaded Y2A animations in a full-size RelativeLayout overlay. playAnim shows the
 * overlay, stores the file name in the player listener (which also sets the player's size and
 * position) and then downloads the file. Once it arrives the file is loaded on the main thread.
 * The listener plays it after loading, shows the overlay when playback starts and hides it when
 * playback stops. The "up" animation is followed 2.4 seconds after it starts playing by an event
 * that hides the hot gift guide and by the "spark" animation. The file name held in the listener
 * is state shared by layout, rotation and this chaining.
 */
package com.yy.mobile.ui.gift.guid;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPKClient_hidHotGiftGuid_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.y2a.Y2AFileDownloader;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yymobile.core.ICoreManagerBase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

public class HotGiftAnimPlayController extends AbstractViewController {

    private static final String TAG = "HotGiftAnimPlayController";
    /**
     * Created in onViewCreated and set to null in onDestroy; the null checks in the callbacks stop
     * them from touching a closed player.
     */
    private Y2APlayer mPlayer;
    PlayerListener y2APlayerListener;
    private boolean isStop = true;

    private Disposable mDispose;

    /**
     * The shorter screen side, used as both width and height of the centred square for animations
     * other than "up".
     */
    int screenWidth;

    public static final String FILE_NAME_UP = "hot_gift_up.y2a";
    public static final String FILE_NAME_SPARK= "hot_gift_spark.y2a";

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup group = new RelativeLayout(getActivity());

        int sWidth = ResolutionUtils.getScreenWidth(getActivity());
        int sHeight = ResolutionUtils.getScreenHeight(getActivity());

        // Taking the minimum gives the same square size in either orientation, for example 1080
        // for a 1080x1920 screen.
        screenWidth = Math.min(sWidth, sHeight);

        return group;
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Stretches the container to fill its parent; this needs the root's layout params to exist
        // already.
        if (mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        mPlayer = new Y2APlayer(getActivity());
        y2APlayerListener = new PlayerListener();
        mPlayer.setListener(y2APlayerListener);
        ((RelativeLayout) mRootView).addView(mPlayer);
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // A missing listener is treated as an empty name, which selects the centred layout.
        setLayoutParams(FILE_NAME_UP.equals(y2APlayerListener == null ? "" : y2APlayerListener.getFileName()));
    }

    private void setLayoutParams(boolean isUp)  {
        if (mPlayer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) mPlayer.getLayoutParams();
            if (isUp) {
                lp.height = DensityUtil.dip2px(getActivity(), 117.5f);
                lp.width = DensityUtil.dip2px(getActivity(), 45f);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Passing 0 removes CENTER_IN_PARENT, which the centred layout may have added.
                lp.addRule(RelativeLayout.CENTER_IN_PARENT,0);
                Rect rect = ICoreManagerBase.getCore(IGiftUICore.class)
                        .getGiftIconPosition();
                // This local is the current screen width, not the shorter side held in the field.
                int screenWidth = ResolutionUtils.getScreenWidth(getActivity());
                // When the gift icon has no position, the "up" animation keeps whatever margins it
                // had before.
                if (rect != null) {
                    if (isLandScape()){
                        lp.rightMargin = DensityUtil.dip2px(getActivity(), 7f);
                        lp.bottomMargin = DensityUtil.dip2px(getActivity(), 40f);
                    }
                    else {
                        lp.bottomMargin = DensityUtil.dip2px(getActivity(), 40f);
                        // The right margin reaches from the screen's right edge to the icon's left
                        // edge, plus 3dp: for a width of 1080, rect.left of 900 and density 3, 9 +
                        // 180 = 189px.
                        lp.rightMargin = DensityUtil.dip2px(getActivity(), 3f) + (screenWidth  - rect.left);
                    }
                }
            } else {
                // Both sides use the short side, so this animation is always a square.
                lp.width = screenWidth;
                lp.height = screenWidth;
                // Clears the corner rules and margins set by the "up" layout so the centring is
                // not offset.
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT );
                lp.rightMargin = 0;
                lp.bottomMargin = 0;
            }
            mPlayer.requestLayout();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRootView.setVisibility(View.GONE);
    }

    public void playAnim(String fileName){
        show();
        // The name is stored, and the layout applied, before the download starts, so the layout
        // already matches the file when it plays.
        y2APlayerListener.setFileName(fileName);
        playSvgaAnimation(fileName);
    }

    /**
     * Holds the most recent download subscription so onDestroy can cancel it.
     */
    private Disposable y2aDisposable;

    private void playSvgaAnimation(String fileName) {
        // An empty name downloads nothing, though playAnim has already shown the overlay and set
        // the layout.
        if (StringUtils.isEmpty(fileName)) {
            return;
        }

        if (mPlayer != null) {
            // The download result is delivered on the main thread before the file is passed to the
            // player.
            y2aDisposable = Y2AFileDownloader.downloadY2AFile(fileName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) throws Exception {
                            if (mPlayer != null) {
                                // Loading only starts playback through the listener's onLoaded
                                // callback.
                                mPlayer.load(file.getAbsolutePath());
                            }
                        }
                    }, RxUtils.errorConsumer(TAG, "playSvgaAnimation error"));
        }
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            // Stopping and closing the player before clearing it means later callbacks find null
            // and skip their player calls.
            mPlayer.stop();
            mPlayer.close();
            mPlayer = null;
            if (mDispose != null) {
                mDispose.dispose();
                mDispose = null;
            }
        }

        if (y2aDisposable != null) {
            y2aDisposable.dispose();
        }
    }

    public class PlayerListener implements Y2APlayer.Y2APlayerListener {

        /**
         * Chooses the layout in setFileName and decides whether onPlayed chains to the spark
         * animation.
         */
        String fileName;

        /**
         * This constructor stores the name without applying any layout, unlike setFileName.
         */
        public PlayerListener(String fileName) {
            this.fileName = fileName;
        }

        public PlayerListener() {
        }

        @Override
        public void onLoaded(int i) {
            MLog.info(TAG, "ly onLoaded errorCode=" + i);
            if (mPlayer != null) {
                // Playback begins as soon as loading reports back, whatever error code was logged.
                mPlayer.play(1, 1);
            }
        }

        @Override
        public void onPlayed(int i) {

            MLog.info(TAG, "ly onPlayed errorCode=" + i);
            isStop = false;
            // show() is posted to the handler so it runs as a message on the handler's thread
            // instead of inside the player callback.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            //上飘结束后播放喷射
            if (FILE_NAME_UP.equals(fileName)){
                // The 2400 ms is counted from when "up" starts playing; the spark file then goes
                // through playAnim, which replaces the stored name and switches to the centred
                // layout.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getDefault().post(new IPKClient_hidHotGiftGuid_EventArgs());
                        playAnim(FILE_NAME_SPARK);
                    }
                }, 2400);
            }
        }

        @Override
        public void onStopped() {
            MLog.info(TAG, "ly Player onStopped!");
            isStop = true;
            if (mPlayer != null) {
                mPlayer.stop();
            }
            // The overlay is hidden after every stop, including the stop of "up" before "spark"
            // has loaded.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            });
        }

        @Override
        public void onDestroyed() {

        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
            // Any name other than "up" selects the centred square layout.
            if (FILE_NAME_UP.equals(fileName)){
                setLayoutParams(true);
            } else {
                setLayoutParams(false);
            }
        }
    }
}
