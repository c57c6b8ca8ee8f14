package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A lazy singleton with no synchronization, so it is only safe to call from one thread, such as
 * the UI thread.
 */
public class TaskAnimationManager {

    private static TaskAnimationManager instance;

    public static TaskAnimationManager getInstance(){
        if (instance == null){
            instance = new TaskAnimationManager();
        }
        return instance;
    }

    /**
     * 透明渐变动画
     * @param view 执行动画的View
     * @param fromAlpha 开始透明度
     * @param toAlpha 结束透明度
     * @return ObjectAnimator
     */
    public ObjectAnimator alphaAnimator(View view, float fromAlpha, float toAlpha){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{fromAlpha,toAlpha});
        return objectAnimator;
    }

    /**
     * 透明渐变动画
     * @param view 执行动画的View
     * @param listener 动画监听
     * @param duration 时长
     * @param fromAlpha 开始透明度
     * @param toAlpha 结束透明度
     */
    public ObjectAnimator startAlphaAnimator(View view, Animator.AnimatorListener listener, int duration, float fromAlpha, float toAlpha){
        ObjectAnimator objectAnimator = alphaAnimator(view, fromAlpha, toAlpha);
        objectAnimator.setDuration(duration);
        if(listener != null){
            objectAnimator.addListener(listener);
        }
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * 缩放渐变动画
     * @param view 执行动画的View
     * @param type 动画类型
     * @param fromScale 开始尺寸
     * @param toScale 结束尺寸
     * @return ObjectAnimator
     */
    public ObjectAnimator scaleAnimator(View view, String type, float fromScale, float toScale){
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(view, type, new float[]{fromScale,toScale});
        return scaleAnimator;
    }

    /**
     * 缩放渐变动画
     * @param view 执行动画的View
     * @param listener 动画监听
     * @param duration 时长
     * @param fromScale 开始尺寸
     * @param toScale 结束尺寸
     */
    public AnimatorSet startScaleAnimator(View view, Animator.AnimatorListener listener, int duration, float fromScale, float toScale){
        ObjectAnimator scaleXAnimator = scaleAnimator(view, "scaleX", fromScale, toScale);
        ObjectAnimator scaleYAnimator = scaleAnimator(view, "scaleY", fromScale, toScale);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        if(listener != null){
            animatorSet.addListener(listener);
        }
        animatorSet.playTogether(scaleXAnimator,scaleYAnimator);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 移动动画执行
     * @param view 执行动画的View
     * @param type 动画类型
     * @param toTarget 结束位置
     */
    public ObjectAnimator translationAnimator(View view, String type, float toTarget){
        // With only one value, the animation runs from the property's current value to toTarget.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view,type, new float[]{toTarget});
        return translationAnimator;
    }

    /**
     * 移动动画执行
     * @param view 执行动画的View
     * @param listener 动画监听
     * @param duration 时长
     * @param toX X轴结束位置
     * @param toY Y轴结束位置
     */
    public AnimatorSet startTranslationAnimator(View view, Animator.AnimatorListener listener, int duration, float toX, float toY){
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{toX});
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{toY});
        return startAnimatorSet(listener, duration, translationXAnimator, translationYAnimator);
    }

    /**
     * 并行执行动画
     * @param listener 动画监听
     * @param duration 时长
     * @param translationXAnimator 要并行执行的属性动画
     */
    public AnimatorSet startAnimatorSet(Animator.AnimatorListener listener, int duration, ObjectAnimator ...translationXAnimator){
        AnimatorSet animatorSet = new AnimatorSet();
        // Each call to playTogether adds to the same set, so the loop gives the same result as
        // passing all the animators at once.
        for (ObjectAnimator objectAnimator : translationXAnimator){
            animatorSet.playTogether(objectAnimator);
        }
        animatorSet.setDuration(duration);
        if(listener != null){
            animatorSet.addListener(listener);
        }
        animatorSet.start();
        return animatorSet;
    }
}
