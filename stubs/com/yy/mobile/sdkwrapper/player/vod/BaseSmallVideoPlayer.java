// Stand-in for the media SDK's video-on-demand player view. There is no decoder here: the player
// takes the URL and keeps its state, draws nothing, and what the decoder would report (start,
// progress, size, end, errors) comes in through reportStart / reportProgress / reportVideoSize /
// reportEnd / reportError, which tell its callback as the SDK does.
package com.yy.mobile.sdkwrapper.player.vod;

import android.content.Context;
import android.widget.FrameLayout;

import com.yy.mobile.util.log.MLog;

public class BaseSmallVideoPlayer extends FrameLayout {
    private static final String TAG = "SmallVideoPlayer";
    /** How often the player retries a failed play before it gives up. */
    private static final int RETRY_TIME = 3;

    public int mRetryPlayTimes;
    private PlayerCallback mCallback;
    private PlayerPlayInfo mPlayInfo;
    private boolean mPlaying;
    private boolean mUserPause;
    private boolean mError;
    private long mTime;
    private long mLength;

    public BaseSmallVideoPlayer(Context context) {
        super(context);
    }

    public void setPlayerCallback(PlayerCallback callback) {
        mCallback = callback;
    }

    /** Starts the play info's URL from its beginning. */
    public void play(PlayerPlayInfo info) {
        MLog.info(TAG, "play %s", info == null ? null : info.mPlayUrl);
        mPlayInfo = info;
        mTime = 0;
        mLength = 0;
        mError = false;
        mUserPause = false;
        mRetryPlayTimes = 0;
        mPlaying = true;
        if (mCallback != null) {
            mCallback.onVideoLoadStart();
        }
    }

    public void pausePlayer() {
        pausePlayer(true);
    }

    /** Pauses; userPause tells that the user asked for it (then resume waits for the user too). */
    public void pausePlayer(boolean userPause) {
        if (mPlaying) {
            mPlaying = false;
            mUserPause = userPause;
            if (mCallback != null) {
                mCallback.onVideoPlayPause();
            }
        }
    }

    /** Resumes a paused play; after an error it plays the URL again, one retry more. */
    public void resumePlayer() {
        if (mPlayInfo == null) {
            return;
        }
        if (mError) {
            mError = false;
            mRetryPlayTimes++;
            mPlaying = true;
            if (mCallback != null) {
                mCallback.onVideoLoadStart();
            }
        } else if (!mPlaying) {
            mPlaying = true;
            mUserPause = false;
            if (mCallback != null) {
                mCallback.onVideoPlaying();
            }
        }
    }

    public void stopPlayer() {
        if (mPlayInfo != null) {
            mPlaying = false;
            mPlayInfo = null;
            if (mCallback != null) {
                mCallback.onVideoPlayStop();
            }
        }
    }

    public void releasePlayer() {
        stopPlayer();
        mCallback = null;
    }

    public void onDestroy() {
        releasePlayer();
    }

    public void seekTo(long time) {
        mTime = time;
    }

    public void vodMuteLiveAudio(boolean mute) {
        MLog.info(TAG, "vodMuteLiveAudio %b", mute);
    }

    public boolean isUserPause() {
        return mUserPause;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public PlayerPlayInfo getPlayInfo() {
        return mPlayInfo;
    }

    public long getTime() {
        return mTime;
    }

    public long getLength() {
        return mLength;
    }

    public int getRetryTime() {
        return RETRY_TIME;
    }

    /** The decoder opened the stream: its length (ms) is known and the picture moves. */
    public void reportStart(long length) {
        mLength = length;
        if (mCallback != null) {
            mCallback.onVideoLoadFinished();
            mCallback.onVideoPlayStart();
            mCallback.onVideoPlaying();
        }
    }

    public void reportVideoSize(float width, float height) {
        if (mCallback != null) {
            mCallback.onPlayVideoSize(width, height);
        }
    }

    /** The play reached position (ms). */
    public void reportProgress(long position) {
        mTime = position;
        if (mCallback != null) {
            mCallback.onProgressUpdate((int) mLength, (int) position);
        }
    }

    public void reportEnd() {
        mPlaying = false;
        if (mCallback != null) {
            mCallback.onPlayEnd();
        }
    }

    public void reportError(int errorCode) {
        mPlaying = false;
        mError = true;
        if (mCallback != null) {
            mCallback.onError(errorCode);
        }
    }
}
