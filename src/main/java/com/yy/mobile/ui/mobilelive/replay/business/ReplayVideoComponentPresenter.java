/*
 * Drives replay playback for the replay activity: it reads a list of replay segments from a
 * bundle, selects the first one, and moves to the next each time the player reports the end of a
 * segment. Player callbacks are turned into IMobileLiveCore play/pause state, loading-view
 * visibility and RxBus or PluginBus events. currentReplayUrlIndex and mCurrentReplayUrlInfo are
 * shared by parseBundleInfo and onPlayEnd to walk the list. stopPlayTime is shared by onStop,
 * onProgressUpdate, onVideoPlayStart and onPlayEnd so playback can resume where it stopped. Each
 * video size report sets the aspect ratio that setOrientationMode uses to size the view, and most
 * player steps are skipped while no player has been set.
 */
package com.yy.mobile.ui.mobilelive.replay.business;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.yy.mobile.RxBus;
import com.yy.mobile.base.mvp.presenter.BindPresenter;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPause_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayVideoSize_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.player.vod.PlayerCallback;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayer;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yy.mobile.ui.mobilelive.MobileLiveReplayActivity;
import com.yy.mobile.ui.mobilelive.replay.ReplayLeaveInfo;
import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;
import com.yy.mobile.ui.mobilelive.replay.bean.event.HideLoadingViewEvent;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayVideoFragment_UpdateEventArgs;
import com.yy.mobile.ui.mobilelive.replay.util.ReplayUtil;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.IMobileLiveReplayCore;
import com.yyproto.utils.FP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReplayVideoComponentPresenter extends BindPresenter<ReplayVideoComponentContract.IView> implements ReplayVideoComponentContract.Presenter, PlayerCallback {

    private static final String TAG = "ReplayVideoComponentPresenter";

    public static final String PARAM_VIDEO_URL = "param_video_url";
    public static final String PARAM_PROGAME_ID = "param_progame_id";
    public static final String PARAM_IMG_URL = "param_img_url";
    /**
     * Starts as an empty instance so programId and the image url can be written before the list is
     * parsed; it is then replaced by an entry from mReplayUrlInfos.
     */
    private ReplayUrlInfo mCurrentReplayUrlInfo = new ReplayUrlInfo();
    /**
     * Raw maps from the bundle, kept unparsed so onSaveInstanceState can write them back under the
     * same key.
     */
    private List<Map<String, String>> mReplayUrlList = new ArrayList<>();
    /**
     * Parsed segments; stays null until parseBundleInfo gets a non-empty list, and onPlayEnd then
     * treats it as having nothing left to play.
     */
    private List<ReplayUrlInfo> mReplayUrlInfos;
    /**
     * Position to seek to when playback starts again; 0 means start from the beginning.
     */
    private long stopPlayTime = 0;


    private MobileLiveReplayActivity mContext;

    public ReplayVideoComponentPresenter(MobileLiveReplayActivity context){
        mContext = context;
    }

    /**
     * 转屏播放
     */
    private float widthHeightRatio = 0;
    private SmallVideoPlayer mSmallVideoPlayer;


    public ReplayUrlInfo getCurrentReplayUrlInfo() {
        return mCurrentReplayUrlInfo;
    }

    public void setPlayer(SmallVideoPlayer smallVideoPlayer) {
        mSmallVideoPlayer = smallVideoPlayer;
    }

    /**
     * On a null bundle, an empty url list or an empty parse result, the view is finished instead
     * of selecting a segment.
     */
    public void parseBundleInfo(Bundle replayInfoBundle) {
        if (replayInfoBundle != null) {
            mReplayUrlList = (ArrayList) replayInfoBundle.getParcelableArrayList(PARAM_VIDEO_URL);
            mCurrentReplayUrlInfo.programId = replayInfoBundle.getString(PARAM_PROGAME_ID);
            mCurrentReplayUrlInfo.loadingBackgroundImgUrl = replayInfoBundle.getString(PARAM_IMG_URL);
            MLog.info(TAG, "onCreate video url mReplayUrlList=" + mReplayUrlList + " progameID=" + mCurrentReplayUrlInfo.programId + " mLoadingBackgroundImgUrl" + mCurrentReplayUrlInfo.loadingBackgroundImgUrl);
            if (!FP.empty(mReplayUrlList)) {
                // The program id read from the bundle is passed in here because
                // mCurrentReplayUrlInfo is about to be replaced.
                mReplayUrlInfos = ReplayUtil.parseReplayMapToList(mReplayUrlList, mCurrentReplayUrlInfo.programId);
                if (mReplayUrlInfos != null && mReplayUrlInfos.size() > 0) {
                    // Takes entry 0 and leaves the index at 1, so the first onPlayEnd moves on to
                    // the second entry.
                    mCurrentReplayUrlInfo = mReplayUrlInfos.get(currentReplayUrlIndex++);
                    // The image url is set again because the object that held it was just replaced
                    // by the list entry.
                    mCurrentReplayUrlInfo.loadingBackgroundImgUrl = replayInfoBundle.getString(PARAM_IMG_URL);
                    if (mCurrentReplayUrlInfo.isVRPlay) {
                        mView.updateVideoAreaClickListener();
                    }
                    PluginBus.INSTANCE.get().post(new ReplayVideoFragment_UpdateEventArgs());
                } else {
                    MLog.error(TAG, "[parseBundleInfo] data error");
                    mView.finish();
                }
            } else {
                MLog.error(TAG, "[parseBundleInfo] mReplayUrlList == null");
                mView.finish();
            }
        } else {
            MLog.error(TAG, "[parseBundleInfo] replayInfoBundle == null");
            mView.finish();
        }
    }

    /**
     * The view gets the size that fits the screen while keeping widthHeightRatio. Example
     * landscape, screen 1920x1080 (ratio 1.78): a 4:3 video (1.33) is height-bound and becomes
     * 1440x1080, while a 2.0 video is width-bound and becomes 1920x960.
     */
    public void setOrientationMode(boolean landscape) {
        MediaVideoViewSize mSize = new MediaVideoViewSize();
        if (landscape) {
            DisplayMetrics mtr = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(mtr);
            int screenWidth = mtr.widthPixels;
            int screenHeight = mtr.heightPixels;
            if (widthHeightRatio < (float) screenWidth / screenHeight) {
                MLog.info(TAG, "height is the screen height");
                mSize.videoHeight = mtr.heightPixels;
                mSize.screenWidth = (int) (mSize.videoHeight * widthHeightRatio);
            } else {
                MLog.info(TAG, "width is the screen height");
                mSize.screenWidth = mtr.widthPixels;
                mSize.videoHeight = (int) (mSize.screenWidth / widthHeightRatio);
            }
            mView.fixedVideoLayout(mSize, false);
            mContext.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Example portrait, 1080 px wide: a 16:9 video gets height 1080 / 1.78 = 607 and is
            // fitted by height; a 9:16 video (ratio below 1) is given the whole screen instead.
            mSize.screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            mSize.videoHeight = (int) (mSize.screenWidth / widthHeightRatio);
            if (widthHeightRatio >= 1) {
                mView.fixedVideoLayout(mSize, true);
            } else {
                mSize.videoHeight = mContext.getResources().getDisplayMetrics().heightPixels;
                mSize.screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                mView.fixedVideoLayout(mSize, false);
            }
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mView.setRootViewBackgroundResource();
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayVideoSize_EventArgs(mSize));
    }

    /**
     * Passes the user-pause flag to the player, so a pause made by the user stays distinct from a
     * lifecycle pause.
     */
    public void onPause() {
        if (mSmallVideoPlayer != null) {
            mSmallVideoPlayer.pausePlayer(mSmallVideoPlayer.isUserPause());
        }
    }

    public void onResume() {
        // Asks the replay core to check data for the current segment each time the activity
        // resumes.
        ICoreManagerBase.getCore(IMobileLiveReplayCore.class).checkReplayData(mCurrentReplayUrlInfo.programId, mCurrentReplayUrlInfo.cid, mCurrentReplayUrlInfo.sid, mCurrentReplayUrlInfo.absoluteStartTime,
                mCurrentReplayUrlInfo.replayProtocolType, mCurrentReplayUrlInfo.viewCount);
        // Playback resumes only if the user had not paused it themselves.
        if (mSmallVideoPlayer != null && !mSmallVideoPlayer.isUserPause()) {
            mSmallVideoPlayer.resumePlayer();
        }
        if (mSmallVideoPlayer != null) {
            mSmallVideoPlayer.vodMuteLiveAudio(true);
        }
    }

    public void onStop() {
        if (mSmallVideoPlayer != null) {
            // Keeps the last known position only when it is positive, so a player that has not
            // started does not wipe a saved position.
            if (mSmallVideoPlayer.getTime() > 0) {
                stopPlayTime = mSmallVideoPlayer.getTime();
            }
        }
    }

    /**
     * Any Throwable from tearing down the player is logged, so destroy does not propagate it.
     */
    public void onDestory() {
        try {
            if (mSmallVideoPlayer != null) {
                mSmallVideoPlayer.onDestroy();
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * Uses the same keys that parseBundleInfo reads. The list index is not stored, so parsing the
     * saved bundle starts again from the first entry.
     */
    public void onSaveInstanceState(Bundle outState) {
        //保存视频链接
        outState.putParcelableArrayList(PARAM_VIDEO_URL, (ArrayList) mReplayUrlList);
        outState.putString(PARAM_PROGAME_ID, mCurrentReplayUrlInfo.programId);
        outState.putString(PARAM_IMG_URL, mCurrentReplayUrlInfo.loadingBackgroundImgUrl);
    }

    @Override
    public void onVideoPlayerPosition(int left, int top, int width, int height) {

    }

    @Override
    public void onVideoLoadStart() {
        // Loading counts as not playing until a start or playing callback reports true again.
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(false);
        if (mView != null) {
            mView.setVisibility(R.id.loading_container, View.VISIBLE);
        }
    }

    @Override
    public void onVideoLoadFinished() {
        if (mView != null) {
            mView.setVisibility(R.id.loading_container, View.GONE);
        }
    }

    /**
     * Returns 0 when no player is set.
     */
    public long getLegth() {
        if (mSmallVideoPlayer != null) {
            return mSmallVideoPlayer.getLength();
        }
        return 0;
    }

    @Override
    public void onVideoPlayStart() {
        // The total time reported is getLegth() divided by 1000, so a length of 125000 reports
        // 125.
        CoreFactory.getCore(IMobileLiveCore.class).setReplayTotalTime(getLegth() / 1000);
        // A position saved by onStop or by progress updates is restored once, then cleared so
        // later starts begin normally.
        if (stopPlayTime > 0) {
            if (mSmallVideoPlayer != null) {
                mSmallVideoPlayer.seekTo(stopPlayTime);
            }
            MLog.info(TAG, "YYPlayer setTime  time=%d ", stopPlayTime);
            stopPlayTime = 0;
        }
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(true);
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayPlaying_EventArgs((int) getLegth()));
    }

    @Override
    public void onTotalTime(final int length) {
    }

    /**
     * Last value from onCacheUpdate, forwarded with each time-changed event.
     */
    int cacheProgress;

    @Override
    public void onProgressUpdate(int total, int progress) {
        // Recording every progress tick lets a restart of the player seek back to this point.
        stopPlayTime = progress;
        if (mSmallVideoPlayer != null) {
            RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayTimeChanged_EventArgs(mCurrentReplayUrlInfo.programId, (int) mSmallVideoPlayer.getTime(), cacheProgress));
        }
    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onCacheUpdate(int cacheProgress) {
        this.cacheProgress = cacheProgress;
    }

    @Override
    public void onVideoPlaying() {
        // Unlike onVideoPlayStart, this also hides the loading view through PluginBus.
        PluginBus.INSTANCE.get().post(new HideLoadingViewEvent());
        MLog.info(TAG, "[onVideoPlayStart] HideLoadingViewEvent");
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(true);
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayPlaying_EventArgs((int) getLegth()));
    }

    @Override
    public void onVideoPlayPause() {
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(false);
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayPause_EventArgs());
        if (mView != null) {
            mView.setVisibility(R.id.loading_container, View.GONE);
        }
    }

    @Override
    public void onError(int errorno) {
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(false);
        // With no player both counts stay 0, so 0 >= 0 gives up at once.
        int retryPlayTimes = 0;
        int retryTime = 0;
        if (mSmallVideoPlayer != null) {
            retryPlayTimes = mSmallVideoPlayer.mRetryPlayTimes;
            retryTime = mSmallVideoPlayer.getRetryTime();
        }
        MLog.info(TAG, "[onError] retryPlayTimes=" + retryPlayTimes + ",retryTime=" + retryTime);
        // Error numbers 0 to 9 show a network-failure message and others a generic
        // playback-failure message; either way the activity finishes.
        if (retryPlayTimes >= retryTime) {  //超过最大重试次数 则提示错误信息
            if ((errorno >= 0 && errorno <= 9))
                Toast.makeText(mContext, "网络异常，播放失败!", 1).show();
            else {
                Toast.makeText(mContext, "视频播放异常!", 1).show();
            }
            MLog.info(TAG, "[onError] play error:finish activity");
            mContext.finish();
        } else {
            MLog.info(TAG, "[onError] play error: times=" + retryTime);
            // Below the limit, resuming the player is the retry.
            if (mSmallVideoPlayer != null) {
                mSmallVideoPlayer.resumePlayer();
            }
        }
    }

    @Override
    public void onRepeatlyPlayVideo(long seekTo) {

    }

    /**
     * Index of the next entry to play in mReplayUrlInfos.
     */
    int currentReplayUrlIndex;

    @Override
    public void onPlayEnd() {//播放结束
        // Cleared so the next segment starts from its beginning rather than from the last progress
        // of this one.
        stopPlayTime = 0;
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayNormalEnd_EventArgs());
        // Advances to the next entry while any are left; the index is incremented after reading.
        if (mReplayUrlInfos != null && currentReplayUrlIndex < mReplayUrlInfos.size()) {
            mCurrentReplayUrlInfo = mReplayUrlInfos.get(currentReplayUrlIndex++);
            if (mCurrentReplayUrlInfo != null) {
                if (mCurrentReplayUrlInfo.isVRPlay) {
                    mView.updateVideoAreaClickListener();
                }
                PluginBus.INSTANCE.get().post(new ReplayVideoFragment_UpdateEventArgs());
                // Real cid, sid and start time are sent only when all three are positive;
                // otherwise zeros and a view count of -1 are sent.
                if (mCurrentReplayUrlInfo != null && mCurrentReplayUrlInfo.cid > 0 && mCurrentReplayUrlInfo.sid > 0 && mCurrentReplayUrlInfo.absoluteStartTime > 0) {
                    ICoreManagerBase.getCore(IMobileLiveReplayCore.class).initReplayData(mCurrentReplayUrlInfo.programId, mCurrentReplayUrlInfo.cid, mCurrentReplayUrlInfo.sid, mCurrentReplayUrlInfo.absoluteStartTime,
                            mCurrentReplayUrlInfo.replayProtocolType, mCurrentReplayUrlInfo.viewCount);
                } else {
                    ICoreManagerBase.getCore(IMobileLiveReplayCore.class).initReplayData(mCurrentReplayUrlInfo.programId, 0, 0, 0, 0, -1);
                }

                // The next segment is played only when it has both a play url and a program id; if
                // not, the entry is selected but the player is left as it is.
                if (mCurrentReplayUrlInfo != null && !FP.empty(mCurrentReplayUrlInfo.mPlayUrl) && !FP.empty(mCurrentReplayUrlInfo.programId)) {
                    if (mSmallVideoPlayer != null) {
                        mSmallVideoPlayer.stopPlayer();
                    }

                    CoreFactory.getCore(IMobileLiveCore.class).cleanAllReplayInfo(mCurrentReplayUrlInfo.programId);
                    try {
                        CoreFactory.getCore(IMobileLiveCore.class).initLastTime();
                        stopPlayTime = 0;
                    } catch (Throwable e) {
                        MLog.error(TAG, e);
                    }
                    if (mSmallVideoPlayer != null && mCurrentReplayUrlInfo != null) {
                        mSmallVideoPlayer.play(mCurrentReplayUrlInfo);
                    }
                    MLog.info(TAG, "[onPlayEnd] playNext PlayInfo=" + mCurrentReplayUrlInfo);
                }
            } else {
                MLog.info(TAG, "mCurrentReplayUrlInfo == null");
            }
            MLog.info(TAG, "[onPlayEnd] getNext PlayInfo=" + mCurrentReplayUrlInfo);
        } else {
            // With no entries left, the leave screen opens only when the intent has the
            // "data_replay_uid" extra; without it nothing is navigated and the activity stays
            // open.
            if (mContext.getIntent().hasExtra("data_replay_uid")) {
                ReplayLeaveInfo replayLeaveInfo = new ReplayLeaveInfo()
                        .setmAnchorUid(mContext.getIntent().getLongExtra("data_replay_uid", 0))
                        .setmProgamId(mCurrentReplayUrlInfo.programId).setmPlayUrl(mCurrentReplayUrlInfo.mPlayUrl)
                        .setmMobileLiveTitle(ICoreManagerBase.getCore(IMobileLiveCore.class).getCurrentMobileLiveInfo().title)
                        .setmReplayTypeFrom(0).setmBgImgUrl(mCurrentReplayUrlInfo.loadingBackgroundImgUrl);

                AbsChannelControllerCore channelControllerCore = ICoreManagerBase.getCore(AbsChannelControllerCore.class);
                // A channel core may take over the navigation; the activity finishes in either
                // case.
                if (channelControllerCore == null || !channelControllerCore.isInterceptToMobileLiveReplayLeaveActivity(mContext, replayLeaveInfo)) {
                    LiveNavigationUtils.toMobileLiveReplayLeaveActivity(mContext, replayLeaveInfo);
                }
                mContext.finish();
            }
        }
        // Runs after every end, even when the next segment was just started; the start callbacks
        // later report playing again.
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(false);
        MLog.info(TAG, "[onPlayEnd] mCurrentReplayUrlInfo=" + mCurrentReplayUrlInfo);
    }

    @Override
    public void onPlayVideoSize(float videoWidth, float videoHeight) {
        // Video 1280x720 gives 1.78. The ratio is stored on the current segment as well, then the
        // layout is redone for the view's current orientation.
        widthHeightRatio = videoWidth / videoHeight;
        mCurrentReplayUrlInfo.mCurrentHeightWidthRatio = widthHeightRatio;
        if (mView != null) {
            setOrientationMode(mView.isLandScape());
        }

    }

    @Override
    public void onVideoPlayStop() {
        // A stop only updates the core's play state; the saved position is left untouched.
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(false);
    }

}
