/*
 * Shows a task tip built from an inflated layout (background, close button and three text fields)
 * plus a separate icon view that is inserted into the root view's parent. startTaskAnimation fades
 * the text container and the icon in over 600 ms. After that, either timed delays or the close
 * button post a fade-out of the text and a 400 ms scale-down of the icon. When the scale ends it
 * sends a handler message that moves the icon to targetPos over 600 ms. The isPlaying flag gates
 * each later stage, and stopTaskAnimation cancels all pending work and hides the views. Listeners
 * are held weakly and are told about root taps and the end of the move.
 */
package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.startask.TaskEffectController.ITaskControllerPlayState;
import com.yy.mobile.ui.startask.TaskEffectController.ITaskStrongEffectListener;
import com.yy.mobile.ui.startask.TaskEffectController.ITaskViewClickedListener;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;

public class TaskStrongEffectView {
    private static final String TAG = "TaskStrongEffectView";

    /**
     * Offset in dp added to layoutBottom for the icon's bottom margin; the off-channel target y
     * uses it minus 6.
     */
    private final int iconMoveY = 21;
    /**
     * Message what-code that starts the translation stage; handleMessage ignores any other code.
     */
    private final int endAnimator = 1;

    private Context mContext;
    private View rootView;
    private RecycleImageView mEffectLayoutBgImg;
    private RecycleImageView mEffectCloseBtn;
    private RelativeLayout mItemAnimContainer;
    private TextView mTxtTitle;
    private TextView mTxtMessage;
    private TextView mTxtGetReward;
    private RelativeLayout mIconContainerRl;
    private RecycleImageView mIconRiv;

    /**
     * Delays in ms, posted only off channel once the fade-in ends, so the icon starts shrinking
     * 400 ms after the text starts fading out.
     */
    private int bgLayoutDelayTime = 13000;
    private int iconDelayTime = 13400;

    /**
     * Both are in dp and converted to pixels in getIconLayoutParams; a leftMargin of 0 off channel
     * switches to the computed getLeftMargin value.
     */
    public int layoutBottom = 0;
    public int leftMargin = 0;
    /**
     * Icon size in dp; half its pixel size is added to the left margins and subtracted from the
     * off-channel target x.
     */
    private int iconDefaultSize = 45;

    /**
     * Chooses the close-button action, where the target comes from, whether the icon is inserted
     * under the gift panel, and the left-margin rule.
     */
    private boolean isInChannel = true;

    /**
     * Holds the x and y passed to startTranslationAnimator; the public startTaskAnimation fills it
     * before any animation begins.
     */
    private int[] targetPos = new int[2];

    /**
     * Becomes true only when the fade-in animator starts. It becomes false in stopTaskAnimation
     * and at the end of the translation.
     */
    private boolean isPlaying = false;

    private AnimatorSet alphaAnimatorSet;
    private AnimatorSet scaleAnimatorSet;
    private AnimatorSet translationAnimatorSet;
    private ObjectAnimator fadeOutAnimatorObj;

    private WeakReference<TaskEffectController.ITaskStrongEffectListener> effectListenerWeakRef;
    private WeakReference<TaskEffectController.ITaskViewClickedListener> taskViewClickedWeakRef;
    private WeakReference<TaskEffectController.ITaskControllerPlayState> playStateWeakReference;

    public TaskStrongEffectView(Context context) {
        this.mContext = context;
        // Inflated without a parent, so the caller must attach getTaskLayoutView(); the icon joins
        // that parent only later, in setIconLayoutParmas.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_task_effect, null);
        mEffectLayoutBgImg = rootView.findViewById(R.id.effect_layout_bg_img);
        mEffectCloseBtn = rootView.findViewById(R.id.effect_close_btn);
        mEffectCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In a channel, the close button skips the delays and runs fade-out and scale at
                // once; elsewhere it hides everything without notifying any listener.
                if(isInChannel)
                    clickMoreButtonPlayAnimation();
                else
                    stopTaskAnimation();
            }
        });
        mItemAnimContainer = rootView.findViewById(R.id.item_anim_container);
        mTxtTitle = rootView.findViewById(R.id.txt_title);
        mTxtMessage = rootView.findViewById(R.id.txt_message);
        mTxtGetReward = rootView.findViewById(R.id.txt_getReward);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels all stages first, so no pending timer or message can restart the effect
                // after the listeners have been told.
                stopTaskAnimation();
                ITaskViewClickedListener taskViewClickedListener = taskViewClickedWeakRef != null ? taskViewClickedWeakRef.get() : null;
                if(taskViewClickedListener != null) {
                    taskViewClickedListener.clicked();
                }
                ITaskControllerPlayState taskControllerPlayState = playStateWeakReference != null ? playStateWeakReference.get() : null;
                if(taskControllerPlayState != null) {
                    taskControllerPlayState.playState(false);
                }
            }
        });
        mIconContainerRl = rootView.findViewById(R.id.icon_container_rl);
        // Created in code rather than inflated because it is added to rootView's parent, letting
        // it move outside the tip layout.
        mIconRiv = new RecycleImageView(mContext);
        ImageLoader.loadImageBackgroundResource(R.drawable.task_qiangtips_icon_l, mIconRiv, ImageConfig.defaultImageConfig());
        // Starts transparent and hidden, so the first fade-in begins from zero and nothing shows
        // before startTaskAnimation.
        mItemAnimContainer.setAlpha(0f);
        mIconRiv.setAlpha(0);
        rootView.setVisibility(View.INVISIBLE);
    }

    public void setTaskLayoutInfo(int tipBottom, int margin) {
        // Recomputes only on a change. A repeat call with the same values will not add an icon
        // that was skipped because rootView had no parent yet.
        if (this.layoutBottom != tipBottom || this.leftMargin != margin) {
            this.layoutBottom = tipBottom;
            this.leftMargin = margin;
            setIconLayoutParmas();
        }
    }

    private void setIconLayoutParmas() {
        RelativeLayout.LayoutParams layoutParams = getIconLayoutParams();
        // The icon is added only when a parent exists and does not hold it yet. Otherwise the
        // params are just stored, including on a detached icon. Inserting at the gift panel's
        // index shifts the panel up one, so the icon draws beneath it.
        if(rootView.getParent() != null && ((ViewGroup) rootView.getParent()).indexOfChild(mIconRiv) == -1) {
            //当前添加到视图上的这个view应该在前场礼物上面，弹层礼物下面
            if (isInChannel && null != ((ViewGroup) rootView.getParent()).findViewById(R.id.trl_gift_panel)) {
                ((ViewGroup) rootView.getParent()).addView(mIconRiv, ((ViewGroup)rootView.getParent()).indexOfChild(((ViewGroup) rootView.getParent()).findViewById(R.id.trl_gift_panel)), layoutParams);
            } else {
                ((ViewGroup) rootView.getParent()).addView(mIconRiv, layoutParams);
            }
        } else {
            mIconRiv.setLayoutParams(layoutParams);
        }

    }

    public View getTaskLayoutView() {
        return rootView;
    }

    public void setLayoutTxtInfo(String title, String message, String reward) {
        setTaskTitle(title);
        setTaskMessage(message);
        setRewardInfo(reward);
    }

    public void setTaskTitle(String title) {
        if (mTxtTitle != null) {
            mTxtTitle.setText(title);

        }
    }

    public void setTaskMessage(String message) {
        if (mTxtMessage != null) {
            mTxtMessage.setText(message);

        }
    }

    public void setRewardInfo(String rewardInfo) {
        if (mTxtGetReward != null) {
            mTxtGetReward.setText(rewardInfo);
        }
    }

    public void startTaskAnimation(int xTarget, int yTarget) {
        // Re-entry guard; it returns before targetPos is touched, so a running move keeps its
        // target.
        if(isPlaying) {
            MLog.info(TAG, "wwd 动画播放过程中",new Object[0]);
            return;
        }
        if (!isInChannel) {//当前页面不在频道下，图标移动到固定的目标位置
            int dx = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext());
            // Nine tenths of the screen width: on a 1080 px screen, 864 + 108 = 972.
            int dis = dx * 4 / 5 + dx / 10;
            // 频道页还是图片的宽度/2，其他页还要减去图片本身的宽度/2
            int moveDistanceX = (int) ResolutionUtils.convertDpToPixel(iconDefaultSize, BasicConfig.getInstance().getAppContext());

            int moveDistanceY = (int) ResolutionUtils.convertDpToPixel(layoutBottom + iconMoveY - 6, BasicConfig.getInstance().getAppContext());

            // If 45 dp converts to 135 px and 320 dp to 960 px on a 1080 px screen, getLeftMargin
            // gives 60 + 67 = 127, so x = 972 - 127 - 67 = 778. With layoutBottom 0, y is 15 dp.
            targetPos[0] = dis - getLeftMargin() - moveDistanceX / 2;
            targetPos[1] = moveDistanceY;
        } else {
            // In a channel, the caller's coordinates are used unchanged.
            targetPos[0] = xTarget;
            targetPos[1] = yTarget;
        }

        startTaskAnimation();
    }

    private void startTaskAnimation() {
        if(rootView != null && rootView.getVisibility() == View.INVISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }

        ObjectAnimator iconAnimator = TaskAnimationManager.getInstance().alphaAnimator(mIconRiv, 0f, 1f);
        ObjectAnimator txtTitleAlphaAnimator = TaskAnimationManager.getInstance().alphaAnimator(mItemAnimContainer, 0f, 1f);

        // Both alpha animators run together for 600 ms. onAnimationStart resets the icon scale
        // because the previous run left it at 0.4.
        alphaAnimatorSet = TaskAnimationManager.getInstance().startAnimatorSet(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isPlaying = true;
                if(mItemAnimContainer != null) {
                    mItemAnimContainer.setVisibility(View.VISIBLE);
                    mItemAnimContainer.setAlpha(0);
                }
                if(mIconRiv != null) {
                    mIconRiv.setVisibility(View.VISIBLE);
                    mIconRiv.setScaleX(1f);
                    mIconRiv.setScaleY(1f);
                    mIconRiv.setAlpha(0);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // In a channel no timers are posted, so fade-out and scale wait for the close
                // button or a root tap.
                if(handler != null && isPlaying) {
                    if (!isInChannel) {
                        handler.removeCallbacks(fadeOutRunnable);
                        handler.postDelayed(fadeOutRunnable, bgLayoutDelayTime);
                        handler.removeCallbacks(scaleRunnable);
                        handler.postDelayed(scaleRunnable, iconDelayTime);
                    }
                }
            }
        }, 600, iconAnimator, txtTitleAlphaAnimator);
    }


    private Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped once stopped; fades the text from 1 to 0 over 600 ms with no listener.
            if(mItemAnimContainer != null && isPlaying) {
                fadeOutAnimatorObj = TaskAnimationManager.getInstance().startAlphaAnimator(mItemAnimContainer, null, 600, 1f, 0f);
            }
        }
    };

    private Runnable scaleRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs even when stopped, but its end listener checks isPlaying before sending the
            // message, so a stopped run never moves the icon.
            if(mIconRiv != null ) {
                scaleAnimatorSet = TaskAnimationManager.getInstance().startScaleAnimator(mIconRiv, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(handler != null && isPlaying) {
                            handler.sendEmptyMessage(endAnimator);
                        }
                    }
                }, 400, 1f, 0.4f);
            }
        }
    };

    /**
     * Bound to the constructing thread's Looper, so the view must be built on a thread that has
     * one, normally the main thread.
     */
    private SafeDispatchHandler handler = new SafeDispatchHandler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == endAnimator) {

                // Moves the icon to targetPos over 600 ms. At the end, the icon is hidden and
                // stopTaskAnimation resets its translation before the effect listener is told.
                translationAnimatorSet = TaskAnimationManager.getInstance().startTranslationAnimator(mIconRiv, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isPlaying = false;
                        mIconRiv.setVisibility(View.INVISIBLE);
                        stopTaskAnimation();
                        ITaskStrongEffectListener iTaskStrongEffectListener = effectListenerWeakRef != null ? effectListenerWeakRef.get() : null;
                        if(iTaskStrongEffectListener != null) {
                            iTaskStrongEffectListener.animtionOnStop();
                        }
                    }
                }, 600, targetPos[0], targetPos[1]);
            }
        }
    };

    /**
     * No-op lifecycle hooks; timers and animators keep running across pause and resume.
     */
    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Only cancels and hides; the icon stays in rootView's parent.
     */
    public void onDestroy() {
        stopTaskAnimation();
    }

    /**
     * Safe to call repeatedly. Listeners are removed before each cancel, because cancelling fires
     * onAnimationEnd, which would otherwise re-post timers or send the end message.
     */
    public void stopTaskAnimation() {
        isPlaying = false;
        if(handler != null) {
            handler.removeCallbacks(fadeOutRunnable);
            handler.removeCallbacks(scaleRunnable);
            handler.removeMessages(endAnimator);
        }

        if(alphaAnimatorSet != null) {
            alphaAnimatorSet.removeAllListeners();
            alphaAnimatorSet.cancel();
            alphaAnimatorSet = null;
        }

        if(scaleAnimatorSet != null) {
            scaleAnimatorSet.removeAllListeners();
            scaleAnimatorSet.cancel();
            scaleAnimatorSet = null;
        }

        if(fadeOutAnimatorObj != null) {
            fadeOutAnimatorObj.removeAllListeners();
            fadeOutAnimatorObj.cancel();
            fadeOutAnimatorObj = null;
        }

        if(translationAnimatorSet != null) {
            translationAnimatorSet.removeAllListeners();
            translationAnimatorSet.cancel();
            translationAnimatorSet = null;
        }

        // Clearing the translation puts the icon back in its laid-out slot for the next run; its
        // scale is reset when the next fade-in starts.
        if(rootView!= null) {
            rootView.setVisibility(View.INVISIBLE);
        }
        if(mIconRiv != null) {
            mIconRiv.setVisibility(View.INVISIBLE);
            mIconRiv.setTranslationX(0f);
            mIconRiv.setTranslationY(0f);
        }
    }

    /**
     * Centres a 320 dp-wide area on the screen and adds half the icon width: a 1080 px screen with
     * 960 px for 320 dp gives 60 plus half the icon.
     */
    private int getLeftMargin() {
        int dx = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext());
        int realWidth2vert = (int) ResolutionUtils.convertDpToPixel(320, BasicConfig.getInstance().getAppContext());
        int lm = (dx - realWidth2vert) / 2 + (int) ResolutionUtils.convertDpToPixel(iconDefaultSize, BasicConfig.getInstance().getAppContext()) / 2;
        return lm;
    }

    public void setInChannel(boolean inChannel) {
        this.isInChannel = inChannel;
    }

    /**
     * Anchors the icon to the parent's bottom, (layoutBottom + 21) dp up.
     */
    private RelativeLayout.LayoutParams getIconLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(layoutBottom + iconMoveY, BasicConfig.getInstance().getAppContext());
        // Off channel with no margin set, the computed centre offset is used; in a channel a 0
        // margin leaves just half the icon width.
        if (leftMargin == 0 && !isInChannel) {
            layoutParams.leftMargin = getLeftMargin();
        } else {
            layoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(leftMargin, BasicConfig.getInstance().getAppContext())
                    + (int) ResolutionUtils.convertDpToPixel(iconDefaultSize, BasicConfig.getInstance().getAppContext()) / 2;
        }
        return layoutParams;
    }

    /**
     * Only the first listener is kept; later calls are ignored even if the earlier referent has
     * been collected.
     */
    public void setEffectListenerWeakRef(ITaskStrongEffectListener listener) {
        if(effectListenerWeakRef == null) {
            this.effectListenerWeakRef = new WeakReference<>(listener);
        }
    }

    public void setTaskViewClickedWeakRef(ITaskViewClickedListener listener) {
        if(taskViewClickedWeakRef == null) {
            this.taskViewClickedWeakRef = new WeakReference<>(listener);
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Zero delays start the text fade-out and icon scale at once, on the handler's next turn.
     */
    public void clickMoreButtonPlayAnimation() {
        playFadeOutAndScaleAnimation(0, 0);
    }

    /**
     * Removing before posting keeps at most one pending copy of each runnable.
     */
    private void playFadeOutAndScaleAnimation(int fadeOutTime, int scaleTime) {
        if(handler != null) {
            handler.removeCallbacks(fadeOutRunnable);
            handler.postDelayed(fadeOutRunnable, fadeOutTime);
            handler.removeCallbacks(scaleRunnable);
            handler.postDelayed(scaleRunnable, scaleTime);
        }
    }

    public void setPlayStateWeakReference(ITaskControllerPlayState listener) {
        if (playStateWeakReference == null) {
            this.playStateWeakReference = new WeakReference<>(listener);
        }
    }
}
