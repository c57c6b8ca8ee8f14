/*
 * Shows a timed noble banner driven by messages from the queue named noble_growup. onViewCreated
 * starts that queue, and each executed message reaches onExecute through the event binder; the
 * first displayable one inflates the banner layout from a ViewStub. onExecute then calls show with
 * a level, nickname, delay and effect type. show fills either the approach layout or the light
 * layout, starts looping light animations and posts a runnable that hides everything after the
 * delay. onDestroy ends the animations, cancels the hide and destroys the queue.
 */
package com.yy.mobile.ui.noble;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.userinterfaceQueue.QueueFactory;
import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;
import com.yymobile.core.noble.EntIdentity;

public class NobleEffectController extends AbstractViewController implements EventCompat{
    private static final String TAG = "NobleEffectController";
    /**
     * Effect type codes kept in type; getText maps each to a caption, and EFFECT_ENTER has no case
     * there, so it gets an empty caption.
     */
    public static final int EFFECT_OPEN = 0;
    public static final int EFFECT_FENGDING = 1;
    public static final int EFFECT_ENTER = 2;
    public static final int EFFECT_TASK = 3;
    public static final int EFFECT_DIAMOND = 4;
    private RecycleImageView nobleLightOne,nobleLightTwo,nobleIcon
            ,approachIcon,approachNobleIcon;
    private RelativeLayout nobleLight,nobleLightLayout,nobleApproachLayout;
    /**
     * Empty stub returned as the view; its layout is chosen and inflated in onExecute on the first
     * displayable message.
     */
    private ViewStub root;
    private View view;
    private TextView nobleName,otherText,approachName,gongxiText;
    /**
     * Each animator is created on first use for the view passed then; later calls only reset its
     * duration and restart it.
     */
    ObjectAnimator animator, animator2;
    /**
     * Effect type of the latest show call; getText reads it, so show sets it before building the
     * caption.
     */
    private int type = 0;

    /**
     * Hides the banner at the end of a message's delay; show reposts it and onDestroy removes it.
     */
    private Runnable over = new Runnable() {
        @Override
        public void run() {
            hide();
            mRootView.setVisibility(View.GONE);
        }
    };
    /**
     * When false, VIP channel-enter messages show nothing, though such a message can still trigger
     * the first inflation because cheakQueueType accepts it.
     */
    private boolean openNobleEnterShow = true;


    private EventBinder mNobleEffectControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused when events are bound again.
        if (mNobleEffectControllerSniperEventBinder == null) {
            mNobleEffectControllerSniperEventBinder = new NobleEffectController$$EventBinder();
        }
        mNobleEffectControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mNobleEffectControllerSniperEventBinder != null) {
            mNobleEffectControllerSniperEventBinder.unBindEvent();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new ViewStub(getActivity());
        return root;
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Clears the stop flag, then starts the noble_growup queue; messages it executes arrive in
        // onExecute through the event binder.
        QueueFactory.createQueueManager("noble_growup").setStop(false);
        QueueFactory.createQueueManager("noble_growup").start();
    }

    /**
     * Runs right after inflation, once mRootView is the inflated banner, because setEffectView and
     * the background both act on mRootView.
     */
    private void initViews() {
        setEffectView();
        ViewUtils.setBackground(mRootView, ImageLoader.getBitmapDrawableFromResource(
                R.drawable.noble_effect_black_bg, ImageConfig.defaultARGBImageConfig()));
        nobleLight = (RelativeLayout)findViewById(R.id.layout_light);
        nobleLightOne = (RecycleImageView)findViewById(R.id.noble_light_one);
        nobleLightTwo = (RecycleImageView)findViewById(R.id.noble_light_two);
        nobleIcon = (RecycleImageView)findViewById(R.id.noble_icon);
        nobleName = (TextView)findViewById(R.id.noble_name_new);
        otherText = (TextView)findViewById(R.id.other_level);
        gongxiText = (TextView)findViewById(R.id.other_gongxi);
        nobleLightLayout = (RelativeLayout)findViewById(R.id.layout_light_relative);
        nobleApproachLayout = (RelativeLayout)findViewById(R.id.noble_approach_layout);
        approachIcon = (RecycleImageView)findViewById(R.id.approach_icon);
        approachNobleIcon = (RecycleImageView)findViewById(R.id.approach_noble_icon);
        approachName =(TextView)findViewById(R.id.approach_name);
    }


    @Override
    protected Animation onCreateAnimation(boolean enter) {
        return null;
    }


    /**
     * Delivered synchronously on the plugin bus and ignored when isGameTeplate is true. Otherwise
     * it maps the message to an effect: a BuyNobleBcInfo with type 1 calls show with EFFECT_TASK
     * and showApproach -2, giving the light layout with a promotion caption, while a type outside
     * 0 to 2 shows nothing.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onExecute(IQueueClient_onExecute_EventArgs busEventArgs){
        QueueMessage message = busEventArgs.mMessage;

        if(ICoreManagerBase.getCore(IChannelLinkCore.class).isGameTeplate()){
            return;
        }

        // view stays non-null after the first inflation, so this runs once, and only for a message
        // type that can be displayed.
        if(view == null && cheakQueueType(message)) {
            root.setLayoutResource(R.layout.noble_effect_layout_corelink);
            view = root.inflate();
            mRootView = view;
            initViews();
        }
        if(message != null){
             if(message.object instanceof EntIdentity.NobleGrowthInfo){
                  EntIdentity.NobleGrowthInfo info = (EntIdentity.NobleGrowthInfo)message.object;
                  show(info.nobelLevel,info.nick ,message.delay,EFFECT_FENGDING,-1);
              }else if(message.object instanceof EntIdentity.NobleVipEnterChannelInfo && openNobleEnterShow){
                  EntIdentity.NobleVipEnterChannelInfo info = (EntIdentity.NobleVipEnterChannelInfo) message.object;
                  show(info.grade,info.nick ,message.delay,EFFECT_ENTER,info.showInChn);
              }else if(message.object instanceof EntIdentity.BuyNobleBcInfo){
                  EntIdentity.BuyNobleBcInfo info = (EntIdentity.BuyNobleBcInfo)message.object;
                  if(info.type == 0){
                      show(info.level,info.nick ,message.delay,EFFECT_OPEN,-2);
                  }else if(info.type == 1){
                      show(info.level,info.nick ,message.delay,EFFECT_TASK,-2);
                  }else if(info.type == 2){
                      show(info.level,info.nick ,message.delay,EFFECT_DIAMOND,-2);
                  }
              }
        }
    }

    /**
     * True only for a non-null message carrying one of the three noble info types handled in
     * onExecute.
     */
    private boolean cheakQueueType(QueueMessage message){
        if (message != null && (message.object instanceof  EntIdentity.BuyNobleBcInfo
           || message.object instanceof EntIdentity.NobleVipEnterChannelInfo || message.object instanceof EntIdentity.NobleGrowthInfo)){
            return true;
        }
        return false;
    }

    /**
     * Displays the banner for delay milliseconds. view is dereferenced directly, so onExecute must
     * already have inflated the layout; calling this first throws.
     */
    public void show(int nobelLevel,String nick ,long delay,int type,int showApproach ){
        this.type = type;
        view.setVisibility(View.VISIBLE);
         if(MLog.isLogLevelAboveDebug()){
             MLog.debug(this,"nobelLevel=="+nobelLevel+",nick=="+nick+",delay=="+delay+",type=="+type+",showApproach=="+showApproach);
         }
        // Only EFFECT_ENTER with showApproach 2 or 3 uses the approach layout, the two differing
        // just in their leading icon; every other pair, such as EFFECT_FENGDING with -1, uses the
        // light layout with a caption from getText.
        if (type == EFFECT_ENTER && showApproach == 2) {
            nobleLightLayout.setVisibility(View.INVISIBLE);
            nobleApproachLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImageResource(R.drawable.dragon_icon,approachIcon,ImageConfig.defaultImageConfig());
            ImageLoader.loadImageResource(EntIdentityIconSet.getIconResId(nobelLevel), approachNobleIcon, ImageConfig.defaultImageConfig());
            approachName.setText(nick == null?"":nick);
        } else  if (type == EFFECT_ENTER && showApproach == 3) {
            nobleLightLayout.setVisibility(View.INVISIBLE);
            nobleApproachLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImageResource(R.drawable.tige_icon,approachIcon,ImageConfig.defaultImageConfig());
            ImageLoader.loadImageResource(EntIdentityIconSet.getIconResId(nobelLevel), approachNobleIcon, ImageConfig.defaultImageConfig());
            approachName.setText(nick == null?"":nick);
        }else{
            nobleLightLayout.setVisibility(View.VISIBLE);
            nobleApproachLayout.setVisibility(View.INVISIBLE);
            nobleName.setText(nick == null?"":nick);
            otherText.setText(getText(nobelLevel));
            ImageLoader.loadImageResource(EntIdentityIconSet.getIconResId(nobelLevel), nobleIcon, ImageConfig.defaultImageConfig());
            // Both animations use delay as their cycle length, so with a 3000 ms delay one
            // rotation sweep and one fade cycle each take 3000 ms.
            animRotate(nobleLightOne,delay);
            animApha(nobleLightTwo,delay);
        }
        show();
        // Cancelling the pending hide first lets a newer message extend the display: shown at 0 ms
        // with 3000 and again at 2000 ms with 3000, the banner hides at 5000 ms, not 3000.
        getHandler().removeCallbacks(over);
        getHandler().postDelayed(over,delay);
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG,"[onOrientationChanged],isLandscape==" + isLandscape);
        }
        // Before inflation mRootView may be null or the stub itself; only the inflated banner is
        // repositioned.
        if(mRootView == null){
            return ;
        }
        if(mRootView instanceof ViewStub){
            return;
        }
        // Both orientations align right with a 5 dp top margin; landscape uses a 120 dp right
        // margin and portrait 35 dp, the same as setEffectView. Params are applied only while the
        // view has a parent.
        if(isLandscape){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = (int)ResolutionUtils.convertDpToPixel(120, getActivity());
            params.topMargin = (int)ResolutionUtils.convertDpToPixel(5, getActivity());
            if( mRootView.getParent() != null){
                mRootView.setLayoutParams(params);
            }

        }else{
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.topMargin = (int)ResolutionUtils.convertDpToPixel(5, getActivity());
            params.rightMargin = (int)ResolutionUtils.convertDpToPixel(35, getActivity());
            if(mRootView.getParent() != null){
                mRootView.setLayoutParams(params);
            }
        }
    }


    private void animRotate(View view, long duration){
        if(animator == null)
            animator = ObjectAnimator.ofFloat(view, "rotation", 0, 180,0,-180,0);
        animator.setDuration(duration);
        animator.setRepeatMode(android.animation.ValueAnimator.INFINITE);
        // A repeat count of Integer.MAX_VALUE keeps it cycling until onDestroy ends it; ending a
        // running one first makes each show restart from the first value.
        animator.setRepeatCount(Integer.MAX_VALUE);
        if (animator.isRunning()){
            animator.end();
        }
        animator.start();
    }

    private void animApha(View view, long duration){
        if(animator2 == null)
            animator2 = ObjectAnimator.ofFloat(view, "alpha", 0.25f, 1, 0.25f);
        animator2.setDuration(duration);
        animator2.setRepeatMode(android.animation.ValueAnimator.INFINITE);
        animator2.setRepeatCount(Integer.MAX_VALUE);
        if (animator2.isRunning()){
            animator2.end();
        }
        animator2.start();
    }

    /**
     * Builds the caption from the type field, not from a parameter: EFFECT_OPEN gives 荣升 plus the
     * noble name and an exclamation mark, while EFFECT_FENGDING ignores the level.
     */
    private String getText(int level) {
        String s = "";
        switch (type) {
            case EFFECT_DIAMOND:
                s = "使用碎钻兑换" + EntIdentity.getNobleName(level);
                break;
            case EFFECT_TASK:
                s = "晋升" + EntIdentity.getNobleName(level);
                break;
            case EFFECT_OPEN:
                s = "荣升" + EntIdentity.getNobleName(level) + "!";
                break;
            case EFFECT_FENGDING:
                s = "本月荣耀值封顶!";
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * Applies the portrait placement to the banner when it exists and is attached;
     * onOrientationChanged later switches it per orientation.
     */
    private void setEffectView(){
        if(mRootView == null){
            return ;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.topMargin = (int)ResolutionUtils.convertDpToPixel(5, getActivity());
        params.rightMargin = (int)ResolutionUtils.convertDpToPixel(35, getActivity());
        if( mRootView.getParent() != null){
            mRootView.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the inflated banner's children, then stops both animators and the pending hide so
        // nothing runs after destruction.
        if(mRootView != null &&mRootView instanceof  ViewGroup){
            ((ViewGroup)mRootView).removeAllViews();
        }
        if (animator != null) animator.end();
        if (animator2 != null) animator2.end();
        getHandler().removeCallbacks(over);
        // Releases the queue that onViewCreated started.
        QueueFactory.destory("noble_growup");

    }

    /**
     * Read in onExecute for each channel-enter message, so a change affects only later messages.
     */
    public void setOpenNobleEnterShow(boolean openNobleEnterShow) {
        this.openNobleEnterShow = openNobleEnterShow;
    }
}
