/*
 * Shows a small broadcast banner: a container holding an info text and a channel-number text,
 * driven by three animator sets that playTotalAnim starts together. The banner grows from zero to
 * its measured height in 160 ms, nudges 8dp right at 5 s, then slides left by 80% of its width,
 * and its set hides the whole view when it ends. The info text slides in from the right after a
 * 640 ms delay and later fades out, while the channel text fades in and then out. The setters
 * change the views directly, and each playTotalAnim call ends the old sets and builds new ones.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yyproto.utils.FP;

/**
 * des:小广播控件
 */
public class BroadcastLinearLayout extends LinearLayout {
    private static final String TAG = "BroadcastLinearLayout";
    /**
     * Banner set: height growth, the right nudge and the leftward exit. Its end listener hides the
     * whole view, and playTotalAnim rebuilds it on every call.
     */
    private AnimatorSet mHengFuAnimatorSet;
    private LinearLayout llBoardcastBc;
    private TextView tvBoardcastBcSid;

    private TextView tvBoardcastBcInfo;
    private AnimatorSet mTxtAnimatorSet;
    private AnimatorSet mSidAnimatorSet;
    /**
     * Parent of the banner, text and channel sets. It is the only set started directly, and
     * onDestroy ends it.
     */
    private AnimatorSet mTotalAnimatorSet;

    private int type = 0;
    public BroadcastLinearLayout(Context context) {
        super(context);
        initViews();
    }


    private void initViews(){
        // Inflated without a parent, so the XML root's layout params are dropped; it is then added
        // with match-parent width and wrap-content height. Measuring it gives the children
        // measured sizes before any layout pass, and buildHengfuAnim reads those sizes.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_boardcast_all, null);
        relativeLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(relativeLayout, layoutParams);

        llBoardcastBc =  (LinearLayout)findViewById(R.id.ll_boardcast_bc);
        tvBoardcastBcInfo = (TextView)findViewById(R.id.tv_boardcast_bc_info);
        tvBoardcastBcSid  = (TextView)findViewById(R.id.tv_boardcast_bc_sid);

    }

    /**
     * Fills mHengFuAnimatorSet, which must already be a new set. Timeline from set start: 0–160 ms
     * the height goes from 0 to the measured height; 5000–5160 ms translation goes from 0 to 8dp;
     * 5160–6640 ms it goes from 8dp to minus 80% of the measured width.
     */
    private void buildHengfuAnim() {
        // Height and width are read once, here. If the container is unmeasured they are 0, so the
        // height stays 0 and the exit ends at 0. Example: a height of 120 px steps lp.height from
        // 0 to 120, with a requestLayout on each frame.
        final int height = llBoardcastBc.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBoardcastBc.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, height);
        valueAnimator.setDuration(160);
        final RelativeLayout.LayoutParams lp = layoutParams;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                lp.height = value;
                llBoardcastBc.requestLayout();
            }
        });

        //从左向右位移
        ObjectAnimator hengFuLeft = ObjectAnimator.ofFloat(llBoardcastBc, "translationX", 0, ResolutionUtils.convertDpToPixel(8, getContext()));
        hengFuLeft.setDuration(160);


        //从右向左位移
        ObjectAnimator hengFuRight = ObjectAnimator.ofFloat(llBoardcastBc, "translationX",ResolutionUtils.convertDpToPixel(8, getContext()), -llBoardcastBc.getMeasuredWidth() * 0.80f);
        hengFuRight.setDuration(1480);

        // The delay belongs to hengFuLeft, so the banner holds still for 5 s after growing.
        // hengFuRight is chained after it and starts only once that delay and its 160 ms run are
        // over.
        hengFuLeft.setStartDelay(5000);

        mHengFuAnimatorSet.play(hengFuRight).after(hengFuLeft);//先从左向右出现，停留5秒后，从右向左消失


        mHengFuAnimatorSet.play(valueAnimator).with(hengFuLeft);//高度变化过程中伴随从左向右平行进入的动画

        mHengFuAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Undoes the state a previous run left behind, which ended hidden and shifted
                // left.
                llBoardcastBc.setVisibility(VISIBLE);
                llBoardcastBc.setTranslationX(0);


                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "[buildHengfuAnim] onAnimationStart()");
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(llBoardcastBc != null)
                    llBoardcastBc.setVisibility(INVISIBLE);

                // Hides the whole view, not only the banner; playTotalAnim makes it visible again
                // on the next run.
                setVisibility(INVISIBLE);
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "[buildHengfuAnim] onAnimationEnd()");
                }
            }
        });
    }


    /**
     * Fills mTxtAnimatorSet. Both views are measured first, so the slide starts at the container's
     * current width. The text moves to 0 over 1360 ms while a 240 ms fade starts at 5120 ms. With
     * the 640 ms set delay, the slide ends at 2000 ms and the fade at 6000 ms of the whole run.
     */
    private void buildTxtAnim() {
        llBoardcastBc.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        tvBoardcastBcInfo.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        ObjectAnimator txtFrom = ObjectAnimator.ofFloat(tvBoardcastBcInfo, "translationX", llBoardcastBc.getMeasuredWidth(),0);
        int width = llBoardcastBc.getMeasuredWidth()/2 - tvBoardcastBcInfo.getMeasuredWidth()/2;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(this, "[buildTxtAnim],ll_boardcast_bc_width::" + "" + llBoardcastBc.getMeasuredWidth() + ",width::" + width + ",tvBoardcastBcInfo.getMeasuredWidth()::" + tvBoardcastBcInfo.getMeasuredWidth());
        }
        MLog.debug("testuser", "[buildTxtAnim],ll_boardcast_bc_width::" + "" + llBoardcastBc.getMeasuredWidth() + ",width::" + width + ",tvBoardcastBcInfo.getMeasuredWidth()::" + tvBoardcastBcInfo.getMeasuredWidth());

        txtFrom.setDuration(1360);



        ObjectAnimator txtFadeOut = ObjectAnimator.ofFloat(tvBoardcastBcInfo, "alpha", 1f, 0f);
        txtFadeOut.setDuration(240);
        txtFadeOut.setStartDelay(5120);

        mTxtAnimatorSet.play(txtFrom).with(txtFadeOut);

        mTxtAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "[buildTxtAnim] onAnimationStart");
                }
                // The reset is delayed by the set's start delay, read when the set starts, so it
                // uses the 640 ms that playTotalAnim sets after building. It places the text at
                // the right edge, visible and opaque.
                tvBoardcastBcInfo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvBoardcastBcInfo.setTranslationX(llBoardcastBc.getMeasuredWidth());
                        tvBoardcastBcInfo.setVisibility(VISIBLE);
                        tvBoardcastBcInfo.setAlpha(1f);
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "[buildTxtAnim] postDelayed()");
                        }

                    }
                }, mTxtAnimatorSet.getStartDelay());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "[buildTxtAnim] onAnimationEnd");
                }
                tvBoardcastBcInfo.setVisibility(INVISIBLE);
            }
        });
    }

    private int getBoardcastBcWidth() {
        int width = ResolutionUtils.getScreenWidth(getContext());
        int Margin = (int)ResolutionUtils.convertDpToPixel(16, BasicConfig.getInstance().getAppContext());
        width -= Margin;
        return width;
    }

    /**
     * Fills mSidAnimatorSet with a fade-in over 0–160 ms and a fade-out over 5000–5280 ms on the
     * channel text, both started with the set.
     */
    private void buildSidAnim() {
        ObjectAnimator objectAnimatorFadeIn = ObjectAnimator.ofFloat(tvBoardcastBcSid, "alpha", 0, 1f);
        objectAnimatorFadeIn.setDuration(160);

        ObjectAnimator objectAnimatorFadeOut = ObjectAnimator.ofFloat(tvBoardcastBcSid, "alpha", 1f, 0f);
        objectAnimatorFadeOut.setDuration(280);
        objectAnimatorFadeOut.setStartDelay(5000);

        mSidAnimatorSet.play(objectAnimatorFadeIn).with(objectAnimatorFadeOut);

        mSidAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "[buildSidAnim] onAnimationStart");
                }
                // The set's start delay is left at its default here, so this runs almost at once.
                // It shows the text at alpha 0 so the fade-in starts from clear.
                tvBoardcastBcSid.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "[buildSidAnim] postDelayed()");
                        }
                        tvBoardcastBcSid.setAlpha(0f);
                        tvBoardcastBcSid.setVisibility(VISIBLE);
                    }
                }, mSidAnimatorSet.getStartDelay());
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "[buildSidAnim] onAnimationEnd");
                }

                tvBoardcastBcSid.setVisibility(INVISIBLE);
            }
        });
    }

    //=============================PUBLIC  METHOD=========================================
    public void playTotalAnim(){

        // Listeners are removed before end() because ending a running set fires its end listener.
        // The banner's listener would otherwise hide the view that is about to replay. The child
        // sets are ended whether running or not.
        if(mHengFuAnimatorSet != null){
            mHengFuAnimatorSet.removeAllListeners();
            mHengFuAnimatorSet.end();
        }
        if(mTxtAnimatorSet != null){
            mTxtAnimatorSet.removeAllListeners();
            mTxtAnimatorSet.end();
        }

        if(mSidAnimatorSet != null){
            mSidAnimatorSet.removeAllListeners();
            mSidAnimatorSet.end();
        }

        if(mTotalAnimatorSet != null && mTotalAnimatorSet.isRunning()){
            mTotalAnimatorSet.removeAllListeners();
            mTotalAnimatorSet.end();
        }

        // The view is shown before the sets start, because the previous banner end left it
        // invisible.
        setVisibility(VISIBLE);
        // Each build fills a fresh set, so animators from the earlier run are not replayed.
        mHengFuAnimatorSet = new AnimatorSet();//横幅动画
        mTxtAnimatorSet = new AnimatorSet();//文字动画
        mSidAnimatorSet = new AnimatorSet();//频道号动画
        buildHengfuAnim();
        buildTxtAnim();
        buildSidAnim();
        // Must be set after buildTxtAnim and before start. It delays the text slide 640 ms behind
        // the banner growth, and the text set's start listener reads it for its posted reset.
        mTxtAnimatorSet.setStartDelay(640);
        mTotalAnimatorSet = new AnimatorSet();

        // All three child sets start together, and the banner exit sets the length of the run at
        // about 6640 ms.
        mTotalAnimatorSet.play(mHengFuAnimatorSet).with(mTxtAnimatorSet).with(mSidAnimatorSet);

        mTotalAnimatorSet.start();

    }

    public void setTxtInfo(SpannableString info){
        tvBoardcastBcInfo.setText(info);
    }
    public void setSid(SpannableString sid){
        tvBoardcastBcSid.setText(sid);
    }

    /**
     * Example: sid 12345 shows as "频道: 12345" and replaces any spannable set through the other
     * overload.
     */
    public void setSid(long sid){
        String sidStr = "频道: " + sid;
        tvBoardcastBcSid.setText(sidStr);
    }

    /**
     * Sets the same text as setSid(long) and clears the channel background. It also shifts the
     * channel text 16dp up and 16dp right, makes the banner full width and 48dp high, and lifts
     * the info text 6dp. The params are changed in place and take effect on the next layout.
     */
    public void setCommonSid(long sid){
        String sidStr = "频道: " + sid;
        tvBoardcastBcSid.setText(sidStr);
        tvBoardcastBcSid.setBackgroundResource(0);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvBoardcastBcSid.getLayoutParams();
        lp.topMargin = -(int)ResolutionUtils.convertDpToPixel(16, getContext());
        lp.leftMargin = (int)ResolutionUtils.convertDpToPixel(16, getContext());

        RelativeLayout.LayoutParams lpBkgBanner = (RelativeLayout.LayoutParams) llBoardcastBc.getLayoutParams();
        lpBkgBanner.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lpBkgBanner.height = (int)ResolutionUtils.convertDpToPixel(48, getContext());

        LinearLayout.LayoutParams lpSpanableString = (LinearLayout.LayoutParams) tvBoardcastBcInfo.getLayoutParams();
        lpSpanableString.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lpSpanableString.topMargin = -(int)ResolutionUtils.convertDpToPixel(6, getContext());

    }


    public void setHengFuBg(int bgResId){
        llBoardcastBc.setBackgroundResource(bgResId);
    }

    public void setHengFuUrlBkg(final String url){
        // An empty url returns early and keeps the current background.
        if(FP.empty(url)){
            return;
        }
        // A cached drawable is applied at once. On a miss, the bitmap loads through the
        // application context, then is wrapped, applied and cached under the same url. A failed
        // load only logs, so the old background stays.
        BitmapDrawable bitmapDrawable = ImageLoader.getBitmapFromCache(url);
        if (bitmapDrawable != null) {
            llBoardcastBc.setBackgroundDrawable(bitmapDrawable);
        } else {
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onLoadFailed(Exception e) {
                    MLog.error("CommonRevenueMessage", "->buildSpan onLoadFailed " + url);
                }

                @Override
                public void onResourceReady(Bitmap bitmap) {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    llBoardcastBc.setBackgroundDrawable(drawable);
                    ImageLoader.addBitmapToCache(url, drawable);
                }
            });
        }

    }

    public void setSidBg(int bgResId){
        tvBoardcastBcSid.setBackgroundResource(bgResId);
    }

    public void onDestroy() {
        // The child sets still have their listeners here, so ending the parent fires their end
        // callbacks, which hide the banner and texts. GONE then takes the view out of layout.
        if(mTotalAnimatorSet != null && mTotalAnimatorSet.isRunning()){
            mTotalAnimatorSet.end();
        }
        setVisibility(GONE);
    }

    public void setTextType(int textType) {
        type = textType;
    }
}
