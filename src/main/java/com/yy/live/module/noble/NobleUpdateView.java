/*
 * Plays a one-shot promotion animation for a noble level and then removes itself from its parent.
 * The constructor inflates a layout at once, using a separate one for levels 1 and 2, which also
 * get a spinning light, and starts the chain. The icon fades and scales in over 300 ms; then the
 * name, the 恭喜 image and the title word slide and fade in with 0, 100 and 200 ms delays. When the
 * word finishes, the ending runnable is posted on a main-looper handler with a level-dependent
 * delay; it clears isRunning, stops the light and detaches the view.
 */
package com.yy.live.module.noble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;

/**
 * 用来播放贵族升级的动画的类
 */
public class NobleUpdateView extends RelativeLayout {
    private View animationLayout;
    private ImageView light;
    private ImageView nobleIcon;
    private TextView nameTxt;
    private ImageView gongxi;
    private ImageView nobleWord;
    private Activity mActivity;
    /**
     * Level kept so playWordAnimation can choose how long to hold the finished frame.
     */
    private int lv = 0;

    /**
     * One set per stage, assigned as each stage starts; destroy ends every set that is non-null.
     */
    private AnimatorSet animatorSet1, animatorSet2, animatorSet3, animatorSet4, animatorSet5;
    private boolean isKing = false;  //是否是国王或公爵，国王和公爵的动画不同
    private SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper()); //用来延时结束动画，退出时要移除回调
    /**
     * Set true in init before the first animation runs, and set false by the ending runnable.
     */
    public boolean isRunning = false; //判断是否在播放

    /**
     * Creating the view starts playback immediately, so it should be added to a parent right away,
     * or the early frames play unseen.
     */
    public NobleUpdateView(Activity activity, String nickname, int level) {
        super(activity);
        lv = level;
        init(activity, nickname, level);
    }

    private void init(Activity activity, String nickname, int level) {
        mActivity = activity;
        // Levels 1 and 2 use the king layout, vertical slides and the rotating light; every other
        // level uses the other layout with horizontal slides.
        if (level == 1 || level == 2) {
            isKing = true;
        }
        if (isKing) {
            LayoutInflater.from(mActivity).inflate(R.layout.noble_layout_king, this, true);
        } else {
            LayoutInflater.from(mActivity).inflate(R.layout.noble_layout_other, this, true);
        }
        setFocusable(false);
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("NobleUpdateView", "NobleAnimationView init");
        animationLayout = findViewById(R.id.animation_layout);
        light = (ImageView) findViewById(R.id.light);  //光芒
        nobleIcon = (ImageView) findViewById(R.id.noble_icon); //贵族头像
        nameTxt = (TextView) findViewById(R.id.name_txt); //贵族名字
        gongxi = (ImageView) findViewById(R.id.gongxi); //"恭喜"那张图片
        nobleWord = (ImageView) findViewById(R.id.noble_word); //变身为XX那张图片
        if (nickname != null)
            nameTxt.setText(nickname);

        // The icon uses size 120 for every level; the title word falls back to the case 7 image
        // for levels outside 1 to 7, for example 0 or 8.
        nobleIcon.setImageResource(EntIdentityIconSet.getIconResId(level, 120));
        switch (level) {
            case 1: //国王
                nobleWord.setImageResource(R.drawable.test_guowang);
                break;
            case 2: //公爵
                nobleWord.setImageResource(R.drawable.test_gongjue);
                break;
            case 3: //侯爵
                nobleWord.setImageResource(R.drawable.test_houjue);
                break;
            case 4: //伯爵
                nobleWord.setImageResource(R.drawable.test_bojue);
                break;
            case 5: //子爵
                nobleWord.setImageResource(R.drawable.test_zijue);
                break;
            case 6: //男爵
                nobleWord.setImageResource(R.drawable.test_nanjue);
                break;
            case 7: //勋爵
                nobleWord.setImageResource(R.drawable.test_xunjue);
                break;
            default://勋爵
                nobleWord.setImageResource(R.drawable.test_xunjue);
                break;
        }
        // Marked as running before playIconAnimation, so callers see true from construction on.
        isRunning = true;
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("NobleUpdateView", "isRunning=true");
        playIconAnimation();
    }

    /**
     * 播放头像的动画：由一个放大出现吧。
     */
    private void playIconAnimation() {
        ObjectAnimator alphaA = ObjectAnimator.ofFloat(nobleIcon, "alpha", 0.0f, 1.0f);
        alphaA.setDuration(300);
        DecelerateInterpolator lin = new DecelerateInterpolator();
        ObjectAnimator scaleXA = ObjectAnimator.ofFloat(nobleIcon, "scaleX", 0, 1.0f);
        scaleXA.setInterpolator(lin);
        scaleXA.setStartDelay(0);
        scaleXA.setDuration(300);
        ObjectAnimator scaleYA = ObjectAnimator.ofFloat(nobleIcon, "scaleY", 0, 1.0f);
        scaleYA.setInterpolator(lin);
        scaleYA.setStartDelay(0);
        scaleYA.setDuration(300);
        animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(alphaA, scaleXA, scaleYA);
        animatorSet1.start();
        // Adding the listener just after start still works, because the 300 ms set cannot finish
        // before a later frame.
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // All three follow-up stages start together here and are staggered by their own
                // start delays of 0, 100 and 200 ms.
                playNameBgAnimation();
                playGongXiAnimation();
                playWordAnimation();
            }
        });
    }

    /**
     * 播放名字的背景的动画。
     */
    private void playNameBgAnimation() {
        ObjectAnimator alphaA = ObjectAnimator.ofFloat(nameTxt, "alpha", 0.0f, 1.0f);
        alphaA.setDuration(300);

        AccelerateInterpolator lin = new AccelerateInterpolator();
        ObjectAnimator yA;
        // Kings drop 20 px from above and other levels slide 50 px in from the left; both reach 0
        // in 300 ms, alongside the fade.
        if (isKing) {
            yA = ObjectAnimator.ofFloat(nameTxt, "translationY", -20, 0);
            yA.setInterpolator(lin);
            yA.setStartDelay(0);
            yA.setDuration(300);
        } else {
            yA = ObjectAnimator.ofFloat(nameTxt, "translationX", -50, 0);
            yA.setInterpolator(lin);
            yA.setStartDelay(0);
            yA.setDuration(300);
        }
        animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(alphaA, yA);
        animatorSet2.start();
    }

    /**
     * 播放"恭喜"的动画。
     */
    private void playGongXiAnimation() {
        ObjectAnimator alphaA = ObjectAnimator.ofFloat(gongxi, "alpha", 0.0f, 1.0f);
        alphaA.setDuration(300);

        AccelerateInterpolator lin = new AccelerateInterpolator();
        ObjectAnimator yA;
        if (isKing) {
            yA = ObjectAnimator.ofFloat(gongxi, "translationY", -20, 0);
            yA.setInterpolator(lin);
            yA.setStartDelay(0);
            yA.setDuration(300);
        } else {
            yA = ObjectAnimator.ofFloat(gongxi, "translationX", -50, 0);
            yA.setInterpolator(lin);
            yA.setStartDelay(0);
            yA.setDuration(300);
        }
        animatorSet3 = new AnimatorSet();
        animatorSet3.playTogether(alphaA, yA);
        // The 100 ms delay makes the 恭喜 image follow the name line.
        animatorSet3.setStartDelay(100);
        animatorSet3.start();
    }

    /**
     * 播放"成为XX"的动画。
     */
    private void playWordAnimation() {
        ObjectAnimator alphaA = ObjectAnimator.ofFloat(nobleWord, "alpha", 0.0f, 1.0f);
        alphaA.setDuration(300);

        AccelerateInterpolator lin = new AccelerateInterpolator();
        ObjectAnimator yA;
        if (isKing) {
            yA = ObjectAnimator.ofFloat(nobleWord, "translationY", -20, 0);
            yA.setInterpolator(lin);
            yA.setStartDelay(0);
            yA.setDuration(300);
        } else {
            yA = ObjectAnimator.ofFloat(nobleWord, "translationX", -50, 0);
            yA.setInterpolator(lin);
            yA.setStartDelay(0);
            yA.setDuration(300);
        }
        animatorSet4 = new AnimatorSet();
        animatorSet4.playTogether(alphaA, yA);
        // Started last, after 200 ms, so this set finishes 500 ms after the icon stage, about 800
        // ms after construction; its end drives the light and the ending timer.
        animatorSet4.setStartDelay(200);
        animatorSet4.start();
        animatorSet4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isKing)
                    playLightAnimation();

                // Any earlier ending is removed first, so only one is ever pending. Hold times are
                // 4000 ms for levels 5 and 6, 7000 for 3 and 4, 9000 for 2, 14000 for 1, and 3000
                // otherwise. For level 3, the view therefore detaches about 800 + 7000 = 7800 ms
                // after construction.
                handler.removeCallbacks(ending);
                if (lv == 6 || lv == 5) {
                    handler.postDelayed(ending, 4000);
                } else if (lv == 4 || lv == 3) {
                    handler.postDelayed(ending, 7000);
                } else if (lv == 2) {
                    handler.postDelayed(ending, 9000);
                } else if (lv == 1) {
                    handler.postDelayed(ending, 14000);
                } else {
                    handler.postDelayed(ending, 3000);
                }
            }
        });
    }

    /**
     * 播放光芒的动画。
     */
    private void playLightAnimation() {
        ObjectAnimator alphaL = ObjectAnimator.ofFloat(light, "alpha", 0.0f, 1.0f);
        alphaL.setDuration(500);
        ObjectAnimator rotationL = ObjectAnimator.ofFloat(light, "rotation", 0.0f, 360.0f);
        // The rotation repeats forever at one turn per 5000 ms, so it keeps running until ending
        // cancels it or destroy ends it.
        rotationL.setRepeatCount(ValueAnimator.INFINITE);
        rotationL.setDuration(5000);
        LinearInterpolator lin2 = new LinearInterpolator();
        rotationL.setInterpolator(lin2);
        animatorSet5 = new AnimatorSet();
        animatorSet5.playTogether(alphaL, rotationL);
        animatorSet5.start();
    }

    /**
     * 用来播放动画结束时的清理动作。
     */
    private Runnable ending = new Runnable() {
        @Override
        public void run() {
            isRunning = false;
            handler.removeCallbacks(this);
            // animatorSet5 exists only for king levels, hence the null check; cancelling it stops
            // the endless spin before the view is detached.
            if (animatorSet5 != null)
                animatorSet5.cancel();
            removeAll();
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("NobleUpdateView", "isRunning=false");
        }
    };

    private void removeAll() {
        // The children and the view itself are removed only when the parent is a ViewGroup; a view
        // that was never attached is left as it is.
        ViewParent rp = getParent();
        if (rp instanceof ViewGroup) {
            removeAllViews();
            ((ViewGroup) rp).removeView(this);
        }
    }

    /**
     * Meant for the host leaving early, as the handler field's comment asks: it removes the
     * pending ending, ends each started set and detaches the view.
     */
    public void destroy() {
        handler.removeCallbacks(ending);
        if (animatorSet1 != null)
            animatorSet1.end();
        if (animatorSet2 != null)
            animatorSet2.end();
        if (animatorSet3 != null)
            animatorSet3.end();
        if (animatorSet4 != null)
            animatorSet4.end();
        if (animatorSet5 != null)
            animatorSet5.end();
        removeAll();
    }
}
