/*
 * Owns one strong hint view, which the constructor creates and adds to the page layout, and one
 * weak hint view, which is added on first use. playAnimation starts the strong hint. When its icon
 * stops, mStrongStopped plays the weak hint at the saved coordinates with the caller's listener.
 * mPlaying follows the views through mPlayState, and the play and stop methods also set it
 * directly.
 */
package com.yy.mobile.ui.startask;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.util.ResolutionUtils;

/**
 * Plays the task hints on a page: the strong hint (a tip with a title, a message and a reward,
 * whose icon then flies to its target) followed by the weak one (a small icon with an aperture at
 * the target), or the weak hint alone. The host page's layout holds both views.
 */
public class TaskEffectController {
    /** A hint's animation ended. */
    public interface ITaskAnimationListener {
        void animationEnd();
    }

    /** The strong hint was tapped. */
    public interface ITaskViewClickedListener {
        void clicked();
    }

    /** A hint stopped playing (playing false). */
    public interface ITaskControllerPlayState {
        void playState(boolean playing);
    }

    /** The strong hint's icon reached its target. */
    public interface ITaskStrongEffectListener {
        void animtionOnStop();
    }

    private final Context mContext;
    private final RelativeLayout mLayout;
    private final TaskStrongEffectView mStrongView;
    /**
     * Null until the first weak hint. It is created once, then only moved with setPos.
     */
    private TaskWeakEffectView mWeakView;
    private ITaskViewClickedListener mClickedListener;
    private ITaskAnimationListener mAnimationListener;
    private boolean mPlaying;

    /** The listeners are held here; the views hold them weakly. */
    private final ITaskControllerPlayState mPlayState = new ITaskControllerPlayState() {
        @Override
        public void playState(boolean playing) {
            // A view reporting false leaves mPlaying true while either view still says it is
            // playing. For example, the weak view stopping while the strong one runs keeps the
            // flag set.
            mPlaying = playing || mStrongView.isPlaying() || (mWeakView != null && mWeakView.isPlaying());
        }
    };

    /**
     * The weak hint's position after a strong hint. playAnimation stores it, and mStrongStopped
     * reads it when the icon lands.
     */
    private int mWeakX;
    private int mWeakY;

    private final ITaskStrongEffectListener mStrongStopped = new ITaskStrongEffectListener() {
        @Override
        public void animtionOnStop() {
            // the icon has landed: the weak hint takes its place for a moment
            playWeak(mWeakX, mWeakY, false, mAnimationListener);
        }
    };

    private final ITaskViewClickedListener mClicked = new ITaskViewClickedListener() {
        @Override
        public void clicked() {
            // A tap on the strong hint also stops any weak hint and clears the flag before the
            // page is told.
            if (mWeakView != null) {
                mWeakView.stopTaskAnimation();
            }
            mPlaying = false;
            if (mClickedListener != null) {
                mClickedListener.clicked();
            }
        }
    };

    public TaskEffectController(Context context, RelativeLayout layout, boolean isInChannel, ITaskViewClickedListener clickedListener) {
        mContext = context;
        mLayout = layout;
        mClickedListener = clickedListener;
        mStrongView = new TaskStrongEffectView(context);
        mStrongView.setInChannel(isInChannel);
        // Passing these fields, not fresh objects, keeps the weakly held listeners reachable for
        // as long as the controller lives.
        mStrongView.setEffectListenerWeakRef(mStrongStopped);
        mStrongView.setTaskViewClickedWeakRef(mClicked);
        mStrongView.setPlayStateWeakReference(mPlayState);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The tip is anchored bottom-centre; playAnimation later sets only its bottom margin.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(mStrongView.getTaskLayoutView(), lp);
    }

    /**
     * The strong hint, its tip {@code tipBottom} dp above the page's bottom and its icon
     * {@code leftMargin} dp from the left, flying to (xTarget, yTarget); then the weak hint at
     * (weakX, weakY) dp. The listener hears when the weak hint's icon settles.
     */
    public void playAnimation(int leftMargin, int tipBottom, int xTarget, int yTarget, int weakX, int weakY, ITaskAnimationListener listener) {
        // Kept so that mStrongStopped can hand it to the weak hint when the strong icon lands.
        mAnimationListener = listener;
        mWeakX = weakX;
        mWeakY = weakY;
        View tip = mStrongView.getTaskLayoutView();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tip.getLayoutParams();
        // Only the margin is converted here. setTaskLayoutInfo receives tipBottom and leftMargin
        // in their unconverted units.
        lp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(tipBottom, mContext);
        tip.setLayoutParams(lp);
        mStrongView.setTaskLayoutInfo(tipBottom, leftMargin);
        mStrongView.startTaskAnimation(xTarget, yTarget);
        // Set after starting, so the flag reads playing until a view reports otherwise through
        // mPlayState.
        mPlaying = true;
    }

    /** The weak hint alone at (x, y) dp, shown for a while. */
    public void playWeakAnimation(int x, int y, ITaskAnimationListener listener) {
        mAnimationListener = listener;
        // isWeak true marks the weak hint shown alone; the strong path passes false.
        playWeak(x, y, true, listener);
    }

    private void playWeak(int x, int y, boolean isWeak, ITaskAnimationListener listener) {
        if (mWeakView == null) {
            // x and y apply at creation, and later calls move the view through setPos.
            mWeakView = new TaskWeakEffectView(mContext, x, y);
            mWeakView.setPlayStateWeakReference(mPlayState);
            mLayout.addView(mWeakView.getWeakEffectView(), mWeakView.getWeakEffectLayoutParmas());
        }
        // A listener is attached only while the weak view reports holding none. While one is held,
        // a listener passed here is not attached to it.
        if (mWeakView.isNullAnimationListenerWeakRef() && listener != null) {
            mWeakView.setAnimationListenerWeakRef(listener);
        }
        mWeakView.setPos(x, y);
        // The params are applied again after setPos so the view is laid out at the new position.
        mWeakView.getWeakEffectView().setLayoutParams(mWeakView.getWeakEffectLayoutParmas());
        mWeakView.startTaskAnimation(isWeak);
        mPlaying = true;
    }

    /** The strong hint's texts. */
    public void setInfoMessage(String title, String message, String reward) {
        mStrongView.setLayoutTxtInfo(title, message, reward);
    }

    public void stopAnimation() {
        mStrongView.stopTaskAnimation();
        if (mWeakView != null) {
            mWeakView.stopTaskAnimation();
        }
        // Cleared after both views are told to stop, whatever they report.
        mPlaying = false;
    }

    /** Lets go of the page's listeners: nothing is told any more. */
    public void removeAllListener() {
        // The views are neither stopped nor detached here; stopAnimation does the stopping.
        mClickedListener = null;
        mAnimationListener = null;
    }

    public boolean isPlaying() {
        // True from a play call until stopAnimation, a tap, or a play-state report while neither
        // view is playing.
        return mPlaying;
    }
}
