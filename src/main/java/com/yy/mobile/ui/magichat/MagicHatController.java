/*
 * Shows an overlay when a queue broadcast carries a TurnTableLottoryInfo whose giftId is "402",
 * and lets a logged-in user tap it to ask for a chest grab. The constructor adds a hidden,
 * full-size container to the given parent. The layout inside it is inflated on the first matching
 * message and then reused. show() stores the chest id, gift id, combo counts and noble level in
 * fields, which the click handler and the grab-result callback read later, and then starts the
 * entry animations. The rotating-light AnimatorSet finishes by fading out and hiding the overlay,
 * so each display closes itself.
 */
package com.yy.mobile.ui.magichat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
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
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.IGiftCore;

import java.util.Map;

public class MagicHatController implements EventCompat {

    private static final String TAG = "MagicHatController";

    private Context mContext;
    private ImageView mIvMagichat;
    private ImageView mIvMagician;

    private ImageView mIvRotatinglight;

    private View mRootView;
    private LinearLayout mLlMagicTextContainer;
    private RelativeLayout mParent;

    private String comboCnt;
    private String numPerCombo;
    private TextView mTvTip;
    private LinearLayout mLlSendInfo;
    private String baoXiangId;
    private String giftId;
    private TextView mMagicUserName;
    private ImageView mNobleIcon;
    private String mNobleLevel;
    private RecycleImageView mIvGift;

    /**
     * Uses baoXiangId and giftId from the latest show(). A user who is not logged in gets the
     * login dialog instead, and the cast there requires mContext to be an Activity.
     */
    private View.OnClickListener magicHatOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LoginUtil.isLogined()) {
                // Clicks are disabled right after a grab request, so one display sends at most one
                // query; show() makes it clickable again for the next display.
                mRootView.setClickable(false);
                ICoreManagerBase.getCore(IChannelTurntableCore.class).queryTurnTableGrabChest(baoXiangId, giftId);
            } else {
                // If either the manager or the fragment API is null, a tap from a logged-out user
                // does nothing.
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) mContext);
                }

            }
        }
    };
    /**
     * Created on the first onEventBind and kept, so later binds reuse the same binder.
     */
    private EventBinder mMagicHatControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        if (mMagicHatControllerSniperEventBinder == null) {
            mMagicHatControllerSniperEventBinder = new MagicHatController$$EventBinder();
        }
        mMagicHatControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // An unbind before any bind does nothing, because the binder only comes into being in
        // onEventBind.
        if (mMagicHatControllerSniperEventBinder != null) {
            mMagicHatControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * The container starts GONE and fills the parent. mRootView stays null until the first
     * matching message, and the handlers check for that null.
     */
    public MagicHatController(Context ctx, ViewGroup parentView) {
        super();
        ICoreManagerBase.addClient(this);
        mContext = ctx;
        mParent = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mParent.setVisibility(View.GONE);
        parentView.addView(mParent, lp);
    }


    /**
     * Inflates without a parent, then adds the view to mParent at full width, wrapped height and
     * aligned to the bottom. This runs once, because its caller only calls it while mRootView is
     * null.
     */
    private void initViews() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.magic_hat_layout, null);
        mRlMagic = (RelativeLayout) mRootView.findViewById(R.id.rl_magic);
        mIvMagician = (ImageView) mRootView.findViewById(R.id.iv_magician);
        mIvRotatinglight = (ImageView) mRootView.findViewById(R.id.iv_rotatinglight);
        mIvMagichat = (ImageView) mRootView.findViewById(R.id.iv_magichat);
        mTvTip = (TextView) mRootView.findViewById(R.id.tv_tip);
        mLlSendInfo = (LinearLayout) mRootView.findViewById(R.id.ll_send_info);
        mMagicUserName = (TextView) mRootView.findViewById(R.id.magic_user_name);
        mNobleIcon = (ImageView) mRootView.findViewById(R.id.noble_icon);
        mIvGift = (RecycleImageView) mRootView.findViewById(R.id.iv_gift);

        mRootView.setOnClickListener(magicHatOnclickListener);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParent.setVisibility(View.VISIBLE);
        mParent.addView(mRootView, lp);
    }

    @BusEvent(sync = true, busType = 1, busName = "plugin_pluginunionlive")
    public void onExecute(IQueueClient_onExecute_EventArgs busEventArgs) {
        // An event without a QueueMessage is dropped, and only the message's object payload is
        // handled.
        QueueMessage message = busEventArgs.mMessage;
        if (message != null) {
            onExecute(message.object);
        }
    }

    public void onExecute(Object message) {
        onReceiveQueueBroadCast(message);
    }

    /**
     * Null payloads and any payload other than TurnTableLottoryInfo are ignored. Only giftId "402"
     * makes the container visible and calls show(), so other gift ids leave the current display as
     * it is.
     */
    protected void onReceiveQueueBroadCast(Object message) {
        if (message == null) {
            return;
        }

        if (message instanceof TurnTableLottoryInfo) {
            TurnTableLottoryInfo info = (TurnTableLottoryInfo)message;
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG,"----- run magic hat info= " + info);
            }
            if (info.giftId.equals("402")) {
                mParent.setVisibility(View.VISIBLE);
                if (mRootView == null) {
                    initViews();
                }
                show(info);
            }
        }
    }

    private RelativeLayout mRlMagic;
    //抓宝箱结果回调
    @BusEvent(sync = true)
    public void onQueryTurnTableGrabChest(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs busEventArgs) {
        // Results that arrive before the view exists are dropped. A result of 0 is a successful
        // grab and any other value is a failure, and both cases reuse the combo counts stored by
        // the latest show().
        long result = busEventArgs.getResult();
        Map<String, String> extendInfo = busEventArgs.getExtendInfo();
        busEventArgs.getOtherList();
        if (null == mRootView) {
            return;
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "------[onQueryTurnTableGrabChest],result==" + result + ",redDiamond==" + extendInfo.get("RED_DIAMOND"));
        }
        if (result == 0) {
            if (LoginUtil.isLogined()) {
                // After a successful grab, a logged-in user's free gifts are queried again.
                ICoreManagerBase.getCore(IGiftCore.class).queryFreeGift();
            }
            //抢到魔术帽的提示
            String redDiamond = extendInfo.get("RED_DIAMOND");
            SpannableString ss = new SpannableString(numPerCombo + "x" + comboCnt + "组，您抢得" + redDiamond + "魔术帽");
            // The span covers only the red-diamond text. For example, numPerCombo "10", comboCnt
            // "3" and redDiamond "5" give the prefix "10x3组，您抢得" of length 9, so start is 9 and
            // end is 10.
            int start = (numPerCombo + "x" + comboCnt + "组，您抢得").length();
            int end = start + redDiamond.length();
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hot_ball_user_name)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTip.setText(ss);
            // The pulse runs on mLlSendInfo, the row that holds the tip, not on mTvTip alone.
            animClickInfoTv();
        } else {
            //抓取失败动画
            SpannableString sp = new SpannableString(numPerCombo + "x" + comboCnt + "组，您下手慢了");
            // The span covers "下手慢了". With "10" and "3", the prefix "10x3组，您" has length 7, so the
            // span runs from 7 to 11.
            int start = (numPerCombo + "x" + comboCnt + "组，您").length();
            int end = start + "下手慢了".length();
            sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hot_ball_fail_info)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTip.setText(sp);
            animClickInfoTv();
        }


    }

    /**
     * Each call overwrites the fields that the click and result handlers read, so a result that
     * arrives after a newer display is worded with the newer counts.
     */
    private void show(TurnTableLottoryInfo info) {
        if (null == mRootView) {
            return;
        }
        baoXiangId = info.treasureId;
        giftId = info.giftId;
        comboCnt = info.comboCnt;
        numPerCombo = info.numPerCombo;
        mNobleLevel = info.noble;
        mRootView.setVisibility(View.VISIBLE);
        // Restores the clickability and full opacity that a tap and the previous closing fade may
        // have removed.
        mRootView.setClickable(true);
        mRootView.setAlpha(1.0f);
        // A null or empty level, or one whose icon id is not positive, leaves the icon unchanged.
        // Integer.valueOf requires the level to be numeric text.
        if (mNobleLevel != null && !"".equals(mNobleLevel)) {
            if (EntIdentityIconSet.getIconResId(Integer.valueOf(mNobleLevel)) > 0) {
                mNobleIcon.setImageResource(EntIdentityIconSet.getIconResId(Integer.valueOf(mNobleLevel)));
                mNobleIcon.setVisibility(View.VISIBLE);
            }
        }

        String path = GiftConfigParser.getInstance().getGiftIconPath(StringUtils.safeParseInt(giftId));
        ImageLoader.loadImage(mIvGift, path);
        mMagicUserName.setText(info.fromName);
        // Forces left-to-right direction on the user name. setTextDirection exists only from
        // JELLY_BEAN_MR1 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mMagicUserName.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        mTvTip.setText(numPerCombo + "x" + comboCnt + "组");
        animSendInfoTv();
        animMagician();
        animRotatingLight();
    }

    private void animSendInfoTv() {
        TranslateAnimation translate = null;
        if (null != translate) {
            translate.cancel();
        }
        // Slides the row in from one full own-width to the left (fromX -1) to its place over 1000
        // ms, and fillAfter keeps it at the end position.
        translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0);
        translate.setDuration(1000);
        translate.setFillAfter(true);
        mLlSendInfo.startAnimation(translate);
    }

    private void animClickInfoTv() {
        ScaleAnimation scale = null;
        if (null != scale) {
            scale.cancel();
        }
        // Pulses between 98% and 100% size around the centre. The reverse mode with 10 repeats
        // gives 11 passes of 100 ms, about 1100 ms in total.
        scale = new ScaleAnimation(0.98f, 1f, 0.98f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(10);
        scale.setDuration(100);
        mLlSendInfo.startAnimation(scale);
    }

    //魔术师、魔术帽入场渐显动画
    private void animMagician() {
        AlphaAnimation mShowAnimation = null;
        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        // One AlphaAnimation instance drives both the magician and the hat, so they fade in
        // together over 240 ms.
        mShowAnimation = new AlphaAnimation(0f, 1f);
        mShowAnimation.setDuration(240);
        mShowAnimation.setFillAfter(true);//停留在播放的最后一个状态
        mIvMagician.startAnimation(mShowAnimation);
        mIvMagichat.startAnimation(mShowAnimation);
    }

    private AnimatorSet mRotatingLightSet;

    /**
     * The timeline is: fade the light in over 240 ms, then rotate it 900 degrees (2.5 turns) over
     * 7520 ms, then fade the whole view out over 240 ms, about 8000 ms in all.
     */
    private void animRotatingLight() {
        final AnimatorSet set = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mIvRotatinglight, "alpha", 0f, 1f);
        alpha.setDuration(240);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(mIvRotatinglight, "rotation", 0, 900);
        rotate.setDuration(7520);
        ObjectAnimator alpha_rootview = ObjectAnimator.ofFloat(mRootView, "alpha", 1f, 0f);
        alpha_rootview.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A newer display replaces mRotatingLightSet before it cancels the old set. If the
                // old set's end callback still runs, this check stops it from hiding the new
                // display.
                if (set != mRotatingLightSet) {
                    return;
                }
                // show() makes the view and the container visible again. The noble icon stays
                // hidden until a later show finds a valid level.
                mRootView.setVisibility(View.INVISIBLE);
                mNobleIcon.setVisibility(View.GONE);
                mParent.setVisibility(View.GONE);
            }
        });
        alpha_rootview.setDuration(240);
        set.play(alpha);
        set.play(rotate).after(alpha);
        set.play(alpha_rootview).after(rotate);
        // The field is switched before the cancel, so any callbacks from the cancelled set see
        // that they are stale.
        AnimatorSet previous = mRotatingLightSet;
        mRotatingLightSet = set;
        if (previous != null) {
            previous.cancel();
        }
        // Starting a new set for each display also restarts the timer that hides the overlay.
        set.start();
    }

    public void onOrientationChange(boolean isLandscape) {
    }

    /**
     * Undoes the addClient from the constructor. The bus subscriptions are released separately
     * through onEventUnBind.
     */
    public void onDestroy() {
        ICoreManagerBase.removeClient(this);
    }

}
