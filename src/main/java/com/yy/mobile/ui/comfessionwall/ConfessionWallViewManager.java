/*
 * Builds and animates a confession-wall overlay inside its own RelativeLayout root. The overlay
 * has three parts: a compact clickable container showing avatars, a countdown and light
 * decorations; a detail panel below it that can expand; and a broadcast banner that slides in.
 * loadData builds or refreshes the container, and each click on it expands or collapses the detail
 * panel through width and height ValueAnimators, while isExtrudeAnimatorRun blocks overlapping
 * clicks. notifyBroadCastView runs a chain of banner bounce, collision frames, container
 * slide-out, flash sweeps and banner shrink, then restores the views and notifies a listener.
 * Callers must set both layout-param objects before loadData or notifyBroadCastView, because these
 * are read and mutated directly.
 */
package com.yy.mobile.ui.comfessionwall;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.utils.dialog.OkDialog;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.comfessionwall.ConfessionWallBean;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.pluginsconfig.PluginPropertyKey;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * Serves as the click listener for both the detail panel and the broadcast banner. All of its
 * state is changed from view callbacks and animator callbacks.
 */
public class ConfessionWallViewManager implements ConfessionWallDetailView.OnConfessionWallDetailViewClickListener
        , ConfessionWallBroadcastView.OnBroadcastViewClickListener {
    private static final String mTAG = "ConfessionWallViewManager";
    private RecycleImageView mClickStateTagRiv;
    private Context mContext;
    private ValueAnimator extrudeValueAnimator;
    private ValueAnimator detailExtrudeValueAnimator;
    private ObjectAnimator rotateAnimator;

    private AnimatorSet animatorMoveToRightSet;
    private AnimatorSet animatorSetRight;
    private AnimatorSet animatorFlashSet;
    private ValueAnimator vaShrink;

    /**
     * Set when an expand, collapse or countdown-driven resize starts and cleared when that
     * sequence ends. The container's click handler ignores clicks while it is true.
     */
    private boolean isExtrudeAnimatorRun = false;
    /**
     * Becomes true only when the expand animation finishes and false when the collapse finishes.
     * setDetailViewIsShow can also set it from outside.
     */
    private boolean detailViewIsShow = false;
    /**
     * Makes loadData ignore calls while createConfessionWallInfoContainer is building or
     * refreshing the views.
     */
    private boolean isIniting = false;
    private ConfessionWallBean bean;
    private IChannelLinkCore channelLinkCore;
    private static final String CONFESSION_WALL_DECS_URL = "https://web.livewall.example/expressingwall/index.html";
    private float confessionRightPositionX = 0;
    /**
     * While true, showConfessionRootView leaves a GONE root hidden.
     */
    private boolean outSizeConfessionVisibleLock = false;
    private ViewGroup mRootView;
    /**
     * Compact container width. confessionWallAnimator scales this by 1.0 to 1.3, so 80dp × 1.3 =
     * 104dp, which equals mConfessionWallContainerMaxWidth.
     */
    private final int confessionInfoContainerMinWidth = (int) ResolutionUtils.convertDpToPixel(80.0F, BasicConfig.getInstance().getAppContext());
    public static final int commonContainerHeight = (int) ResolutionUtils.convertDpToPixel(22.0F, BasicConfig.getInstance().getAppContext());
    private final int mViewHeight = (int) ResolutionUtils.convertDpToPixel(200.0F, BasicConfig.getInstance().getAppContext());
    private final int mLightMarginRight = (int) ResolutionUtils.convertDpToPixel(10.0F, BasicConfig.getInstance().getAppContext());
    private final int mConfessionWallContainerMaxWidth = (int) ResolutionUtils.convertDpToPixel(104.0F, BasicConfig.getInstance().getAppContext());
    private final int strokeLineWidth = (int) ResolutionUtils.convertDpToPixel(20.0F, BasicConfig.getInstance().getAppContext());
    private ConfessionWallItemView confessionWallItemView;
    private RelativeLayout confessionInfoContainer;
    private RelativeLayout.LayoutParams clickStateTagRivLayoutParams;
    private RecycleImageView topStrokeLightRiv;
    private RecycleImageView bottomStrokeLightRiv;
    private RecycleImageView confessionContainerRightLight;
    private RelativeLayout.LayoutParams lightLayoutParams;
    private RelativeLayout.LayoutParams confessionWallItemViewLayoutParams;
    private TextView timeCountDownTv;
    private RecycleImageView mCollisionView;
    /**
     * Bound to the looper of the thread that constructs the manager. It only carries timeTask, so
     * removeCallbacksAndMessages(null) cancels the pending auto-collapse.
     */
    private Handler mHandler = new SafeDispatchHandler(Looper.myLooper());
    /**
     * The detail panel collapses by itself 5000 ms after it is opened by a click.
     */
    private static final long TIME_DELAY = 5000;
    private Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            shrinkDetailAnimation();
        }
    };
    private ConfessionWallDetailView confessionWallDetailView;
    private RelativeLayout.LayoutParams wallContainerLayoutParams;
    private RelativeLayout.LayoutParams detailLayoutParams;
    private ConfessionWallBroadcastView confessionWallBroadcastView;
    private ImageView flashView;
    private OnAnimationFinishedListener mOnAnimationFinishedListener;


    /**
     * The root is MATCH_PARENT wide and 200dp tall. All child views are added lazily by later
     * calls.
     */
    public ConfessionWallViewManager(Context ctx) {
        mContext = ctx;
        mRootView = new RelativeLayout(ctx);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mViewHeight);
        mRootView.setLayoutParams(layoutParams);
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();
    }

    /**
     * Null beans and calls made while the views are being built are dropped. After the rebuild, an
     * open detail panel is refreshed as well so it shows the new bean.
     */
    public void loadData(ConfessionWallBean bean) {
        if (bean == null) {
            return;
        }
        if (isIniting) {
            return;
        }
        this.bean = bean;
        createConfessionWallInfoContainer();

        if (detailViewIsShow) {
            updateDetailInfo();
        }
    }

    /**
     * Only acts when outOrInSide is 1. The banner countdown is updated only while the banner is
     * visible. When time reaches 0 the container countdown hides, and if the detail panel is
     * closed the container shrinks from 1.3× to 1× of 80dp (104dp to 80dp), blocking clicks for
     * that 100 ms.
     */
    public void updateCountDownTime(int time, int outOrInSide) {
        if (outOrInSide == 1) {
            if (confessionWallBroadcastView != null) {
                if (confessionWallBroadcastView.getVisibility() == View.VISIBLE) {
                    confessionWallBroadcastView.setCountDownTime(time);
                }
            }
            if (timeCountDownTv != null ) {
                if (time == 0) {
                    timeCountDownTv.setVisibility(View.GONE);
                    if (!detailViewIsShow) {
                        confessionWallAnimator(1.3f, 1f, new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                                isExtrudeAnimatorRun = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                isExtrudeAnimatorRun = false;
                            }
                        });
                    }
                } else {
                    timeCountDownTv.setText(time + "s");
                }
            }
        }
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * Children are created only on the first call. Later calls only refresh the width, background,
     * avatars, countdown and lights from bean. The method requires wallContainerLayoutParams and
     * detailLayoutParams to be set and mutates them in place.
     */
    private void createConfessionWallInfoContainer() {
        isIniting = true;
        if (mRootView == null || bean == null) {
            return;
        }

        if (confessionWallDetailView == null) {
            confessionWallDetailView = new ConfessionWallDetailView(mContext);
            // The detail panel is added before the container, so the container, added at the end
            // of this block, draws above it. The panel starts GONE until the expand animation
            // reveals it.
            mRootView.addView(confessionWallDetailView, detailLayoutParams);
            confessionWallDetailView.setVisibility(View.GONE);
        }
        WallDetailBean wallDetailBean = createdWallDetailBean(bean);
        // Height and view type are set before setData so the data binds to the chosen layout.
        setDetailLayoutHeight(wallDetailBean.isCurrentInChannel);

        confessionWallDetailView.setListener(this);
        confessionWallDetailView.setData(wallDetailBean);

        if (confessionInfoContainer == null) {
            confessionInfoContainer = new RelativeLayout(mContext);
            // moveToRightAnim's collision view is placed with LEFT_OF against this id.
            confessionInfoContainer.setId(R.id.comfeesionwall_broadcast_container);
            confessionInfoContainer.setLayoutParams(wallContainerLayoutParams);

            confessionWallItemView = new ConfessionWallItemView(mContext);
            confessionWallItemViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            confessionWallItemViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            confessionWallItemViewLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(2.0F, BasicConfig.getInstance().getAppContext());
            confessionInfoContainer.addView(confessionWallItemView, confessionWallItemViewLayoutParams);

            timeCountDownTv = new TextView(mContext);
            RelativeLayout.LayoutParams timeCountDownTvLp = new RelativeLayout.LayoutParams((int)ResolutionUtils.convertDpToPixel(31.0F, BasicConfig.getInstance().getAppContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
            timeCountDownTvLp.addRule(RelativeLayout.CENTER_VERTICAL);
            timeCountDownTvLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            timeCountDownTvLp.rightMargin = (int) (ResolutionUtils.convertDpToPixel(15.0F, BasicConfig.getInstance().getAppContext()));
            timeCountDownTv.setGravity(Gravity.CENTER);
            timeCountDownTv.setLayoutParams(timeCountDownTvLp);
            timeCountDownTv.setTextColor(Color.WHITE);
            timeCountDownTv.setTypeface(Typeface.DEFAULT_BOLD);
            timeCountDownTv.setTextSize(9);
            confessionInfoContainer.addView(timeCountDownTv);

            // Arrow icon that startRotateAnimator turns from 0 to 180 degrees on expand and back
            // on collapse.
            mClickStateTagRiv = new RecycleImageView(mContext);
            clickStateTagRivLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clickStateTagRivLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            clickStateTagRivLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            clickStateTagRivLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(7.0F, BasicConfig.getInstance().getAppContext());
            mClickStateTagRiv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_liveroom_confession_down));
            confessionInfoContainer.addView(mClickStateTagRiv, clickStateTagRivLayoutParams);

            // The two stroke lines are only visible for style 3, as set by
            // setStrokeLightShowOrHide.
            topStrokeLightRiv = new RecycleImageView(mContext);
            topStrokeLightRiv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_liveroom_confession_line));
            RelativeLayout.LayoutParams topStrokeLightRivLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topStrokeLightRivLayoutParams.width = strokeLineWidth;
            topStrokeLightRivLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            topStrokeLightRivLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(17.0F, BasicConfig.getInstance().getAppContext());
            confessionInfoContainer.addView(topStrokeLightRiv, topStrokeLightRivLayoutParams);

            bottomStrokeLightRiv = new RecycleImageView(mContext);
            bottomStrokeLightRiv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_liveroom_confession_line));
            RelativeLayout.LayoutParams bottomStrokeLightRivLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomStrokeLightRivLayoutParams.width = strokeLineWidth;
            bottomStrokeLightRivLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomStrokeLightRivLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomStrokeLightRivLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(40.0F, BasicConfig.getInstance().getAppContext());
            confessionInfoContainer.addView(bottomStrokeLightRiv, bottomStrokeLightRivLayoutParams);

            // The right-side light is hidden for style 1 and shown for every other style.
            confessionContainerRightLight = new RecycleImageView(mContext);
            lightLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lightLayoutParams.rightMargin = mLightMarginRight;
            confessionContainerRightLight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_liveroom_confession_light));
            confessionInfoContainer.addView(confessionContainerRightLight, lightLayoutParams);

            confessionInfoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored during an animation so that expand and collapse cannot
                    // overlap.
                    if (isExtrudeAnimatorRun) {
                        return;
                    }

                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(mTAG, "confessionInfoContainer is click!", new Object[0]);
                    }

                    // Pending callbacks are cleared before the 5 s auto-collapse is posted, so
                    // repeated opens never stack several collapses.
                    if (!detailViewIsShow) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(timeTask, TIME_DELAY);
                        startExpandDetailAnimation();
                    } else {
                        // A manual collapse also cancels the pending auto-collapse.
                        mHandler.removeCallbacksAndMessages(null);
                        shrinkDetailAnimation();
                    }
                }
            });
            mRootView.addView(confessionInfoContainer);
        }

        // The compact 80dp width is used only when there is no countdown and the detail panel is
        // closed; otherwise the width is 104dp. For example, mLeftSec 12 gives 104dp showing
        // "12s", and mLeftSec 0 with the panel closed gives 80dp.
        if (bean.mLeftSec <= 0 && !detailViewIsShow) {
            wallContainerLayoutParams.width = confessionInfoContainerMinWidth;
        } else {
            wallContainerLayoutParams.width = mConfessionWallContainerMaxWidth;
        }
        int bgLevelId = ConfessionUtils.getBgLevelDrawableId(bean.mStyle);
        confessionInfoContainer.setBackgroundDrawable(mContext.getResources().getDrawable(bgLevelId));

        confessionWallItemView.init(bean.mFromUrl, bean.mToUrl, bean.mStyle);

        if (bean.mLeftSec <= 0) {
            timeCountDownTv.setVisibility(View.GONE);
        } else {
            timeCountDownTv.setText(bean.mLeftSec + "s");
            timeCountDownTv.setVisibility(View.VISIBLE);
        }

        setStrokeLightShowOrHide(bean.mStyle);
        setRightLightShowOrHide(bean.mStyle);

        // Releases the guard so loadData accepts beans again.
        isIniting = false;
    }

    /**
     * Chooses the in-anchor layout when the bean's top cid equals the current top mic id, and the
     * out-anchor layout otherwise. It subtracts 20dp from the height when the viewer is already in
     * the bean's channel. It needs bean, detailLayoutParams and confessionWallDetailView to be
     * non-null.
     */
    private void setDetailLayoutHeight(boolean isCurrentInChannel) {
        if (bean.mTopCid == channelLinkCore.getCurrentTopMicId()) {
            if (isCurrentInChannel) {
                detailLayoutParams.height = ConfessionWallDetailView.InAnchorChannelViewHeight - (int) ResolutionUtils.convertDpToPixel(20.0F, BasicConfig.getInstance().getAppContext());
            } else {
                detailLayoutParams.height = ConfessionWallDetailView.InAnchorChannelViewHeight;
            }
            confessionWallDetailView.init(ConfessionWallDetailView.ViewType.InAnchorChannel, isCurrentInChannel);
        } else {
            if (isCurrentInChannel) {
                detailLayoutParams.height = ConfessionWallDetailView.OutAnchorChannelViewHeight - (int) ResolutionUtils.convertDpToPixel(20.0F, BasicConfig.getInstance().getAppContext());
            } else {
                detailLayoutParams.height = ConfessionWallDetailView.OutAnchorChannelViewHeight;
            }

            confessionWallDetailView.init(ConfessionWallDetailView.ViewType.OutAnchorChannel, isCurrentInChannel);
        }
    }

    /**
     * Collapses the panel height from 1× to 0 over 300 ms. When that ends it hides the panel,
     * turns the arrow back, and, if no countdown is shown, narrows the container from 104dp to
     * 80dp. isExtrudeAnimatorRun is cleared only after that last step. timeTask also calls this
     * method.
     */
    private void shrinkDetailAnimation() {
        if (confessionWallDetailView != null) {
            confessionWallDetailExtrudeAnimator(1f, 0f, new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    isExtrudeAnimatorRun = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (confessionWallDetailView != null) {
                        confessionWallDetailView.setVisibility(View.GONE);
                    }
                    detailViewIsShow = false;
                    startRotateAnimator(180, 0);
                    if (isNeedExtrude()) {
                        confessionWallAnimator(1.3f, 1f, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                isExtrudeAnimatorRun = false;
                            }
                        });
                    } else {
                        isExtrudeAnimatorRun = false;
                    }
                }
            });
        }

    }

    /**
     * Mirrors the collapse order: first the container widens from 80dp to 104dp, then the panel
     * height grows. The widening is skipped when a countdown is visible, because the container is
     * then already 104dp wide.
     */
    private void startExpandDetailAnimation() {
        if (isNeedExtrude()) {
            confessionWallAnimator(1f, 1.3f, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isExtrudeAnimatorRun = true;
                    startRotateAnimator(0, 180);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    startWallDetailExtrudeAnimator();
                }
            });
        } else {
            startRotateAnimator(0, 180);
            startWallDetailExtrudeAnimator();
        }
    }

    /**
     * Stores the bean and the listener that is told when the sequence ends. On first use the
     * banner is created at the container's top margin.
     */
    public void notifyBroadCastView(ConfessionWallBean bean, OnAnimationFinishedListener listener) {
        this.bean = bean;
        this.mOnAnimationFinishedListener = listener;
        final WallDetailBean wallDetailBean = createdWallDetailBean(bean);
        if (confessionWallBroadcastView == null) {
            confessionWallBroadcastView = new ConfessionWallBroadcastView(mContext, wallContainerLayoutParams.topMargin);
            confessionWallBroadcastView.setListener(this);
            confessionWallBroadcastView.setData(wallDetailBean);
            mRootView.addView(confessionWallBroadcastView);

            // Waits for the first layout so that mRootView.getWidth() is valid for the slide
            // distance. The listener removes itself so it runs only once.
            confessionWallBroadcastView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    confessionWallBroadcastView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    moveToRightAnim();
                }
            });

        } else {
            confessionWallBroadcastView.setVisibility(View.VISIBLE);
            confessionWallBroadcastView.setData(wallDetailBean);
            moveToRightAnim();
        }

    }

    /**
     * The slide distance is root width minus banner width minus 10dp. For a 1080px root, for
     * example, the banner travels to that x over 300 ms, goes back 15dp in 200 ms and returns in
     * 200 ms, 700 ms in all. A previous set has its listeners removed before end() so its end
     * callback does not start a second flash.
     */
    private void moveToRightAnim() {
        if (animatorMoveToRightSet != null) {
            animatorMoveToRightSet.removeAllListeners();
            animatorMoveToRightSet.end();
        }
        animatorMoveToRightSet = new AnimatorSet();
        float moveDistanceX = mRootView.getWidth() - ConfessionWallBroadcastView.BroadCastViewWidth - DimenConverter.dip2px(mContext, 10);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(confessionWallBroadcastView, "translationX", 0f, moveDistanceX);
        objectAnimator1.setDuration(300);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(confessionWallBroadcastView, "translationX", moveDistanceX, moveDistanceX - DimenConverter.dip2px(mContext, 15));
        objectAnimator2.setDuration(200);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(confessionWallBroadcastView, "translationX", moveDistanceX - DimenConverter.dip2px(mContext, 15), moveDistanceX);
        objectAnimator3.setDuration(200);
        animatorMoveToRightSet.play(objectAnimator1);
        animatorMoveToRightSet.play(objectAnimator2).after(objectAnimator1);
        animatorMoveToRightSet.play(objectAnimator3).after(objectAnimator2);
        animatorMoveToRightSet.removeAllListeners();
        animatorMoveToRightSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                MLog.debug(mTAG, "animatorMoveToRightSet -- onAnimationEnd", new Object[0]);
                playFlashAnimator();
            }
        });

        animatorMoveToRightSet.start();

        // Created once as a 70dp square placed left of the container. Its top margin of container
        // centre minus 35dp centres it vertically on the container.
        if (mCollisionView == null) {
            mCollisionView = new RecycleImageView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenConverter.dip2px(mContext, 70), DimenConverter.dip2px(mContext, 70));
            params.topMargin = (confessionInfoContainer.getTop() + confessionInfoContainer.getBottom()) / 2 - DimenConverter.dip2px(mContext, 35);
            params.addRule(RelativeLayout.LEFT_OF, R.id.comfeesionwall_broadcast_container);
            mCollisionView.setVisibility(View.GONE);
            mRootView.addView(mCollisionView, params);
        }

        // After 100 ms the frame animation is shown. Clearing and reassigning the background gives
        // a fresh AnimationDrawable, so the frames restart on every run.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                mCollisionView.setVisibility(View.VISIBLE);
                mCollisionView.setBackgroundDrawable(null);
                mCollisionView.setBackgroundResource(R.drawable.confession_collision_animation);
                AnimationDrawable frameAnimation = (AnimationDrawable) mCollisionView.getBackground();
                frameAnimation.start();
            }
        }, 100);

        // The collision frames are hidden at 500 ms whatever frame they are on.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mCollisionView != null) {
                    mCollisionView.setVisibility(View.GONE);
                }
            }
        }, 500);


        confessionRightPositionX = confessionInfoContainer.getX();

        if (animatorSetRight != null) {
            animatorSetRight.removeAllListeners();
            animatorSetRight.end();
        }

        // After a 100 ms delay the container slides right by its own layout width and fades to
        // alpha 0 over 400 ms, running alongside the banner bounce. It stays shifted and
        // transparent until resetConfessionWallView.
        animatorSetRight = new AnimatorSet();
        ObjectAnimator animRightTrans = ObjectAnimator.ofFloat(confessionInfoContainer, "translationX", 0, wallContainerLayoutParams.width);
        animRightTrans.setDuration(400);

        ObjectAnimator animRightAlpha = ObjectAnimator.ofFloat(confessionInfoContainer, "alpha", 1.0f, 0.0f);
        animRightAlpha.setDuration(400);

        animatorSetRight.setStartDelay(100);
        animatorSetRight.play(animRightTrans).with(animRightAlpha);

        animatorSetRight.removeAllListeners();
        animatorSetRight.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Refreshes the container and detail panel from the new bean, then widens the
                // container from 80dp to 104dp.
                updateDetailInfo();
                if (confessionInfoContainer != null ) {
                    confessionWallAnimator(1f, 1.3f, null);
                }
            }
        });

        animatorSetRight.start();
    }

    /**
     * Starts once the banner bounce ends. flashView is added into the banner once, 24×19dp. Its
     * drawable depends on the bean's style, with a fixed default when bean is null.
     */
    private void playFlashAnimator() {
        if (confessionWallBroadcastView != null) {
            if (flashView == null) {
                flashView = new ImageView(mContext);
                RelativeLayout.LayoutParams lpFlashView = new RelativeLayout.LayoutParams((int)ResolutionUtils.convertDpToPixel(24.0F, BasicConfig.getInstance().getAppContext()), (int) ResolutionUtils.convertDpToPixel(19.0F, BasicConfig.getInstance().getAppContext()));
                lpFlashView.addRule(RelativeLayout.CENTER_VERTICAL);
                flashView.setLayoutParams(lpFlashView);
                flashView.setId(R.id.comfeesionwall_broadcast_flashview);
                confessionWallBroadcastView.addView(flashView);

            }

            if (flashView != null) {
                flashView.setVisibility(View.VISIBLE);
                if (bean != null) {
                    flashView.setBackgroundResource(ConfessionUtils.getFlashAnimatorDrawableId(bean.mStyle));
                } else {
                    flashView.setBackgroundResource(R.drawable.confession_flash_1);
                }
            }


            if (animatorFlashSet != null) {
                animatorFlashSet.removeAllListeners();
                animatorFlashSet.end();
            }
            animatorFlashSet = new AnimatorSet();

            // Each sweep runs 800 ms after the one before it finishes plus its own delay: sweep 1
            // runs 0–800 ms, sweep 2 runs 1300–2100 ms (500 ms delay), and sweep 3 runs 2900–3700
            // ms (800 ms delay).
            final ObjectAnimator objectAnimator1 = createTranslationAnimator(flashView, 0);
            final ObjectAnimator objectAnimator2 = createTranslationAnimator(flashView, 500);
            final ObjectAnimator objectAnimator3 = createTranslationAnimator(flashView, 800);
            MLog.debug(mTAG, "playFlashAnimator -- addListener", new Object[0]);
            // Only the third sweep's end hides the flash and starts the banner shrink.
            objectAnimator3.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    MLog.debug(mTAG, "playFlashAnimator -- onAnimationEnd", new Object[0]);
                    if (flashView != null) {
                        flashView.setVisibility(View.INVISIBLE);
                    }
                    startShrinkAnim();

                }
            });

            animatorFlashSet.play(objectAnimator1).with(getAlphaAnimator(flashView, 0));
            animatorFlashSet.play(objectAnimator2).with(getAlphaAnimator(flashView, 500)).after(objectAnimator1);
            animatorFlashSet.play(objectAnimator3).with(getAlphaAnimator(flashView, 800)).after(objectAnimator2);
            animatorFlashSet.start();

        }

    }


    /**
     * Moves the view from the banner's width back to 0 over 800 ms, a right-to-left sweep across
     * the banner.
     */
    private ObjectAnimator createTranslationAnimator(View view, int startDelay) {
        int transX = ConfessionWallBroadcastView.BroadCastViewWidth;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", transX, 0);
        objectAnimator.setDuration(800);
        objectAnimator.setStartDelay(startDelay);
        return objectAnimator;
    }

    /**
     * Fades from opaque to clear over 800 ms, paired with a sweep that has the same delay.
     */
    private ObjectAnimator getAlphaAnimator(View view, int startDelay) {
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0);
        animatorAlpha.setDuration(800);
        animatorAlpha.setStartDelay(startDelay);
        return animatorAlpha;
    }

    /**
     * Animates changeX from 0 to bannerWidth − 104dp over 300 ms. The banner width becomes
     * bannerWidth − changeX and its x becomes startX + changeX, so the right edge stays at startX
     * + bannerWidth and the banner ends 104dp wide. vaShrink is created once with that fixed
     * range, and its listeners are replaced on every run.
     */
    private void startShrinkAnim() {
        final int maxWidth = ConfessionWallBroadcastView.BroadCastViewWidth;
        final int viewX = (int) confessionWallBroadcastView.getX();
        if (vaShrink == null) {
            vaShrink = ValueAnimator.ofInt(0, maxWidth - mConfessionWallContainerMaxWidth);
        }
        vaShrink.setDuration(300);
        vaShrink.removeAllUpdateListeners();
        vaShrink.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (confessionWallBroadcastView == null) {
                    return;
                }
                // Narrow the broadcast view from the left while keeping its right edge fixed
                int changeX = (Integer) animation.getAnimatedValue();
                confessionWallBroadcastView.getLayoutParams().width = maxWidth - changeX;
                confessionWallBroadcastView.setX(viewX + changeX);
                confessionWallBroadcastView.requestLayout();
            }
        });
        vaShrink.removeAllListeners();
        vaShrink.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the banner is hidden, both views are put back in place, and then the
                // caller's listener runs.
                if (confessionWallBroadcastView != null) {
                    confessionWallBroadcastView.setVisibility(View.INVISIBLE);
                }
                resetConfessionWallView();
                resetConfessionWallBroadcastView();
                if (mOnAnimationFinishedListener != null) {
                    mOnAnimationFinishedListener.onAnimationFinished();
                }
            }
        });
        vaShrink.start();
    }

    /**
     * 重置broadcastView
     */
    public void resetConfessionWallBroadcastView() {
        // Undoes the x shift and the narrowed width from startShrinkAnim, so the next slide-in
        // starts at x 0 at full width. The width takes effect on the next layout pass.
        if (confessionWallBroadcastView != null) {
            confessionWallBroadcastView.setX(0);
            confessionWallBroadcastView.getLayoutParams().width = ConfessionWallBroadcastView.BroadCastViewWidth;
        }
    }

    /**
     * 重置表白墙外部视图
     */
    public void resetConfessionWallView() {
        // setX overrides the translation left by the slide-out and places the container 10dp from
        // the root's right edge. It also restores full opacity.
        if (confessionInfoContainer != null) {
            confessionInfoContainer.setX(mRootView.getMeasuredWidth() - confessionInfoContainer.getWidth() - (int) ResolutionUtils.convertDpToPixel(10.0F, BasicConfig.getInstance().getAppContext()));
            confessionInfoContainer.setAlpha(1);
        }
    }

    /**
     * True when the countdown is hidden or was never built. In that case the container is compact
     * and must widen before the panel opens.
     */
    private boolean isNeedExtrude() {
        return timeCountDownTv == null || timeCountDownTv.getVisibility() == View.GONE;
    }

    /**
     * This object is used as the container's layout params and is mutated in place when the width
     * changes.
     */
    public void setWallContainerLayoutParams(RelativeLayout.LayoutParams baseLayoutParams) {
        this.wallContainerLayoutParams = baseLayoutParams;
    }

    /**
     * This object is the detail panel's layout params. setDetailLayoutHeight writes its height.
     */
    public void setDetailLayoutParams(RelativeLayout.LayoutParams detailLayoutParams) {
        this.detailLayoutParams = detailLayoutParams;
    }

    public void setStrokeLightShowOrHide(int type) {
        if (type == 3) {
            bottomStrokeLightRiv.setVisibility(View.VISIBLE);
            topStrokeLightRiv.setVisibility(View.VISIBLE);
        } else {
            bottomStrokeLightRiv.setVisibility(View.INVISIBLE);
            topStrokeLightRiv.setVisibility(View.INVISIBLE);
        }
    }

    public void setRightLightShowOrHide(int type) {
        if (type == 1) {
            confessionContainerRightLight.setVisibility(View.INVISIBLE);
        } else {
            confessionContainerRightLight.setVisibility(View.VISIBLE);
        }
    }

    public boolean isDetailViewIsShow() {
        return detailViewIsShow;
    }

    /**
     * True once the container has been built by the first loadData.
     */
    public boolean isLoadConfessionContainer() {
        return confessionInfoContainer != null;
    }

    /**
     * Removes the pending auto-collapse, then ends three animators with their listeners removed so
     * no end callback starts a further step. It then disposes the banner and cancels every
     * animator.
     */
    public void onDispose() {
        mHandler.removeCallbacksAndMessages(null);
        if (extrudeValueAnimator != null) {
            extrudeValueAnimator.removeAllListeners();
            extrudeValueAnimator.removeAllUpdateListeners();
            extrudeValueAnimator.end();
        }
        if (detailExtrudeValueAnimator != null) {
            detailExtrudeValueAnimator.removeAllListeners();
            detailExtrudeValueAnimator.removeAllUpdateListeners();
            detailExtrudeValueAnimator.end();
        }
        if (rotateAnimator != null) {
            rotateAnimator.removeAllListeners();
            rotateAnimator.end();
        }

        if (confessionWallBroadcastView != null) {
            confessionWallBroadcastView.onDisponse();
        }

        clearAllAnimation();
    }


    /**
     * Sets the container width to 80dp × the animated factor over 100 ms; 1 to 1.3 widens it from
     * 80dp to 104dp. Each call replaces extrudeValueAnimator without stopping the previous one.
     */
    private void confessionWallAnimator(float fromScale, float toScale, Animator.AnimatorListener animatorListener) {
        extrudeValueAnimator = ValueAnimator.ofFloat(new float[]{fromScale, toScale});
        extrudeValueAnimator.removeAllUpdateListeners();
        extrudeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f = (Float) valueAnimator.getAnimatedValue();
                wallContainerLayoutParams.width = (int) (confessionInfoContainerMinWidth * f);
                confessionInfoContainer.setLayoutParams(wallContainerLayoutParams);
            }
        });
        if (animatorListener != null) {
            extrudeValueAnimator.addListener(animatorListener);
        }
        extrudeValueAnimator.setDuration(100L);
        extrudeValueAnimator.start();
    }

    /**
     * The panel becomes visible at the start so its growth from zero height is seen. The click
     * guard and detailViewIsShow change only when the growth ends.
     */
    private void startWallDetailExtrudeAnimator() {
        if (confessionWallDetailView != null) {
            confessionWallDetailExtrudeAnimator(0f, 1f, new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    confessionWallDetailView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator ani) {
                    isExtrudeAnimatorRun = false;
                    detailViewIsShow = true;
                }
            });
        }
    }


    /**
     * A running previous animation is ended with its listeners removed, so its end callback, such
     * as marking the panel shown, does not fire. The height is the panel's getViewHeight() × the
     * animated factor, over 300 ms.
     */
    private void confessionWallDetailExtrudeAnimator(float fromScale, float toScale, Animator.AnimatorListener animatorListener) {

        if (detailExtrudeValueAnimator != null) {
            if (detailExtrudeValueAnimator.isRunning() || detailExtrudeValueAnimator.isStarted()) {
                detailExtrudeValueAnimator.removeAllListeners();
                detailExtrudeValueAnimator.end();
            }
        }
        detailExtrudeValueAnimator = ValueAnimator.ofFloat(new float[]{fromScale, toScale});
        detailExtrudeValueAnimator.removeAllUpdateListeners();
        detailExtrudeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float f = (Float) valueAnimator.getAnimatedValue();

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) confessionWallDetailView.getLayoutParams();
                lp.height = (int) (confessionWallDetailView.getViewHeight() * f);
                confessionWallDetailView.setLayoutParams(lp);
            }
        });
        detailExtrudeValueAnimator.removeAllListeners();
        detailExtrudeValueAnimator.addListener(animatorListener);
        detailExtrudeValueAnimator.setDuration(300L);
        detailExtrudeValueAnimator.start();
    }

    /**
     * A running rotation is stopped before the new one starts. Each rotation takes 100 ms.
     */
    private void startRotateAnimator(int from, int to) {
        if (mClickStateTagRiv == null) {
            return;
        }
        if (rotateAnimator != null) {
            if (rotateAnimator.isRunning() || rotateAnimator.isStarted()) {
                rotateAnimator.removeAllListeners();
                rotateAnimator.end();
            }
        }
        rotateAnimator = ObjectAnimator.ofFloat(mClickStateTagRiv, "rotation", from, to);
        rotateAnimator.setDuration(100);
        rotateAnimator.start();
    }

    /**
     * Needs bean to be non-null. The countdown text is set even when it is hidden, so it is
     * current if the countdown reappears.
     */
    private void updateDetailInfo() {
        if (confessionWallDetailView != null) {
            WallDetailBean wallDetailBean = createdWallDetailBean(bean);
            setDetailLayoutHeight(wallDetailBean.isCurrentInChannel);
            confessionWallDetailView.setData(wallDetailBean);
        }

        if (confessionInfoContainer != null) {
            int bgLevelId = ConfessionUtils.getBgLevelDrawableId(bean.mStyle);
            confessionInfoContainer.setBackgroundDrawable(mContext.getResources().getDrawable(bgLevelId));
            confessionWallItemView.update(bean.mFromUrl, bean.mToUrl, bean.mStyle);

            if (bean.mLeftSec <= 0) {
                timeCountDownTv.setVisibility(View.GONE);
            } else {
                timeCountDownTv.setVisibility(View.VISIBLE);
            }
            timeCountDownTv.setText(bean.mLeftSec + "s");

            setRightLightShowOrHide(bean.mStyle);
            setStrokeLightShowOrHide(bean.mStyle);
        }
    }

    /**
     * Returns null for a null bean. giftInfo joins gift count and group count with "x", so 10 and
     * 3 give "10x3".
     */
    private WallDetailBean createdWallDetailBean(ConfessionWallBean bean) {
        if (bean == null) {
            return null;
        }
        WallDetailBean wallDetailBean = new WallDetailBean();
        wallDetailBean.type = bean.mStyle;
        wallDetailBean.time = bean.mLeftSec;
        wallDetailBean.userNick = bean.mFromName;
        wallDetailBean.anchorNick = bean.mToName;
        wallDetailBean.giftId = bean.mGiftId;
        wallDetailBean.isCurrentInChannel = isInThisChannel(bean.mTopCid, bean.mSubCid);
        wallDetailBean.giftInfo = new StringBuilder().append(bean.mGiftNum).append("x").append(bean.mGroupNum).toString();
        return wallDetailBean;
    }

    /**
     * Returns false when there is no current channel. The sub id is compared only when it is
     * positive: bean 100/0 against current 100/55 gives true, and bean 100/7 against 100/55 gives
     * false.
     */
    private boolean isInThisChannel(long currentTopId, long currentSubId) {
        ChannelInfo entChannelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        if (null == entChannelInfo) {
            return false;
        }
        boolean inCurrentChannel = currentTopId == entChannelInfo.topSid;
        if (currentSubId > 0) {
            inCurrentChannel = inCurrentChannel && currentSubId == entChannelInfo.subSid;
        }
        return inCurrentChannel;
    }

    /**
     * Sends a statistic event with the user's uid before showing the channel dialog.
     */
    @Override
    public void onClickCircusee(View view) {
        IHiidoStatisticCore iHiidoStatisticCore = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
        iHiidoStatisticCore.sendEventStatistic(LoginUtil.getUid(), "51010", "0036");
        showGoChannelDialog();
    }

    /**
     * Does nothing unless the bean has a non-zero top or sub id. Viewers already in that channel
     * get an OK-only dialog; others get a confirm dialog whose OK button joins the channel.
     */
    private void showGoChannelDialog() {
        if (bean != null) {
            if (bean.mTopCid != 0 || bean.mSubCid != 0) {
                DialogLinkManager dialogLinkManager = new DialogLinkManager(mContext);
                if (isInThisChannel(bean.mTopCid, bean.mSubCid)) {
                    dialogLinkManager.showDialog(new OkDialog("您已在当前直播间", true, true, null));
                } else {
                    dialogLinkManager.showDialog(new OkCancelDialog("是否切换频道？", "确定", "取消", true, true, new OkCancelDialogListener() {
                        @Override
                        public void onOk() {
                            toChannelWithChannelId(bean.mTopCid, bean.mSubCid);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }));
                }

            }
        }
    }

    /**
     * Casts mContext to Activity, so the manager must be built with an Activity context for this
     * to work.
     */
    @Override
    public void onClickProblem(View view) {
        if (mContext != null) {
            NavigationUtilApi navigationUtil = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
            navigationUtil.toJSSupportedWebView((Activity)mContext, CONFESSION_WALL_DECS_URL);
        }
    }

    @Override
    public void onClickBroadCast(View view) {
        showGoChannelDialog();
    }

    /**
     * A plugin config flag, false by default, decides whether the sub id is passed. When it is
     * off, the join uses the top channel with sub id 0.
     */
    private void toChannelWithChannelId(long topCid, long subCid) {
        if (mContext != null) {
            boolean isUseSubSid = (Boolean) ICoreManagerBase.getCore(IPluginPropertyCore.class)
                .getCustomerConfig(PluginPropertyKey.ComboAllChannelNotifyToSubSid.getKey(), false);
            JoinChannelIntent.instance(topCid, isUseSubSid ? subCid : 0L).build().joinChannel(mContext);
        }
    }


    /**
     * Every animator has its listeners removed before it is cancelled, so no end callback starts
     * another step. Resetting the flag lets container clicks work again.
     */
    public void clearAllAnimation() {
        isExtrudeAnimatorRun = false;
        clearAnimator(extrudeValueAnimator);
        clearAnimator(rotateAnimator);
        clearAnimator(detailExtrudeValueAnimator);
        clearAnimator(vaShrink);
        clearAnimatorSet(animatorMoveToRightSet);
        clearAnimatorSet(animatorSetRight);
        clearAnimatorSet(animatorFlashSet);

    }

    private void clearAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }

    }

    private void clearAnimator(ValueAnimator animator) {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    public void hideConfessionRootView() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * The root is shown only if it is currently GONE and the visibility lock is not set.
     */
    public void showConfessionRootView() {
        if (mRootView != null) {
            if (mRootView.getVisibility() == View.GONE && !outSizeConfessionVisibleLock) {
                mRootView.setVisibility(View.VISIBLE);
            }
        }
    }


    public void setOutSizeConfessionVisibleLock(boolean outSizeConfessionVisibleLock) {
        this.outSizeConfessionVisibleLock = outSizeConfessionVisibleLock;
    }

    public void setDetailViewIsShow(boolean detailViewIsShow) {
        this.detailViewIsShow = detailViewIsShow;
    }

    /**
     * Called once at the end of each banner sequence, after the shrink has finished and the views
     * are restored.
     */
    interface OnAnimationFinishedListener {
        void onAnimationFinished();
    }

}
