// Stand-in for the media SDK's Y2A animation player: it loads the file and calls its listener as
// the player does (loaded: 0, or 1 for a missing file; played; stopped when the clip's time is
// over), drawing nothing.
package com.yy.y2aplayerandroid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;

public class Y2APlayer extends View {
    /** How long a clip plays here. */
    public static final long CLIP_MILLIS = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Y2APlayerListener mListener;
    private boolean mPlaying;
    private final Runnable mStop = this::stop;

    public interface Y2APlayerListener {
        void onLoaded(int errorCode);

        void onPlayed(int errorCode);

        void onStopped();

        void onDestroyed();
    }

    public Y2APlayer(Context context) {
        super(context);
    }

    public void setListener(Y2APlayerListener listener) {
        mListener = listener;
    }

    public void load(String path) {
        if (mListener != null) {
            mListener.onLoaded(new File(path).isFile() ? 0 : 1);
        }
    }

    public void play(int times, int speed) {
        mHandler.removeCallbacks(mStop);
        mPlaying = true;
        if (mListener != null) {
            mListener.onPlayed(0);
        }
        mHandler.postDelayed(mStop, CLIP_MILLIS * Math.max(times, 1));
    }

    /** Stops the clip playing (the listener hears onStopped); nothing when none plays. */
    public void stop() {
        mHandler.removeCallbacks(mStop);
        if (!mPlaying) {
            return;
        }
        mPlaying = false;
        if (mListener != null) {
            mListener.onStopped();
        }
    }

    public void close() {
        mHandler.removeCallbacks(mStop);
        mPlaying = false;
        if (mListener != null) {
            mListener.onDestroyed();
        }
        mListener = null;
    }
}
