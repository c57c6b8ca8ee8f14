/*
 * Shows a full-screen, transparent, undimmed dialog whose flower view scales in, waits, then
 * animates away, posts a gift-icon event and closes itself. onCreateView inflates the layout and
 * calls init, which starts the scale-in animation. When the scale-in ends, a 1.5 s timer bound to
 * fragment detach runs startCountDownTimer, or hideSelf if the container or fade-out animation is
 * already gone. startCountDownTimer picks one of two exits from the active plugin's Android id: a
 * plain fade of the container, or a copy of the close icon flying to the bottom-right corner while
 * shrinking. Both exits post IGiftUIListener_showGiftIconAnim_EventArgs with type 0 and then call
 * hideSelf; onDestroy disposes the timer and cancels the animations.
 */
package com.yy.mobile.ui.basefunction.followguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftIconAnim_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.screencapture.CaptureConstant;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;
import com.yyproto.utils.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LoginGuideFlowerPopupComponent extends BasePopupComponent {
    public static final String TAG = "LoginGuideFlowerPopupComponent";

    private LinearLayout mllViewContainer;
    private AnimationSet mScaleOutAnimationSet;
    private ScaleAnimation mScaleInAnimation;
    private AlphaAnimation mScaleOutAnimation;
    private Disposable mCountDownHiddenTimer;
    /**
     * Holds the pending 1.5 s delay that starts after the scale-in animation; it is disposed
     * before reuse and again in onDestroy.
     */
    private Disposable disposable;
    /**
     * Root of the inflated layout; the flying icon copy is added to it with
     * RelativeLayout.LayoutParams.
     */
    private ViewGroup mRootView;

    public static LoginGuideFlowerPopupComponent newInstance(){
        return new LoginGuideFlowerPopupComponent();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the flower cancels the dialog early.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // A zero dim amount plus clearing FLAG_DIM_BEHIND keeps the content behind the dialog at
        // full brightness.
        lp.dimAmount = 0.0f; // 去掉背景变暗
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_login_guide_flower_popup,container, false);
        mllViewContainer = mRootView.findViewById(R.id.ll_flower_view_container);
        init();
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen, no-title theme must be set here in onCreate, before the dialog is
        // built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);
        // Reported each time the fragment is created, so a recreated fragment reports again.
        KeyBehaviorGuideStatistic.reportLoginGuideSuccessEvent();
    }


    private void init() {
        mScaleOutAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_from_center);
        mScaleInAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.scale_in_from_center);
        mScaleInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MLog.debug(TAG, "mScaleInAnimation: onAnimationEnd:" );
                // Drops any earlier delay so that only one timer is pending if the scale-in ends
                // more than once.
                RxUtils.dispose(disposable);
                // bindUntilEvent(DETACH) ends the timer when the fragment detaches, and observeOn
                // moves the callback to the main thread because it touches views.
                disposable = Flowable.timer(1500, TimeUnit.MILLISECONDS).compose(bindUntilEvent(FragmentEvent.DETACH)).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // onDestroy nulls mScaleOutAnimation, so this check sends a late
                                // callback to hideSelf instead of animating.
                                if (mllViewContainer != null && mScaleOutAnimation != null) {
                                    startCountDownTimer();
                                } else {
                                    hideSelf();
                                }
                            }
                        }, RxUtils.errorConsumer(TAG));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mllViewContainer.setVisibility(View.VISIBLE);
        mllViewContainer.startAnimation(mScaleInAnimation);
    }

    private void startCountDownTimer() {
        // The current plugin may be null, and in that case the fly-away path below is taken.
        final SinglePluginInfo pluginInfo = ICoreManagerBase.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();

        MLog.debug(TAG, "startCountDownTimer: pluginInfo=" + pluginInfo);
        // Only when the active plugin's Android id equals "34" does the container simply fade out,
        // with closing driven by the fade's end.
        if(pluginInfo != null && StringUtils.equal(pluginInfo.getAndroidId(),"34")){
            mScaleOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    MLog.info(TAG, "mScaleOutAnimation end");
                    IGiftUIListener_showGiftIconAnim_EventArgs eventArgs = new IGiftUIListener_showGiftIconAnim_EventArgs();
                    eventArgs.type = 0;
                    RxBus.getDefault().post(eventArgs);
                    hideSelf();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mllViewContainer.setVisibility(View.INVISIBLE);
            mllViewContainer.startAnimation(mScaleOutAnimation);
            // Returning here keeps the fly-away animation from also running.
            return;
        }

        // The start point is the container's position plus the icon's offset inside it, with the
        // status bar height added to Y. The end point is the screen's bottom-right corner minus
        // the icon size; e.g. container x 100 and icon x 20 give startX 120, and a 1080 px screen
        // with a 60 px icon gives endX 1020.
        ImageView oldImg = mRootView.findViewById(R.id.img_close_login_bar);
        int startX = (int) (mllViewContainer.getX() + oldImg.getX());
        int startY = (int) (CaptureConstant.STATUS_BAR_HEIGHT + mllViewContainer.getY() + oldImg.getY());
        int endX = ResolutionUtils.getScreenWidth(mRootView.getContext()) - oldImg.getMeasuredWidth();
        int endY = ResolutionUtils.getScreenHeight(mRootView.getContext()) - oldImg.getMeasuredHeight();

        // A new copy of the icon is added to the root so it can travel across the whole screen
        // while the original is hidden.
        ImageView newImg = new ImageView(getContext());
        newImg.setImageResource(R.drawable.icon_hua);

        // The copy is a 55 dp square, converted to pixels for the current density.
        int width = (int) ResolutionUtils.convertDpToPixel(55,getContext());

        RelativeLayout.LayoutParams lp = new RelativeLayout
                .LayoutParams(width, width);

        mRootView.addView(newImg, lp);

        oldImg.setVisibility(View.INVISIBLE);
        newImg.setVisibility(View.VISIBLE);

        MLog.info(TAG, "startX : " + startX + " endX : " + endX + " startY : " + startY + " endY : " + endY);
        // The copy sits at the root's top-left because its layout params set no alignment, so
        // these translations act as absolute screen positions.
        ObjectAnimator moveX = ObjectAnimator.ofFloat(newImg, "translationX", startX, endX);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(newImg, "translationY", startY, endY);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(newImg, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(newImg, "scaleY", 1f, 0f);
        // The set's 300 ms duration applies to every child, so the move runs from 0 to 300 ms and
        // the shrink runs from 200 to 500 ms.
        scaleX.setStartDelay(200);
        scaleY.setStartDelay(200);

        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.playTogether(moveX, moveY, scaleX, scaleY); //设置动画
        animatorSet.setDuration(300);  //设置动画时间
        animatorSet.start(); //启动
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                MLog.info(TAG, "animatorSet end");
                IGiftUIListener_showGiftIconAnim_EventArgs eventArgs = new IGiftUIListener_showGiftIconAnim_EventArgs();
                eventArgs.type = 0;
                RxBus.getDefault().post(eventArgs);
                hideSelf();
            }
        });

        // The container fades out at the same time as the icon copy flies away.
        mllViewContainer.startAnimation(mScaleOutAnimation);
    }

    /**
     * Can be called repeatedly: it disposes the timer only while it is still active and always
     * clears the field.
     */
    private void releaseCountDownHiddenTimer() {
        if (mCountDownHiddenTimer != null && !mCountDownHiddenTimer.isDisposed()) {
            mCountDownHiddenTimer.dispose();
        }
        mCountDownHiddenTimer = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal releases the timer as well, not only destruction.
        releaseCountDownHiddenTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCountDownHiddenTimer();
        mCountDownHiddenTimer = null;

        // Stops a pending post-scale-in delay so its callback cannot run after destruction.
        RxUtils.dispose(disposable);

        // Each animation is cancelled and nulled, so any later callback sees null and takes the
        // hideSelf branch.
        if(mScaleInAnimation != null) {
            mScaleInAnimation.cancel();
            mScaleInAnimation = null;
        }

        if(mScaleOutAnimation != null) {
            mScaleOutAnimation.cancel();
            mScaleOutAnimation = null;
        }
        if(mScaleOutAnimationSet != null) {
            mScaleOutAnimationSet.cancel();
            mScaleOutAnimationSet = null;
        }
    }
}
