/*
 * Scrolls one line of HTML text sideways across the view. setText finds or creates the child
 * TextView, sets the parsed text and restarts the animation. startMarquee sizes the TextView to
 * the measured text width and slides it at a linear rate from the marquee width until it is fully
 * off the left edge. An optional end listener is posted to run after the same duration, and
 * reserverAnimation stops the current run and cancels that pending listener.
 */
package com.yy.mobile.ui.swivelChair;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.text.Html;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.util.SafeDispatchHandler;

/**
 * Descrip	小喇叭公告栏	使用animationSet， objectAnimator
 */

public class SwivelChairMarque extends FrameLayout{

    private ObjectAnimator objectAnimator;
    private AnimatorSet animatorSet;
    private float mSpeed = 10f;
    private int mMarqueWidth = 600;
    private long mDuration = 5000;// ms

    private TextView mTextView;
    private Context mContext = null;
    private  Runnable endListener;
    /**
     * Bound to the looper of the thread that builds the view, so the end listener runs on that
     * thread.
     */
    private SafeDispatchHandler mThreadHandle = new SafeDispatchHandler(Looper.myLooper());

    public SwivelChairMarque(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setMarqueWidth(int width) {
        if (width < 0) {
            return;
        }
        mMarqueWidth = width;
    }

    public void setEndListener(Runnable listener) {
        endListener = listener;
    }


    private void startMarquee() {
        // Stopping the previous run first keeps an earlier animation and its end callback from
        // running alongside the new one when text is set again.
        reserverAnimation();
        if (mTextView != null) {
            TextPaint tp = mTextView.getPaint();
            float distance = tp.measureText(mTextView.getText().toString());

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) distance, FrameLayout.LayoutParams.WRAP_CONTENT);
            mTextView.setLayoutParams(lp);

            animatorSet = new AnimatorSet();
            objectAnimator = ObjectAnimator.ofFloat(mTextView, "translationX", mMarqueWidth, -distance);

            // The duration grows with the travel distance: speed 10, marquee width 600 and text
            // width 200 give 10 × (600 + 400) = 10000 ms.
            mDuration = (long)(mSpeed * Math.abs(mMarqueWidth + 2 * distance));
            objectAnimator.setDuration(mDuration);
            objectAnimator.setInterpolator(new LinearInterpolator());

            if (null != endListener) {
                // Removing before posting leaves at most one pending end callback.
                mThreadHandle.removeCallbacks(endListener);
                mThreadHandle.postDelayed(endListener, mDuration);
            }

            animatorSet.play(objectAnimator);
            animatorSet.start();
        }
    }

    public void reserverAnimation(){
        if(animatorSet != null && animatorSet.isRunning()){
            animatorSet.end();
            animatorSet = null;
        }
        if (null != objectAnimator) {
            objectAnimator.removeAllListeners();
            objectAnimator = null;
        }
        if (null != endListener) {
            mThreadHandle.removeCallbacks(endListener);
        }
    }


    public void setText(CharSequence content) {
        if (mTextView == null) {
            // An existing first child, such as one from the layout, is reused before a single-line
            // TextView of marquee width is created.
            mTextView = (TextView)getChildAt(0);
        }
        if (mTextView == null && null != mContext) {
            mTextView = new TextView(mContext);
            mTextView.setSingleLine(true);
            mTextView.setGravity(Gravity.CENTER_VERTICAL);

            ViewGroup.LayoutParams lp =  new ViewGroup.LayoutParams(mMarqueWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mTextView, lp);
        }
        if (mTextView != null) {
            // content must be a String at runtime because of this cast; it is then parsed as HTML.
            String tempContent = (String)content;
            mTextView.setText(Html.fromHtml(tempContent));
            startMarquee();
        }

    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float mSpeed) {
        this.mSpeed = mSpeed;
    }

    public boolean isRunning() {
        return null != animatorSet && animatorSet.isRunning();
    }

}
