/*
 * Runs a short on-screen animation of the PK gift icon when a team PK free-gift notice arrives.
 * startAnim picks a start point from the revenue core's web view position and a landing point near
 * the gift icon's rectangle, then anim flies the image along a quadratic Bezier curve while
 * scaling it up. After that it drifts toward the landing point and fades. A touch during that
 * drift phase cancels the main set and animTranslate pushes the image straight to the landing
 * point. Orientation changes and destroy end both animator sets after removing their listeners.
 */
package com.yy.mobile.ui.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.gift.hotball.Bezier2XEvaluator;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.revenue.IChannelRevenueCore;
import com.yymobile.core.gift.TeamPkFreeGiftNotice;

public class PKGiftAnimController extends AbstractViewController implements View.OnTouchListener {
    private static final String TAG = "PKGiftAnimController";

    /**
     * Screen size and the image's measured size in pixels; w and h are used to center the image on
     * computed points.
     */
    int screenH, screenW, w, h;
    /**
     * The main fly-in and drift set; onTouch checks whether it is running.
     */
    AnimatorSet set;
    /**
     * The short set that moves the image to overF after a touch.
     */
    AnimatorSet setClick;
    /**
     * Landing point of the drift; startAnim writes it, and both anim and onTouch read it.
     */
    PointF overF;

    @Override
    protected void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        // The view starts hidden; show() is called when the fly-in starts.
        isInitHidden = true;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecycleImageView imageView = new RecycleImageView(getActivity());
        ImageLoader.loadImageResource(R.drawable.icon_pk_gift, imageView, ImageConfig.defaultImageConfig());
        screenH = ResolutionUtils.getScreenHeight(getActivity());
        screenW = ResolutionUtils.getScreenWidth(getActivity());
        overF = new PointF();
        // Measuring with unspecified specs gives the image's own size, which is read as w and h
        // just below.
        imageView.measure(0, 0);
        w = imageView.getMeasuredWidth();
        h = imageView.getMeasuredHeight();
        return imageView;
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void startAnim(TeamPkFreeGiftNotice notice) {
        // Nothing runs unless the gift icon is visible and both the web view point and the icon
        // rectangle are available.
        if (ICoreManagerBase.getCore(IGiftUICore.class).isGiftIconVisible()) {
            Point point = ICoreManagerBase.getCore(IChannelRevenueCore.class).getWebViewCenterLeftPosition(notice.actName);
            Rect rect = ICoreManagerBase.getCore(IGiftUICore.class).getGiftIconPosition();
            MLog.info(TAG, "startAnim " + notice + ",point=" + point);
            if (rect == null || point == null) return;

            PointF end = new PointF();
            if (!isLandScape()) {
                // Portrait: the fly-in ends at mid-screen height, horizontally near the gift
                // icon's left edge. The drift later carries the image down toward the bottom of
                // the screen.
                end.set(rect.left - w / 2 + dp(18), screenH / 2);
                overF.set(end.x, screenH - rect.bottom);
            } else {
                // Landscape: the fly-in ends with the image centered on screen. overF is derived
                // from the icon rectangle's right and bottom edges, shifted by half the image
                // width and height plus 18dp.
                end.set(screenW / 2 - w / 2, screenH / 2 - h / 2);
                overF.set(screenW - rect.right - w / 2 + dp(18), screenH - rect.bottom - h / 2 + dp(18));
            }

            PointF start = new PointF(screenW - dp(60), screenH / 2 - dp(40));
            // Overwrites the default start so that the image is centered on the web view point.
            start.set(point.x - w / 2, point.y - h / 2);

            PointF p = new PointF();
            // Bezier control point: 40% of the way from end.x toward start.x and 20dp above end;
            // for example end.x=100 and start.x=600 give x=300.
            p.set(end.x * 1f + ((start.x - end.x) * 0.4f), end.y - dp(20));

            anim(mRootView, start, end, p, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    show();
                    // Resets the previous run's touch listener and its fade to alpha 0.2.
                    mRootView.setOnTouchListener(null);
                    mRootView.animate().alpha(1f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Not reached after onTouch or endAnim, which remove the set's listeners
                    // before ending it.
                    hide();
                }
            });
        }
    }

    private void anim(final View target, PointF start, PointF end, PointF middle, Animator.AnimatorListener listener) {
        set = new AnimatorSet();
        Bezier2XEvaluator evaluator = new Bezier2XEvaluator(middle);
        // Phase one: 1000ms along the curve, while the image scales from 0.1 to full size over the
        // first 500ms.
        ValueAnimator bezier = ValueAnimator.ofObject(evaluator, start, end);
        bezier.setDuration(1000);
        bezier.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                target.setX(p.x);
                target.setY(p.y);
            }
        });
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 1f);
        scaleX.setDuration(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 1f);
        scaleY.setDuration(500);

        ObjectAnimator translateX = null, translateY = null;
        if (!isLandScape()) {
            // Portrait drift: x wobbles ±8dp and ends where it started, while y steps down by the
            // distance from end.y to the screen bottom.
            int deta = screenH - (int) end.y;
            translateX = ObjectAnimator.ofFloat(target, "translationX",
                    end.x, end.x + dp(8), end.x + dp(-8), end.x + dp(8), end.x + dp(-8), end.x);
            translateY = ObjectAnimator.ofFloat(target, "translationY",
                    end.y, end.y + (deta * 0.1f), end.y + deta * 0.4f, end.y + deta * 0.6f, end.y + deta * 0.8f, end.y + deta);
        } else {
            // Landscape drift: both coordinates step from end toward overF, reaching it on the
            // final keyframe.
            int deta = (int) overF.y - (int) end.y;
            int detaX = (int) (overF.x - end.x);
            translateX = ObjectAnimator.ofFloat(target, "translationX",
                    end.x, end.x + (detaX * 0.1f), end.x + detaX * 0.3f, end.x + detaX * 0.5f, end.x + detaX * 0.9f, overF.x);
            translateY = ObjectAnimator.ofFloat(target, "translationY",
                    end.y, end.y + (deta * 0.1f), end.y + deta * 0.4f, end.y + deta * 0.6f, end.y + deta * 0.8f, overF.y);
        }

        // Taps are only handled during the drift phase, because the touch listener is attached
        // when it starts and removed when it ends.
        translateX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setOnTouchListener(PKGiftAnimController.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setOnTouchListener(null);
            }
        });

        translateX.setDuration(2500);
        translateY.setDuration(2500);

        // Starts 2000ms into the 2500ms drift and fades the image to 0.2 over 200ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 1, 0.2f);
        alpha.setStartDelay(2000);
        alpha.setDuration(200);

        set.play(bezier).with(scaleX).with(scaleY);
        // The drift and fade run only after the Bezier animator finishes.
        set.play(translateX).with(translateY).with(alpha).after(bezier);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    private void animTranslate(final View target, PointF start, PointF end, Animator.AnimatorListener listener) {
        // Any earlier click animation is ended first, so two sets never drive the same view.
        endAnimClick();
        setClick = new AnimatorSet();
        setClick.setDuration(500);
        setClick.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator translateY = ObjectAnimator.ofFloat(target, "translationY", start.y, end.y);
        // In portrait only y moves, because the portrait drift ends at its original x.
        if (isLandScape()) {
            ObjectAnimator translateX = ObjectAnimator.ofFloat(target, "translationX", start.x, end.x);
            setClick.play(translateY).with(translateX);
        } else {
            setClick.play(translateY);
        }
        if (listener != null) {
            setClick.addListener(listener);
        }
        setClick.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The current translation is read before end() jumps the animators to their final values,
        // so the push starts from where the image was touched.
        if (set != null && set.isRunning()) {
            if(MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "onTouch tx=%.2f,ty=%.2f", mRootView.getTranslationX(), mRootView.getTranslationY());
            }
            PointF start = new PointF(mRootView.getTranslationX(), mRootView.getTranslationY());
            // Removing the set's listeners first means ending it does not call hide().
            set.removeAllListeners();
            set.end();
            this.animTranslate(mRootView, start, overF, null);
        }
        // Returns false, so the touch is not consumed.
        return false;
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        screenH = ResolutionUtils.getScreenHeight(getActivity());
        screenW = ResolutionUtils.getScreenWidth(getActivity());
        // Returns early when there is no laid-out root view yet, after the screen size has been
        // refreshed.
        if (mRootView == null || mRootView.getLayoutParams() == null)
            return;
        // Both running animations were computed for the old screen size, so they are stopped.
        endAnim();
        endAnimClick();
    }

    private void endAnim() {
        if (set != null) {
            // Listeners are removed before end() so that the end callback, which hides the view,
            // does not run; the set is then nulled, so onTouch ignores it.
            set.removeAllListeners();
            set.end();
            set = null;
        }
    }

    private void endAnimClick() {
        if (setClick != null) {
            setClick.removeAllListeners();
            setClick.end();
            setClick = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        endAnim();
        endAnimClick();
    }

    private int dp(int val) {
        // Converts a dp value to pixels for the current activity's density.
        return DensityUtil.dip2px(getActivity(), val);
    }
}
