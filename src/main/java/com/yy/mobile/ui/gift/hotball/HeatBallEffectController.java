/*
 * Shows a hot-air-balloon overlay when a queue broadcast carries a turntable lottery result for
 * either of two gift ids, and lets a logged-in viewer tap it to grab the chest. Broadcasts reach
 * onExecute through the plugin-bus binder and pass through onReceiveQueueBroadCast, which lazily
 * inflates the views with initViews and calls show; show starts four independent animations. A tap
 * sends queryTurnTableGrabChest with the stored chest and gift ids, and the reply arrives in
 * onQueryTurnTableGrabChest, which rewrites the tip text. The ball animator set fades the layout
 * out and hides the container at its end, while orientation only changes margins through
 * setRootLp.
 */
package com.yy.mobile.ui.gift.hotball;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Proxy.LiveModuleManagerProxy;
import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;

import java.util.Map;

/**
 * 热气球动画显示redio
 */
public class HeatBallEffectController implements EventCompat {
    private static final String TAG = "HeatBallEffectController";

    /**
     * Read only by setRootLp; setOrientation just stores it, while onOrientationChange also
     * reapplies the margins.
     */
    private boolean isLandscape;
    private Context mContext;
    /**
     * Full-size container added to the caller's root in the constructor; it stays GONE until a
     * matching broadcast arrives and goes GONE again after the fade-out.
     */
    private RelativeLayout mParent;
    /**
     * Inflated lazily; while it is null no balloon has been set up, and show and
     * onQueryTurnTableGrabChest return early.
     */
    private View layout_2;
    private LinearLayout llSendInfo, llBallTextContainer;
    private RelativeLayout rlBall;
    private ImageView ivLeftCloud,ivTower, ivRightCloud,nobleIcon;
    private TextView ballUserName,tvTip;

    /**
     * Chest and gift ids from the last shown broadcast, sent with the grab query when the balloon
     * is tapped.
     */
    private String baoXiangId;
    private String giftId;
    private String nobleLevel;
    /**
     * Measured balloon size, used to centre the balloon on each point of the curve.
     */
    private int wBall;
    private int hBall;
    /**
     * Last ball animator set, kept so the next show can cancel it before starting another.
     */
    private AnimatorSet mBallAnimSet;

    public HeatBallEffectController(Context context, ViewGroup root){
        // Paired with removeClient in onDestroy.
        ICoreManagerBase.addClient(this);
        this.mContext = context;
        mParent = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        mParent.setVisibility(View.GONE);
        root.addView(mParent,lp);
    }

    private void initViews(){
        // Inflated without a parent, so the 300dp-high, bottom-aligned params below decide its
        // size inside mParent.
        layout_2 = LayoutInflater.from(mContext).inflate(R.layout.heat_ball_layout, null);
        layout_2.setOnClickListener(heatBallOnclickListener);
        llSendInfo = (LinearLayout) layout_2.findViewById(R.id.ll_send_info);
        llBallTextContainer = (LinearLayout) layout_2.findViewById(R.id.ll_ball_text_container);
        ivTower = (ImageView) layout_2.findViewById(R.id.iv_tower);
        ivLeftCloud = (ImageView) layout_2.findViewById(R.id.iv_left_cloud);
        ivRightCloud = (ImageView) layout_2.findViewById(R.id.iv_right_cloud);
        rlBall = (RelativeLayout) layout_2.findViewById(R.id.rl_ball);
        ballUserName = (TextView) layout_2.findViewById(R.id.ball_user_name);
        nobleIcon = (ImageView) layout_2.findViewById(R.id.noble_icon);
        tvTip = (TextView) layout_2.findViewById(R.id.tv_tip);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)ResolutionUtils.convertDpToPixel(300,mContext));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Margins are set before addView, so the first layout already matches the current
        // orientation.
        setRootLp();
        mParent.addView(layout_2,lp);
    }

    private void show(String fromName,String baoXiangId, String giftId, String nobleLevel){
        if(layout_2 == null) return;
        this.baoXiangId = baoXiangId;
        this.giftId = giftId;
        this.nobleLevel = nobleLevel;
        ballUserName.setText(fromName);

        // Forces left-to-right direction for the name on API 17 and above, where setTextDirection
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            ballUserName.setTextDirection(View.TEXT_DIRECTION_LTR);

        // Cancelling the previous set stops its pending fade-out so it cannot hide the new
        // balloon. The cloud, tower and sender animations are separate and are simply started
        // again.
        if (mBallAnimSet != null) {
            mBallAnimSet.cancel();
        }

        // Undoes the INVISIBLE state and zero alpha left by an earlier fade-out.
        layout_2.setVisibility(View.VISIBLE);
        layout_2.setAlpha(1.0f);

        // The noble icon is shown only for a non-empty level with a known icon id; otherwise it
        // keeps its current state, which the fade-out end resets to GONE. A non-numeric level
        // makes Integer.valueOf throw NumberFormatException.
        if (nobleLevel != null && !"".equals(nobleLevel) && EntIdentityIconSet.getIconResId(Integer.valueOf(nobleLevel)) > 0) {
            nobleIcon.setImageResource(EntIdentityIconSet.getIconResId(Integer.valueOf(nobleLevel)));
            nobleIcon.setVisibility(View.VISIBLE);
        }
        tvTip.setText("×1，戳热气球抢红钻！");
        // Re-enables tapping that a previous grab disabled.
        layout_2.setClickable(true);
        animSendInfoTv();
        alphaTowerIv();
        animCloud();
        animBall();
    }


    /**
     * 点击抢红钻，未登录时弹出登录框
     */
    private View.OnClickListener heatBallOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When logged in, one grab query is sent and clicks are disabled until the next show,
            // so each balloon yields one query; the outcome returns through
            // onQueryTurnTableGrabChest.
            if (LoginUtil.isLogined()) {
                ICoreManagerBase.getCore(IChannelTurntableCore.class).queryTurnTableGrabChest(HeatBallEffectController.this.baoXiangId,
                        HeatBallEffectController.this.giftId);
                layout_2.setClickable(false);
            } else {
                // When not logged in, the login dialog is opened, which needs mContext to be an
                // Activity; if the bridge or its fragment API is missing, the tap does nothing.
                if (CoreApiManager.getInstance() == null
                        || CoreApiManager.getInstance().getApi(BaseFragmentApi.class) == null)
                    return;
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) mContext);
            }
        }
    };

    /**
     * 送礼者信息从左侧移入及缩放
     */
    private void animSendInfoTv(){
        // Slides in from one own-width to the left over one second and stays in place afterwards.
        TranslateAnimation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translate.setDuration(1000);
        translate.setFillAfter(true);
        // Pulses between 98% and 100% around the centre every 100ms, reversing with no end.
        // AnimationSet(false) lets each part keep its own interpolator.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.98f, 1.0f, 0.98f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setDuration(100);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translate);
        animationSet.addAnimation(scaleAnimation);

        llSendInfo.startAnimation(animationSet);
    }


    /**
     * 梦想塔出现动画
     */
    private void alphaTowerIv(){
        // Fades the tower in over four seconds.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ivTower, "alpha", 0.0f, 1.0f);
        alpha.setDuration(4000);
        alpha.start();
    }

    private void animCloud(){
        // The left cloud fades in over 600ms while drifting from -132dp to -37dp over eight
        // seconds. The right cloud slides in from +264dp to its laid-out spot with ease-in-out.
        ObjectAnimator cloudAlphaAnim = ObjectAnimator.ofFloat(ivLeftCloud, "alpha", 0.0f, 1.0f);
        cloudAlphaAnim.setDuration(600);

        ObjectAnimator cloudLeftAnim = ObjectAnimator.ofFloat(ivLeftCloud,"translationX",-ResolutionUtils.convertDpToPixel(132,mContext),-ResolutionUtils.convertDpToPixel(37,mContext));
        cloudLeftAnim.setDuration(8000);

        ObjectAnimator cloudRightAnim = ObjectAnimator.ofFloat(ivRightCloud,"translationX",ResolutionUtils.convertDpToPixel(264,mContext), 0);
        cloudRightAnim.setDuration(8000);
        cloudRightAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(cloudAlphaAnim, cloudLeftAnim, cloudRightAnim);
        animSet.start();
    }
    private void animBall(){
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // The curve runs from (70,230)dp to (139,96)dp, pulled toward (187,230)dp. At t = 0.5 the
        // ball centre is at (145.75,196.5)dp, since x = 0.25·70 + 0.5·187 + 0.25·139 and y =
        // 0.25·230 + 0.5·230 + 0.25·96.
        Bezier2XEvaluator bezier2X = new Bezier2XEvaluator(new PointF(ResolutionUtils.convertDpToPixel(187,mContext),ResolutionUtils.convertDpToPixel(230,mContext)));

        ValueAnimator bezierAnim = ValueAnimator.ofObject(bezier2X, new PointF(ResolutionUtils.convertDpToPixel(70,mContext),ResolutionUtils.convertDpToPixel(230,mContext)), new PointF(ResolutionUtils.convertDpToPixel(139,mContext),ResolutionUtils.convertDpToPixel(96,mContext)));
        bezierAnim.setDuration(2000);

        // 对气球相关的动画融合到一起。
        rlBall.measure(0, 0);
        // measure(0,0) passes UNSPECIFIED specs, so these sizes are the balloon's own wanted size
        // even before any layout pass.
        wBall = rlBall.getMeasuredWidth();// 获得气球宽度
        hBall = rlBall.getMeasuredHeight();// 获得气球高度
        // 在update里面更新气球的坐标
        bezierAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                rlBall.setX(p.x - (wBall/2));// 得到当前动画Value点更新view的x属性，减去自身宽度一半使其居中
                rlBall.setY(p.y - (hBall / 2 ));// 同x属性
            }
        });
        // 气球缩放动画
        ObjectAnimator ballXAnim = ObjectAnimator.ofFloat(rlBall, "scaleX", 0.5f, 0.9f);
        ballXAnim.setDuration(1760);

        ObjectAnimator ballYAnim = ObjectAnimator.ofFloat(rlBall, "scaleY", 0.5f, 0.9f);
        ballYAnim.setDuration(1760);

        // 摆动动画
        ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(rlBall, "rotation", 0.0f, 2f , 0.0f);
        shakeAnim.setDuration(2000);

        // 显示气球的动画
        ObjectAnimator ballAlphaAnim = ObjectAnimator.ofFloat(rlBall, "alpha", 0.0f, 1.0f);
        ballAlphaAnim.setDuration(240);

        // 消失根窗口的动画
        ObjectAnimator alphaRootView = ObjectAnimator.ofFloat(layout_2, "alpha", 1.0f, 0.0f);

        // Each animBall call makes its own flag. When show cancels this set mid-fade, Android
        // still calls onAnimationEnd after onAnimationCancel, and the flag stops that call from
        // hiding the newly shown balloon.
        alphaRootView.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) return;
                // After a completed fade, the layout is hidden, the noble icon is reset and the
                // container stays hidden until the next broadcast.
                layout_2.setVisibility(View.INVISIBLE);
                nobleIcon.setVisibility(View.GONE);
                mParent.setVisibility(View.GONE);
            }
        });
        alphaRootView.setDuration(1000);

        // Timeline: the path and the 240ms fade-in start at 0, and scaling runs from 240 to
        // 2000ms. The sway runs from 2000 to 4000ms. The root fade waits for both the scaling and
        // a 5000ms delay, so it runs from 5000 to 6000ms.
        mAnimatorSet.play(bezierAnim).with(ballAlphaAnim);
        mAnimatorSet.play(ballXAnim).with(ballYAnim).after(ballAlphaAnim);
        mAnimatorSet.play(shakeAnim).after(ballXAnim);
        mAnimatorSet.play(alphaRootView).after(ballXAnim).after(5000);

        // Starts at half size so the balloon does not appear at full scale before the scale
        // animators begin at 240ms.
        rlBall.setScaleX(0.5f);// 设定初始值
        rlBall.setScaleY(0.5f);// 设定初始值

        mBallAnimSet = mAnimatorSet;
        mAnimatorSet.start();
    }

    @BusEvent(sync = true)
    public void onQueryTurnTableGrabChest(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs busEventArgs) {
        // A result of 0 shows the amount read from extendInfo under RED_DIAMOND; any other value
        // shows the too-slow message.
        long result = busEventArgs.getResult();
        Map<String, String> extendInfo = busEventArgs.getExtendInfo();
        busEventArgs.getOtherList();

        // Replies that arrive before any balloon was set up are ignored.
        if (layout_2 == null) {
            return;
        }

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "------[onQueryTurnTableGrabChest],result==" + result + ",redDiamond==" + extendInfo.get("RED_DIAMOND"));
        }

        if (result == 0) {
            String redDiamond = extendInfo.get("RED_DIAMOND");
            SpannableString ss = new SpannableString("×1，您抢得" + redDiamond + "活动红钻");
            // Only the amount is highlighted. The prefix is 6 chars, so for the amount "20" the
            // span covers 6 to 8.
            int start = "×1，您抢得".length();
            int end = start + redDiamond.length();
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hot_ball_user_name)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(ss);
        }else {
            SpannableString sp = new SpannableString("×1，您下手慢了");
            // The prefix is 4 chars and the highlighted phrase is 4 chars, so the span covers 4 to
            // 8.
            int start = "×1，您".length();
            int end = start + "下手慢了".length();
            sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hot_ball_fail_info)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(sp);
        }

    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused; its bindEvent ignores repeat calls while already
        // bound.
        if (mHeatBallEffectControllerSniperEventBinder == null) {
            mHeatBallEffectControllerSniperEventBinder = new HeatBallEffectController$$EventBinder();
        }
        mHeatBallEffectControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mHeatBallEffectControllerSniperEventBinder != null) {
            mHeatBallEffectControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Holds the subscriptions for both bus handlers; it is null until onEventBind first runs.
     */
    private EventBinder mHeatBallEffectControllerSniperEventBinder;
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onExecute(IQueueClient_onExecute_EventArgs busEventArgs) {
        // Only the message's payload object is passed on; an event without a message is dropped.
        QueueMessage msg = busEventArgs.mMessage;
        if(msg == null) return;

        onExecute(msg.object);
    }
    /**
     * Takes a raw queue payload, as passed by the bus handler above.
     */
    public void onExecute(Object object) {
        onReceiveQueueBroadCast(object);
    }

    protected void onReceiveQueueBroadCast(Object object) {
        if (object == null)
            return;

        // Only lottery results are handled; other queue payloads are ignored.
        if (!(object instanceof TurnTableLottoryInfo))
            return;

        TurnTableLottoryInfo ghi = (TurnTableLottoryInfo) object;

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "----- run hot ball info= " + ghi);
        }
        // 如果是热气球消息
        if(ghi.giftId.equals("401") || ghi.giftId.equals("5170")){
            if(layout_2 == null){
                initViews();
            }
            // The skip check is made for each broadcast against the current business id.
            boolean isSkipModuleFlight = LiveModuleManagerProxy.getInstance().isSkipModule(Temp.getCurrentBussinessId(), "HotBallDiamondBroadCastModule");
            if(isSkipModuleFlight){
                MLog.info(TAG, "isSkipModule is true");
            }
            if(!isSkipModuleFlight) {
                // The overlay is shown only when the module is not skipped.
                mParent.setVisibility(View.VISIBLE);
                show(ghi.fromName,ghi.treasureId, ghi.giftId, ghi.noble);
            }

        }
    }

    @SuppressLint("NewApi")
    private void setRootLp() {
        // Needs the views from initViews and edits their params in place. Landscape lowers the
        // tower by 10dp, sets the sender-info bottom margin to 38dp and shifts the text block
        // 143.04dp right; portrait restores 0, 48dp and 0.
        RelativeLayout.LayoutParams towerLp = (RelativeLayout.LayoutParams) ivTower.getLayoutParams();
        LinearLayout.LayoutParams llSendInfoLp = (LinearLayout.LayoutParams) llSendInfo.getLayoutParams();
        RelativeLayout.LayoutParams llBallTextContainerLp = (RelativeLayout.LayoutParams) llBallTextContainer.getLayoutParams();
        if(isLandscape){
            towerLp.bottomMargin = -(int)ResolutionUtils.convertDpToPixel(10,mContext);
            llSendInfoLp.bottomMargin = (int)ResolutionUtils.convertDpToPixel(38,mContext);
            llBallTextContainerLp.leftMargin = (int)ResolutionUtils.convertDpToPixel(143.04f,mContext);
        }else {
            towerLp.bottomMargin = 0;
            llSendInfoLp.bottomMargin = (int)ResolutionUtils.convertDpToPixel(48,mContext);
            llBallTextContainerLp.leftMargin = 0;
        }
    }

    /**
     * Stores the flag and, once the views exist, reapplies the margins; before that, initViews
     * uses the flag when it runs.
     */
    public void onOrientationChange(boolean isLandscape) {
        this.isLandscape = isLandscape;
        if (layout_2 != null) {
            setRootLp();
        }
    }

    /**
     * Only stores the flag; it takes effect at the next setRootLp.
     */
    public void setOrientation(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    /**
     * Undoes the addClient registration made in the constructor.
     */
    public void onDestroy(){
        ICoreManagerBase.removeClient(this);
    }
}
