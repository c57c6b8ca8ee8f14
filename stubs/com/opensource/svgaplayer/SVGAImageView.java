// Stand-in for the SVGA player's view: plays its SVGADrawable's movie for the movie's length
// (frames / fps) times the loops on the main thread, then tells the callback it finished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinish = this::finish;
    private SVGACallback mCallback;
    private int mLoops;
    private boolean mAnimating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    /** How often the movie plays; 0 plays it until stopped. */
    public void setLoops(int loops) {
        mLoops = loops;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        SVGAVideoEntity movie = ((SVGADrawable) getDrawable()).getVideoItem();
        mHandler.removeCallbacks(mFinish);
        mAnimating = true;
        if (mLoops > 0 && movie.getFPS() > 0) {
            mHandler.postDelayed(mFinish, 1000L * movie.getFrames() * mLoops / movie.getFPS());
        }
    }

    public void stopAnimation() {
        mHandler.removeCallbacks(mFinish);
        mAnimating = false;
    }

    /**
     * Only onFinished is ever called here, unlike the SVGA player, which also reports every frame
     * through onStep and every loop through onRepeat.
     */
    private void finish() {
        mAnimating = false;
        if (mCallback != null) {
            mCallback.onFinished();
        }
    }
}
