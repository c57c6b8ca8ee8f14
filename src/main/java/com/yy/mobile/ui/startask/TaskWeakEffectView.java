/*
 * Plays a short task-award hint on an inflated overlay view: a ring image scales up and fades
 * while a small task icon pops in, then shrinks and slides up and to the right. After a hold time
 * the view hides and a red-dot event goes out on RxBus. startTaskAnimation drives the sequence
 * through runnables chained on one main-looper handler plus animator listeners, and isPlaying
 * blocks a second start while one is running. stopTaskAnimation is the teardown, called either by
 * the final runnable or from outside, and it resets the views so the next start begins from the
 * hidden, unmoved state. Placement comes from dp values turned into RelativeLayout margins.
 */
package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskAwardRedDotState_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.startask.TaskEffectController.ITaskAnimationListener;
import com.yy.mobile.ui.startask.TaskEffectController.ITaskControllerPlayState;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;

import java.lang.ref.WeakReference;

/**
 * @ClassName: TaskWeakEffectView
 * @Description: 任务弱提示动效view
 */

public class TaskWeakEffectView {
    private Context mContext;
    private View rootView;
    /**
     * Hold times in milliseconds, counted from the end of the icon pop-in until teardown: 1100 for
     * a strong hint, 15100 for a weak one.
     */
    private final int strongDelayTime = 1100;
    private final int weakDelayTime = 15100;
    /**
     * Chosen by startTaskAnimation and read only when the icon pop-in animator ends.
     */
    private int currentDelayTime = 0;
    private RecycleImageView apertureImg;
    private RecycleImageView taskIconSmall;
    private AnimatorSet apertureScaleAnimatorSet;
    private AnimatorSet taskIconScaleAnimatorSet;
    private ObjectAnimator taskIconScaleAnimatorX, taskIconScaleAnimatorY;
    private ObjectAnimator translationAnimatorX, translationAnimatorY;
    private AnimatorSet iconAnimatorSet;
    private ObjectAnimator apertureAlphaAnimator;
    private RelativeLayout.LayoutParams centerLayoutParams;
    /**
     * Set on start and cleared on stop, so a start while playing is ignored and a stop while idle
     * does nothing.
     */
    private boolean isPlaying = false;
    private RelativeLayout.LayoutParams weakLayoutParams;
    /**
     * Static, so all instances share it; each constructor rewrites it with the pixel values of
     * 17dp and 9dp, the icon's slide distance.
     */
    private static int moveDisX = 0, moveDisY = 0;
    private int posX, posY;
    /**
     * True means posX becomes a left margin, false means a right margin.
     */
    private boolean anchorLeft = true;
    private WeakReference<ITaskAnimationListener> animationListenerWeakRef;
    private WeakReference<ITaskControllerPlayState> playStateWeakReference;
    /**
     * Delay from start to the ring fade, then from the fade to the icon's slide-and-shrink, so
     * that step begins about 400 ms after start.
     */
    private final int apertureAlphaDelayTime = 100;
    private final int translatonAndScaleDelayTime = 300;


    /**
     * Anchors the effect to the parent's left edge, with posX as the left margin in dp.
     */
    public TaskWeakEffectView(Context context, int posX, int posY) {
        mContext = context;
        // Inflated without a parent, so the layout's root attributes are dropped and placement
        // must come from getWeakEffectLayoutParmas.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_task_weak_effect, null);
        moveDisX = (int) ResolutionUtils.convertDpToPixel(17f, BasicConfig.getInstance().getAppContext());
        moveDisY = (int) ResolutionUtils.convertDpToPixel(9f, BasicConfig.getInstance().getAppContext());
        verb = RelativeLayout.ALIGN_PARENT_LEFT;
        anchorLeft = true;
        this.posX = posX;
        this.posY = posY;
    }

    private int verb;

    /**
     * verb is a RelativeLayout rule applied as is, yet posX always becomes a right margin here,
     * whatever rule is passed.
     */
    public TaskWeakEffectView(Context context, int verb, int posX, int posY) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_task_weak_effect, null);
        moveDisX = (int) ResolutionUtils.convertDpToPixel(17f, BasicConfig.getInstance().getAppContext());
        moveDisY = (int) ResolutionUtils.convertDpToPixel(9f, BasicConfig.getInstance().getAppContext());
        this.verb = verb;
        this.posX = posX;
        this.posY = posY;
        anchorLeft = false;
    }

    /**
     * A new posY shows up on the next getWeakEffectLayoutParmas call, but posX only counts if
     * those params have not been built yet.
     */
    public void setPos(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    /**
     * 获得弱提示动画表现的position y方向bottom边距
     *
     * @return dp
     */
    public int getPosY() {
        return this.posY;
    }

    /**
     * 获得弱提示动画表现的position x方向的位置
     *
     * @return dp
     */
    public int getPosX() {
        return this.posX;
    }


    /**
     * Builds a 90dp-square params object once, bottom-aligned with the horizontal rule and margin
     * fixed at first call; the same object is returned every time.
     */
    public android.widget.RelativeLayout.LayoutParams getWeakEffectLayoutParmas() {
        if (weakLayoutParams == null) {
            int wh = (int) ResolutionUtils.convertDpToPixel(90f, BasicConfig.getInstance().getAppContext());
            weakLayoutParams = new RelativeLayout.LayoutParams(wh, wh);
            weakLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            weakLayoutParams.addRule(verb);
            if (anchorLeft) {
                weakLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(posX, BasicConfig.getInstance().getAppContext());
            } else {
                weakLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(posX, BasicConfig.getInstance().getAppContext());
            }

        }

        // The bottom margin is recomputed on every call, so it follows the latest setPos.
        int offsetY = (int) ResolutionUtils.convertDpToPixel(posY, BasicConfig.getInstance().getAppContext());
        weakLayoutParams.bottomMargin = offsetY;
        return weakLayoutParams;
    }

    /**
     * Looks up the two images only once and hides them until the pop-in animator starts.
     */
    private void initRes() {
        if (apertureImg == null) {
            apertureImg = (RecycleImageView) rootView.findViewById(R.id.aperture_img);
            apertureImg.setVisibility(View.INVISIBLE);
        }
        if (taskIconSmall == null) {
            taskIconSmall = (RecycleImageView) rootView.findViewById(R.id.task_icon_small);
            taskIconSmall.setVisibility(View.INVISIBLE);
        }
    }

    public View getWeakEffectView() {
        return rootView;
    }

    /**
     * Timeline: the ring and icon scale up at once, the ring fade starts at 100 ms, the icon
     * slide-and-shrink at about 400 ms, and teardown follows the hold time after the icon pop-in
     * ends.
     */
    public void startTaskAnimation(boolean isWeak) {
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        rootView.setVisibility(View.VISIBLE);
        if (isWeak) {
            currentDelayTime = weakDelayTime;
        } else {
            currentDelayTime = strongDelayTime;
        }

        initRes();

        // Ring scale with arguments 700, 0.2 and 1.1, with no listener attached.
        apertureScaleAnimatorSet = TaskAnimationManager.getInstance().startScaleAnimator(apertureImg, null, 700, 0.2f, 1.1f);
        //1 开始透明度消失
        handler.removeCallbacks(apertureAlphaRunnable);
        handler.postDelayed(apertureAlphaRunnable, apertureAlphaDelayTime);


        // Both images stay invisible until this animator starts, so nothing shows before the
        // pop-in.
        taskIconScaleAnimatorSet = TaskAnimationManager.getInstance().startScaleAnimator(taskIconSmall, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (apertureImg != null) {
                    apertureImg.setVisibility(View.VISIBLE);
                }
                if (taskIconSmall != null) {
                    taskIconSmall.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.removeCallbacks(endRunnable);
                // For a weak hint, teardown runs 15100 ms after the pop-in ends; for a strong one,
                // 1100 ms after it.
                handler.postDelayed(endRunnable, currentDelayTime);
            }
        }, 200, 0.4f, 1f);
    }

    /**
     * Called by endRunnable or from outside; either way it reports playState(false) to the
     * controller if the controller is still reachable.
     */
    public void stopTaskAnimation() {
        if (!isPlaying) {
            return;
        }
        rootView.setVisibility(View.INVISIBLE);
        isPlaying = false;
        ITaskControllerPlayState taskControllerPlayState = playStateWeakReference != null ? playStateWeakReference.get() : null;
        if (taskControllerPlayState != null) {
            taskControllerPlayState.playState(false);
        }

        if (handler != null) {
            // Drops every pending runnable, so an outside stop also cancels endRunnable and no
            // red-dot event is posted.
            handler.removeCallbacksAndMessages(null);
        }

        if (apertureScaleAnimatorSet != null) {
            apertureScaleAnimatorSet.cancel();
            apertureScaleAnimatorSet = null;
        }

        if (apertureAlphaAnimator != null) {
            apertureAlphaAnimator.cancel();
            apertureAlphaAnimator = null;
        }

        if (taskIconScaleAnimatorSet != null) {
            // Android calls onAnimationEnd on cancel, so listeners go first; otherwise this set
            // would re-post endRunnable and iconAnimatorSet would report animationEnd after
            // teardown.
            taskIconScaleAnimatorSet.removeAllListeners();
            taskIconScaleAnimatorSet.cancel();
            taskIconScaleAnimatorSet = null;
        }

        if (iconAnimatorSet != null) {
            iconAnimatorSet.removeAllListeners();
            iconAnimatorSet.cancel();
            iconAnimatorSet = null;
        }

        if (taskIconScaleAnimatorX != null) {
            taskIconScaleAnimatorX = null;
        }
        if (taskIconScaleAnimatorY != null) {
            taskIconScaleAnimatorY = null;
        }

        if (translationAnimatorX != null) {
            translationAnimatorX = null;
        }
        if (translationAnimatorY != null) {
            translationAnimatorY = null;
        }

        if (apertureImg != null) {
            apertureImg.setVisibility(View.INVISIBLE);
        }


        if (taskIconSmall != null) {
            // Undoes the slide so the next run starts from the original spot.
            taskIconSmall.setTranslationX(0);
            taskIconSmall.setTranslationY(0);
            taskIconSmall.setVisibility(View.INVISIBLE);
        }
    }


    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Runs on the main looper, so the runnables and the view changes they make happen on the UI
     * thread.
     */
    private SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * Shrinks the icon from scale 1 to 0.4 while moving it moveDisX right and moveDisY up, the
     * negative Y meaning up.
     */
    private Runnable translationAndScaleRunnable = new Runnable() {
        @Override
        public void run() {

            taskIconScaleAnimatorX = TaskAnimationManager.getInstance().scaleAnimator(taskIconSmall, "scaleX", 1, 0.4f);
            taskIconScaleAnimatorY = TaskAnimationManager.getInstance().scaleAnimator(taskIconSmall, "scaleY", 1, 0.4f);
            translationAnimatorX = TaskAnimationManager.getInstance().translationAnimator(taskIconSmall, "translationX", moveDisX);
            translationAnimatorY = TaskAnimationManager.getInstance().translationAnimator(taskIconSmall, "translationY", -moveDisY);

            // Reports animationEnd once the slide-and-shrink finishes, if the listener is still
            // reachable.
            iconAnimatorSet = TaskAnimationManager.getInstance().startAnimatorSet(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ITaskAnimationListener taskAnimationListener = animationListenerWeakRef != null ? animationListenerWeakRef.get() : null;
                    if (taskAnimationListener != null) {
                        taskAnimationListener.animationEnd();
                    }
                }
            }, 200, translationAnimatorX, translationAnimatorY, taskIconScaleAnimatorX, taskIconScaleAnimatorY);
        }
    };

    /**
     * Fades the ring from opaque to clear, then schedules the slide-and-shrink 300 ms later.
     */
    private Runnable apertureAlphaRunnable = new Runnable() {
        @Override
        public void run() {

            apertureAlphaAnimator = TaskAnimationManager.getInstance().startAlphaAnimator(apertureImg, null, 600, 1f, 0f);
            handler.removeCallbacks(translationAndScaleRunnable);
            handler.postDelayed(translationAndScaleRunnable, translatonAndScaleDelayTime);
        }
    };


    /**
     * Posts the red-dot event with true before tearing down, which happens only on a natural
     * finish.
     */
    private Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(true));
            stopTaskAnimation();
        }
    };


    /**
     * Keeps only the first listener; later calls are ignored while a reference exists, even if its
     * target has been collected.
     */
    public void setAnimationListenerWeakRef(ITaskAnimationListener listener) {
        if (animationListenerWeakRef == null) {
            animationListenerWeakRef = new WeakReference<>(listener);
        }
    }


    /**
     * Same first-one-wins rule as the animation listener.
     */
    public void setPlayStateWeakReference(ITaskControllerPlayState playStateListener) {
        if (playStateWeakReference == null) {
            playStateWeakReference = new WeakReference<>(playStateListener);
        }
    }

    /**
     * Lets callers see whether an animation listener was ever registered.
     */
    public boolean isNullAnimationListenerWeakRef() {
        return animationListenerWeakRef == null;
    }
}
