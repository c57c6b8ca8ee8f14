/*
 * Drives the noble-rank strip inside the gift panel. It reads a NobleInfoBean from the noble core
 * and fills in the current and next rank icons, a wealth progress bar and a right-hand button.
 * When the bean asks for it, it plays a timed sequence of upgrade animations. setVulgarLayout is
 * the entry point and must run before anything that reads bean; it picks either an animated path
 * (medalAnimationPlay, upgradeAnimationPlay) or the static inintInfo path. Delayed steps go
 * through dispatchHandler on the main looper, whose button case builds the label and red dot from
 * the bean, per-user preferences and the core. Hiding the gift UI ends the animations, and
 * onDestroy drops the handler queue, the RxBus subscription and the core client.
 */
package com.yy.mobile.ui.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.startask.TaskCommon;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.ui.widget.MarqueeLayout;
import com.yy.mobile.ui.widget.MarqueeTextView;
import com.yy.mobile.ui.widget.TextSeekBar;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.mobilelive.MobileLiveUriProvider;
import com.yymobile.core.noble.INNobleCore;
import com.yymobile.core.noble.NobleUtil;
import com.yymobile.core.noble.bean.NobleInfoBean;
import com.yymobile.core.noble.event.NobleEvent;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;

/**
 * Every view field is looked up once in the constructor from the root view passed in. The instance
 * is registered both as a core client and, through onEventBind, as a bus-event target.
 */
public class VulgarComponent implements EventCompat {

    private static final String TAG = "VulgarComponent";
    private Context context;
    /**
     * Pixel offsets are converted once from dp using the application context. moveX is how far the
     * upgrade background slides in and wordMoveX is the same for the tip text. rightX and leftX
     * are the end points of the two light sweeps, and leftMargin is the gap used when the upgrade
     * container is anchored to the right view.
     */
    private int moveX = (int) ResolutionUtils.convertDpToPixel(30, BasicConfig.getInstance().getAppContext());
    private int wordMoveX = (int) ResolutionUtils.convertDpToPixel(13, BasicConfig.getInstance().getAppContext());
    private float rightX = ResolutionUtils.convertDpToPixel(109, BasicConfig.getInstance().getAppContext());
    private float leftX = ResolutionUtils.convertDpToPixel(25, BasicConfig.getInstance().getAppContext());
    private int leftMargin = (int) ResolutionUtils.convertDpToPixel(10, BasicConfig.getInstance().getAppContext());
    /**
     * One LayoutParams object is shared by inintInfo, medalAnimationPlay and upgradeAnimationPlay
     * and reapplied to upgradeContainer. Each RIGHT_OF addRule replaces the previous anchor, so
     * the path that ran last decides where the container sits, and margins set by one path carry
     * into the next unless reset.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Taken from the noble core in setVulgarLayout and read by handler cases, animator listeners
     * and click handlers. Several paths write back into it (notice, rebate, level, nextLevel and
     * the effect fields), so later reads in this class see the changed values.
     */
    private NobleInfoBean bean;
    private AnimationDrawable xzDrawable;
    /**
     * These animator references are kept so endAllAnimator can stop them. Each play method
     * overwrites the previous reference, so only the most recent run of each animation can be
     * ended.
     */
    private Animator xzAnimator, textSeekBarAnimator, upgradeBgAnimator;
    private Animator upgradeTipTvAnimator;
    private ObjectAnimator vulgarProgressAnimator;
    private ObjectAnimator leftAnimtion, rightAnimation, progressTvAnimator, upgradeOverAnimator, upgradeBgAlphaOut, upgradeTipTvAlphaOut;
    private ObjectAnimator vulgarBtnTvAlphaIn, targetIconAnimator;
    private RecycleImageView frameAnimationRiv, srcIcon, targetIcon, upgradeLightLeft, upgradeLightRight, upgradeOver, btnRedDotTip;
    private RecycleImageView srcIconNumRiv, targetIconNumRiv, upgradeBg;
    private View vulgarLayout, progressContainer, upgradeContainer;
    private TextSeekBar vulgarProgress;
    private TextView progressTv, upgradeTipTv, vulgarBtnTv, vulgarMoenyValueTx;
    private TextView premiumValueStrTv, premiumValueTv;
    private MarqueeTextView rebetMqt;
    private MarqueeLayout layoutMarquee;
    public static final int NobleUpgradeTipTag = 11;
    /**
     * Message codes for dispatchHandler; they only need to differ from one another within this
     * handler.
     */
    private final int upgradeOverType = 1;
    private final int upgradeBgToFedd00 = 2;
    private final int upgradeBgToEdeded = 3;
    private final int valueChangeType = 4;
    private final int showRightButtonType = 5;
    /*是否显示降级小红点*/
    private boolean isRedDotShow = false;
    /**
     * Compared with bean.notice in the button case; a match forces the '即将降级' label and the red
     * dot.
     */
    public static final int willDownGradeNotice = 1; //即将降级

    public static final int RichVulgarType = 1001;
    /**
     * Filled with the wealth gain and the next title in getTipSpannableString. Its span offsets
     * assume the literal prefix is exactly three characters, followed by '+' at index 3 and the
     * value from index 4.
     */
    private String vulgarValueStrFormat = "财富值+%s\n继续消费可升级为%s";
    /**
     * Formatted in inintInfo with the rebate amount and the expiry date string. The %d conversion
     * requires bean.rebate to be an integral type.
     */
    private String rebateStrFormat = "您获得了%d红钻券返利，贵族身份有效期至%s";
    /**
     * Fallback title used when NobleUtil.getNobleLevelStr returns an empty string.
     */
    private String titleValue = "勋爵";
    /**
     * Holds the RxBus subscription from rxBusEvent and is cleared in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Runs on the main looper, so every case touches views on the UI thread. No case null-checks
     * bean, and every message is posted from code that runs only after setVulgarLayout has found a
     * non-null bean.
     */
    private SafeDispatchHandler dispatchHandler = new SafeDispatchHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case upgradeOverType:

                    // Fades the upgrade-over image out over 300 ms, then makes it INVISIBLE.
                    // upgradeAnimationPlay posts this at 800 ms, just as its 400 ms fade-in
                    // (started at 400 ms) finishes.
                    playAlpha(upgradeOver, 1f, 0f, 300, new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (upgradeOver != null) {
                                upgradeOver.setVisibility(View.INVISIBLE);
                            }
                        }
                    }).start();
                    break;
                case upgradeBgToFedd00:
                    // First step of a two-step background flash: swap in the alternate image now
                    // and schedule the swap back 300 ms later. Since this is posted at 500 ms, the
                    // flash lasts from 500 to 800 ms.
                    upgradeBg.setImageDrawable(context.getResources().getDrawable(R.drawable.n_noble_upgrade_ts_z_bg));
                    sendEmptyMessageDelayed(upgradeBgToEdeded, 300);
                    break;
                case upgradeBgToEdeded:
                    upgradeBg.setImageDrawable(context.getResources().getDrawable(R.drawable.n_noble_upgrade_ts_bg));
                    break;
                case valueChangeType:
                    // The text is hidden first so the start listener below sees a non-VISIBLE view
                    // and fills in the text exactly as the slide-in begins.
                    if (vulgarMoenyValueTx.getVisibility() == View.VISIBLE) {
                        vulgarMoenyValueTx.setVisibility(View.INVISIBLE);
                    }
                    // Ten dp offset that the value text slides in from, to the left.
                    int moveVtX = (int) ResolutionUtils.convertDpToPixel(10, BasicConfig.getInstance().getAppContext());
                    Animator animatorIn = translationAlphaIn(vulgarMoenyValueTx, 400, -moveVtX, new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            if (vulgarMoenyValueTx != null && vulgarMoenyValueTx.getVisibility() != View.VISIBLE) {

                                // Gain since the last upgrade point, shown in thousands. Example:
                                // asset 15000 and upgradeValue 13500 give 1500, formatted as
                                // '1.5'. The int cast drops any fraction before the division.
                                int allUpgradeValue = (int) (bean.asset - bean.upgradeValue);
                                String upgradeValueStr = String.format("%.1f", allUpgradeValue / 1000f);
                                SpannableString sbs = getTipSpannableString(upgradeValueStr, titleValue);
                                vulgarMoenyValueTx.setText(sbs);
                                vulgarMoenyValueTx.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    animatorIn.start();
                    // The fade-out is scheduled on its own. The slide-in runs for 400 ms, the text
                    // stays for about 1.7 s, then it fades over 200 ms starting 2100 ms after this
                    // message.
                    Animator animatorOut = playAlpha(vulgarMoenyValueTx, 1f, 0f, 200, null);
                    animatorOut.setStartDelay(2100l);
                    animatorOut.start();
                    break;

                case showRightButtonType:
                    // Swaps the rebate marquee for the button. This case runs immediately when
                    // there is no rebate, and 10 s after the marquee appears when there is one.
                    if (layoutMarquee.getVisibility() == View.VISIBLE) {
                        layoutMarquee.setVisibility(View.INVISIBLE);
                    }
                    vulgarBtnTv.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    // Set when the marquis red-dot preference turned the dot on, so the later core
                    // check does not hide it again.
                    boolean dukeTypeNeed = false;
                    StringBuilder key1 = new StringBuilder();
                    // Preferences are keyed per user by prefixing the uid, so each account reads
                    // its own flags.
                    key1.append(LoginUtil.getUid()).append("DownGradeStateKey");
                    boolean downGradeState = CommonPref.instance().getBoolean(key1.toString(), false);
                    // The marquis red-dot flag is consulted only for type 3, and toNobleCenter
                    // clears it when the user opens the noble center.
                    if (bean.type == 3 && btnRedDotTip != null) {
                        StringBuilder key2 = new StringBuilder();
                        key2.append(LoginUtil.getUid());
                        key2.append("MarquisMyNobleButtonRedDotKey");
                        boolean needRedDot = CommonPref.instance().getBoolean(key2.toString(), false);
                        if (needRedDot) {
                            btnRedDotTip.setVisibility(View.VISIBLE);
                            dukeTypeNeed = true;
                        }
                    }
                    // Several sources can turn the dot on: the stored downgrade flag, the marquis
                    // flag, and below, the one-time notice or the core's downgrade state. Only the
                    // core check can turn it off, and it leaves the dot alone when the marquis
                    // flag requested it.
                    if (downGradeState) {
                        btnRedDotTip.setVisibility(View.VISIBLE);
                    }
                    // A pending downgrade notice overrides every other label, and all the
                    // rank-based label branches below are skipped.
                    if (bean.notice == willDownGradeNotice) {
                        bean.notice = 0; //此字段上次展示后即恢复。
                        btnRedDotTip.setVisibility(View.VISIBLE);
                        sb.append("即将降级");
                    } else {
                        if (ICoreManagerBase.getCore(INNobleCore.class).getUserDownGradeState()) {
                            //如果原来没有红点需要设置为显示
                            if (btnRedDotTip.getVisibility() != View.VISIBLE) {
                                btnRedDotTip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //如果原来有红点需要设置为隐藏
                            if (btnRedDotTip.getVisibility() == View.VISIBLE && !dukeTypeNeed) {
                                btnRedDotTip.setVisibility(View.INVISIBLE);
                            }
                        }
                        // New noble system, for bean.type below the core's vulgar tag, where the
                        // label depends on the gap between type and nextType. A gap of exactly 1
                        // names nextType when nextLevel exceeds 1, or when nextType is 3 and asset
                        // reaches nextAsset. A larger gap names nextType + 1 in the opposite
                        // situation and nextType otherwise. Example: type 6, nextType 3, nextLevel
                        // 1, asset 4000 < nextAsset 9000 gives gap 3, so the label is '升级为' plus
                        // the name of type 4.
                        if (ICoreManagerBase.getCore(INNobleCore.class).isNewNobleType()) { //新贵族体系
                            if (bean.type < ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag()) {
                                if (bean.type - bean.nextType == 1
                                        && (bean.nextLevel > 1 || (bean.nextType == 3 && bean.asset >= bean.nextAsset))) {
                                    sb.append("升级为").append(TaskCommon.nobleNameString(bean.nextType));
                                } else if (bean.type - bean.nextType > 1) {
                                    if (bean.nextLevel <= 1 && (bean.nextType != 3 || bean.asset < bean.nextAsset)) {
                                        sb.append("升级为").append(TaskCommon.nobleNameString(bean.nextType + 1));
                                    } else {
                                        sb.append("升级为").append(TaskCommon.nobleNameString(bean.nextType));
                                    }
                                } else {
                                    sb.append("我的贵族");
                                }
                            } else if (bean.type == 1002 && bean.level == 4) {
                                if ((bean.nextType < ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag() && bean.nextType != 7)
                                        || (bean.nextType < ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag() && bean.nextType == 7 && bean.nextLevel > 1)) {
                                    sb.append("升级为");
                                    if ((bean.nextType != 7 && bean.nextLevel == 1 && bean.nextType != 3) || (bean.nextType == 3 && bean.asset < bean.nextAsset)) {
                                        sb.append(TaskCommon.nobleNameString(bean.nextType + 1));
                                    } else {
                                        sb.append(TaskCommon.nobleNameString(bean.nextType));
                                    }
                                } else {
                                    sb.append("成为贵族");
                                }
                            } else {
                                sb.append("成为贵族");
                            }
                        } else {
                            // Old noble system. A gap over 1 names nextType + 1 while asset is
                            // below nextAsset, and otherwise nextType, or bean.type itself for
                            // type 3. A gap of exactly 1 with asset at or above nextAsset names
                            // nextType, except type 3, which keeps '我的贵族'. Example: type 5,
                            // nextType 4, asset 10000, nextAsset 8000 gives '升级为' plus the name of
                            // type 4.
                            if (bean.type < ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag()) {
                                if (bean.type - bean.nextType > 1) {
                                    if (bean.asset < bean.nextAsset) {
                                        sb.append("升级为").append(TaskCommon.nobleNameString(bean.nextType + 1));
                                    } else if (bean.asset >= bean.nextAsset) {
                                        if (bean.type == 3) {
                                            sb.append("升级为").append(TaskCommon.nobleNameString(bean.type));
                                        } else {
                                            sb.append("升级为").append(TaskCommon.nobleNameString(bean.nextType));
                                        }
                                    }
                                } else if ((bean.type - bean.nextType == 1) && (bean.asset >= bean.nextAsset)) {
                                    if (bean.type == 3) {
                                        sb.append("我的贵族");
                                    } else {
                                        sb.append("升级为").append(TaskCommon.nobleNameString(bean.nextType));
                                    }
                                } else {
                                    sb.append("我的贵族");
                                }
                            } else {
                                sb.append("成为贵族");
                            }
                        }
                    }
                    // The click handler compares against this exact text to choose a statistic, so
                    // label strings written here must stay in step with those checks.
                    vulgarBtnTv.setText(sb.toString());

                    break;

                default:
                    break;

            }
        }
    };
    /**
     * Created on the first onEventBind and reused afterwards, so binding again after an unbind
     * uses the same binder.
     */
    private EventBinder mVulgarComponentSniperEventBinder;

    /**
     * Attaches this instance so its BusEvent methods, such as onGiftUIHide, start receiving
     * events.
     */
    @Override
    public void onEventBind() {
        if (mVulgarComponentSniperEventBinder == null) {
            mVulgarComponentSniperEventBinder = new VulgarComponent$$EventBinder();
        }
        mVulgarComponentSniperEventBinder.bindEvent(this);
    }

    /**
     * Does nothing if onEventBind was never called.
     */
    @Override
    public void onEventUnBind() {
        if (mVulgarComponentSniperEventBinder != null) {
            mVulgarComponentSniperEventBinder.unBindEvent();
        }
    }

    /**
     * A null root returns at once, leaving context and every view field null and skipping core
     * registration and the RxBus subscription.
     */
    public VulgarComponent(Context context, View view) {
        if (view == null) {
            return;
        }
        this.context = context;
        // Registers with the core manager; onDestroy undoes this with removeClient.
        ICoreManagerBase.addClient(this);

        vulgarLayout = view.findViewById(R.id.vulgar_layout);
        srcIcon = (RecycleImageView) view.findViewById(R.id.src_icon);
        targetIcon = (RecycleImageView) view.findViewById(R.id.target_icon);

        progressContainer = view.findViewById(R.id.progress_container);
        // Statistics are reported only when bean is set, but navigation happens either way.
        // toNobleCenter checks bean itself.
        progressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    // The event id is chosen by whether bean.type is above the vulgar tag; a type
                    // equal to the tag reports '0003'.
                    if (bean.type > ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag()) {
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                                .sendEventStatistic(LoginUtil.getUid(), "51716", "0002");
                    } else {
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                                .sendEventStatistic(LoginUtil.getUid(), "51716", "0003");
                    }
                }
                toNobleCenter();
            }
        });
        progressTv = (TextView) view.findViewById(R.id.progress_tv);
        upgradeContainer = view.findViewById(R.id.upgrade_container);
        upgradeBg = (RecycleImageView) view.findViewById(R.id.upgrade_bg);
        upgradeTipTv = (TextView) view.findViewById(R.id.upgrade_tip_tv);
        vulgarBtnTv = (TextView) view.findViewById(R.id.vulgar_btn_tv);
        btnRedDotTip = (RecycleImageView) view.findViewById(R.id.btn_redDot_tip);
        layoutMarquee = (MarqueeLayout) view.findViewById(R.id.layout_marquee);
        rebetMqt = (MarqueeTextView) view.findViewById(R.id.nameTxt);

        // Statistics depend on both the bean type relative to the vulgar tag and the button's
        // current text, matching the labels written by the button case and upgradeAnimationPlay. A
        // label such as '升级为…' reports nothing but still navigates.
        vulgarBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    if (bean.type > ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag() && vulgarBtnTv.getText().equals("成为贵族")) {
                        // Game-template channels report through HiidoSDK directly; others go
                        // through the statistic core.
                        if (ICoreManagerBase.getCore(IChannelLinkCore.class).isGameTeplate()) {
                            HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "55101", "0010");
                        } else {
                            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51716", "0005");
                        }

                    } else if (bean.type < ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag() && vulgarBtnTv.getText().equals("我的贵族")) {
                        if (ICoreManagerBase.getCore(IChannelLinkCore.class).isGameTeplate()) {
                            HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "55101", "0011");
                        } else {
                            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51716", "0006");
                        }

                    } else if (vulgarBtnTv.getText().equals("即将降级")) {
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51716", "0004");
                    }
                }

                toNobleCenter();
            }
        });
        premiumValueStrTv = (TextView) view.findViewById(R.id.premium_value_str_tv);
        premiumValueTv = (TextView) view.findViewById(R.id.premium_value_tv);
        upgradeOver = (RecycleImageView) view.findViewById(R.id.upgrade_over);
        upgradeLightLeft = (RecycleImageView) view.findViewById(R.id.upgrade_light_left);
        upgradeLightRight = (RecycleImageView) view.findViewById(R.id.upgrade_light_right);
        vulgarProgress = (TextSeekBar) view.findViewById(R.id.vulgar_progress);
        // A transparent thumb, so the seek bar shows only its progress drawable.
        vulgarProgress.setThumb(new ColorDrawable(0));
        vulgarProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_noble_progress_normal));
        vulgarMoenyValueTx = (TextView) view.findViewById(R.id.vulgar_moeny_value_tx);
        frameAnimationRiv = (RecycleImageView) view.findViewById(R.id.frame_animation_riv);
        // medalAnimationPlay later casts this animation-list drawable to AnimationDrawable and
        // starts it.
        frameAnimationRiv.setImageDrawable(context.getResources().getDrawable(R.drawable.vulgar_xz_animlist));
        targetIconNumRiv = (RecycleImageView) view.findViewById(R.id.target_icon_num_riv);
        srcIconNumRiv = (RecycleImageView) view.findViewById(R.id.src_icon_num_riv);

        // Subscribed last, after every view the listener touches has been looked up.
        rxBusEvent();
    }

    /**
     * Only hides the layout; bean and any running animations are left as they are.
     */
    public void setVulgarLayoutHide() {
        if (vulgarLayout != null && vulgarLayout.getVisibility() == View.VISIBLE) {
            vulgarLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Reads a fresh bean from the core on every call. A null bean returns before any view changes,
     * leaving the layout as it was.
     */
    public void setVulgarLayout() {
        bean = ICoreManagerBase.getCore(INNobleCore.class).getNobleInfoBean();
        if (bean == null) {
            return;
        }

        vulgarLayout.setVisibility(View.VISIBLE);
        // A zero resource id means there is no icon for that type, so the previous drawable stays.
        int srcIconId = TaskCommon.vulgarResIds2(bean.type);
        if (0 != srcIconId) {
            srcIcon.setImageDrawable(context.getResources().getDrawable(srcIconId));
        }
        // Types 3 and below show no target icon and never animate; the effect flags are cleared
        // below so the next branch always takes the static path.
        if (bean.type <= 3) {
            targetIcon.setVisibility(View.INVISIBLE);
        } else {
            int resId = TaskCommon.vulgarResIds2(bean.nextType);
            if (0 != resId) {
                targetIcon.setVisibility(View.VISIBLE);
                targetIcon.setImageDrawable(context.getResources().getDrawable(resId));
            }
        }

        if (bean.type <= 3) {
            bean.needPlayIconEffect = false;
            ICoreManagerBase.getCore(INNobleCore.class).setPlayEffectState(false);
            bean.animationType = NobleInfoBean.AnimationType.NULL;
        }

        // Animated path: the downgrade labels are hidden, the button stays hidden until its
        // fade-in, and the core's effect state is set false before playback starts.
        if (bean.needPlayIconEffect) {
            setDowngradeLayoutInfo(false);
            vulgarBtnTv.setVisibility(View.INVISIBLE);
            ICoreManagerBase.getCore(INNobleCore.class).setPlayEffectState(false);
            // FIRST_IN and FIRST_ASSET play the full medal sequence, while CAN_TONNOBLE and
            // FIRST_NOBLE fill the progress at once and play only the upgrade banner. Any other
            // animation type leaves the button hidden and does nothing more.
            if (bean.animationType == NobleInfoBean.AnimationType.FIRST_IN || bean.animationType == NobleInfoBean.AnimationType.FIRST_ASSET) {
                medalAnimationPlay();
            } else {
                if (bean.animationType == NobleInfoBean.AnimationType.CAN_TONNOBLE || bean.animationType == NobleInfoBean.AnimationType.FIRST_NOBLE) {
                    // Percent of the next threshold, truncated. Example: asset 2500 and nextAsset
                    // 10000 give 25.
                    int pvl = (int) (bean.asset / (bean.nextAsset * 1.0f) * 100);

                    if (vulgarProgress.getVisibility() != View.VISIBLE) {
                        vulgarProgress.setVisibility(View.VISIBLE);
                    }
                    vulgarProgress.setProgress(pvl);
                    // Values are shown in thousands with one decimal; for example, 12300 and 20000
                    // become '12.3/20.0'.
                    float tempAsset = bean.asset / 1000f;
                    float tempNextAsset = bean.nextAsset / 1000f;
                    progressTv.setText(String.format("%.1f/%.1f", tempAsset, tempNextAsset));
                    if (progressTv.getVisibility() != View.VISIBLE) {
                        progressTv.setVisibility(View.VISIBLE);
                    }

                    if (bean.level > 0) {
                        if (srcIconNumRiv.getVisibility() != View.VISIBLE) {
                            srcIconNumRiv.setVisibility(View.VISIBLE);
                        }
                        ImageLoader.loadImageResource(TaskCommon.nobleLevelNumberResId(bean.level), srcIconNumRiv, ImageConfig.defaultImageConfig());
                    } else {
                        srcIconNumRiv.setVisibility(View.INVISIBLE);
                    }

                    // nextType 3 shows no level digit here; inintInfo reaches the same result by
                    // zeroing nextLevel for that type.
                    if (bean.nextLevel > 0 && bean.nextType != 3) {
                        if (targetIconNumRiv.getVisibility() != View.VISIBLE) {
                            targetIconNumRiv.setVisibility(View.VISIBLE);
                        }
                        ImageLoader.loadImageResource(TaskCommon.nobleLevelNumberResId(bean.nextLevel), targetIconNumRiv, ImageConfig.defaultImageConfig());
                    } else {
                        targetIconNumRiv.setVisibility(View.INVISIBLE);
                    }

                    // Passing false anchors the banner to the right view with a left margin and
                    // uses the longer fade timings.
                    upgradeAnimationPlay(false);
                }
            }
        } else {
            // Static path: the banner is hidden and the core's treasure value is reset before the
            // layout is filled.
            if (upgradeContainer != null) {
                upgradeContainer.setVisibility(View.INVISIBLE);
            }
            ICoreManagerBase.getCore(INNobleCore.class).resetTreasureValue(true);
            inintInfo();
        }
    }

    /**
     * Fills the strip without animation. Types above 3 get the progress layout, while types 3 and
     * below get the retained-wealth labels instead. The rebate check at the end then decides
     * whether the button or the marquee shows first.
     */
    private void inintInfo() {
        if (bean.type == 3) {
            bean.level = 0; //该类型不展示等级数字
        }
        if (bean.nextType == 3) {
            bean.nextLevel = 0; //该类型不展示等级数字
        }
        // Anchors the container to the right view, hides the banner background and tip text, and
        // hides the medal frame animation, so only the progress pieces show.
        if (bean.type > 3) {
            setDowngradeLayoutInfo(false);
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            layoutParams.setMargins(leftMargin, 0, 0, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.pos_right_view);
            upgradeContainer.setLayoutParams(layoutParams);
            upgradeBg.setVisibility(View.INVISIBLE);
            upgradeTipTv.setVisibility(View.INVISIBLE);

            // setVisible(false, false) hides the frame animation without restarting it.
            if (xzDrawable != null && xzDrawable.isVisible()) {
                xzDrawable.setVisible(false, false);
            }

            int pvl = (int) (bean.asset / (bean.nextAsset * 1.0f) * 100);
            if (vulgarProgress.getVisibility() != View.VISIBLE) {
                vulgarProgress.setVisibility(View.VISIBLE);
            }
            vulgarProgress.setProgress(pvl);
            // Alpha is forced to 1 so the icon is fully opaque whenever it is made visible here.
            if (srcIcon.getVisibility() != View.VISIBLE) {
                srcIcon.setAlpha(1);
                srcIcon.setVisibility(View.VISIBLE);
            }
            if (bean.level > 0) {
                if (srcIconNumRiv.getVisibility() != View.VISIBLE) {
                    srcIconNumRiv.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImageResource(TaskCommon.nobleLevelNumberResId(bean.level), srcIconNumRiv, ImageConfig.defaultImageConfig());
            } else {
                srcIconNumRiv.setVisibility(View.INVISIBLE);
            }

            // No nextType check is needed, because nextLevel was zeroed above for nextType 3.
            if (bean.nextLevel > 0) {
                if (targetIconNumRiv.getVisibility() != View.VISIBLE) {
                    targetIconNumRiv.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImageResource(TaskCommon.nobleLevelNumberResId(bean.nextLevel), targetIconNumRiv, ImageConfig.defaultImageConfig());
            } else {
                targetIconNumRiv.setVisibility(View.INVISIBLE);
            }

            float tempAsset = bean.asset / 1000f;
            float tempNextAsset = bean.nextAsset / 1000f;
            progressTv.setText(String.format("%.1f/%.1f", tempAsset, tempNextAsset));
            if (progressTv.getVisibility() != View.VISIBLE) {
                progressTv.setVisibility(View.VISIBLE);
            }
        } else {
            // Types 3 and below: the level digits are hidden and the retained-wealth labels take
            // the place of the progress.
            if (srcIconNumRiv != null && srcIconNumRiv.getVisibility() == View.VISIBLE) {
                srcIconNumRiv.setVisibility(View.INVISIBLE);
            }
            if (targetIconNumRiv != null && targetIconNumRiv.getVisibility() == View.VISIBLE) {
                targetIconNumRiv.setVisibility(View.INVISIBLE);
            }
            setDowngradeLayoutInfo(true);
        }
        // With no rebate, the button is built through the handler, which runs the case on a later
        // main-loop pass rather than inline.
        if (bean.rebate <= 0) {
            if (layoutMarquee.getVisibility() == View.VISIBLE) {
                layoutMarquee.setVisibility(View.INVISIBLE);
            }
            dispatchHandler.sendEmptyMessage(showRightButtonType);
        } else {
            //设置特权展示了 贵族等级按钮不显示
            vulgarBtnTv.setVisibility(View.GONE);
            if (layoutMarquee.getVisibility() != View.VISIBLE) {
                layoutMarquee.setVisibility(View.VISIBLE);
            }
            if (btnRedDotTip != null && btnRedDotTip.getVisibility() == View.VISIBLE) {
                btnRedDotTip.setVisibility(View.INVISIBLE);
            }
            // expireTime is in seconds; multiplying by 1000L uses long arithmetic, giving the
            // milliseconds Date expects without int overflow.
            Date date = new Date(bean.expireTime * 1000L);
            String dueTime = DateUtils.dateToString(date, "yyyy年MM月dd日");
            rebetMqt.setText(String.format(rebateStrFormat, bean.rebate, dueTime));
            // Zeroed after display so the next inintInfo call skips the marquee and shows the
            // button at once.
            bean.rebate = 0;
            // The marquee stays for 10 s before the button case replaces it.
            dispatchHandler.sendEmptyMessageDelayed(showRightButtonType, 10000);
        }
    }



    /**
     * The title argument is replaced by the bean's level string, falling back to titleValue when
     * that is empty, and an empty value becomes '0'. Spans are grey over indices 0 to 3, yellow
     * from the '+' at index 3 through the value, and grey for the rest. With value '1.5' the
     * yellow span covers 3 to 7, that is '+1.5'.
     */
    private SpannableString getTipSpannableString(String value, String title) {
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        title = NobleUtil.getNobleLevelStr(bean, true);
        if (title.equals("")) {
            title = titleValue;
        }
        String text = String.format(vulgarValueStrFormat, value, title);

        SpannableString sbs = new SpannableString(text);
        sbs.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbs.setSpan(new ForegroundColorSpan(Color.parseColor("#fac200")), 3, 4 + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbs.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 4 + value.length(), sbs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sbs;
    }

    /**
     * Tear-down. Pending handler messages are dropped so no delayed step touches views afterwards,
     * and the marquee's own animation is reversed through reserverAnimation.
     */
    public void onDestroy() {
        ICoreManagerBase.removeClient(this);
        dispatchHandler.removeCallbacksAndMessages(null);
        if (layoutMarquee != null) {
            layoutMarquee.reserverAnimation();
        }
        // clear disposes the subscription but leaves the container usable.
        compositeDisposable.clear();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Delivered synchronously through the event binder; it stops every tracked animation and
     * queued step when the gift UI hides.
     */
    @BusEvent(sync = true)
    public void onGiftUIHide(IGiftUIListener_onGiftUIHide_EventArgs busEventArgs) {
        endAllAnimator();
    }

    /**
     * Full medal sequence on one timeline from the call: frame animation, icon pop-in and the
     * combo banner start at 0. The progress bar fades in at 3100 ms and the target icon at 3200
     * ms. The progress text and the 1 s fill start at 3300 ms, as does the wealth-gain tip for
     * FIRST_ASSET.
     */
    private void medalAnimationPlay() {
        // Relies on the animation-list set on frameAnimationRiv in the constructor; any other
        // drawable would fail this cast.
        xzDrawable = (AnimationDrawable) frameAnimationRiv.getDrawable();
        xzDrawable.start();
        xzAnimator = alphaScaleIn(srcIcon, 500, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The level digit appears only after the 500 ms pop-in finishes, so it does not
                // scale with the icon.
                if (bean.level > 0) {
                    if (srcIconNumRiv.getVisibility() != View.VISIBLE) {
                        srcIconNumRiv.setVisibility(View.VISIBLE);
                    }
                    ImageLoader.loadImageResource(TaskCommon.nobleLevelNumberResId(bean.level), srcIconNumRiv, ImageConfig.defaultImageConfig());
                } else {
                    srcIconNumRiv.setVisibility(View.INVISIBLE);
                }

            }
        });
        xzAnimator.start();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // Anchors the banner to the left view; combo mode in upgradeAnimationPlay then only zeroes
        // the margins and does not reapply the params.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.pos_left_view);
        upgradeContainer.setLayoutParams(layoutParams);

        upgradeAnimationPlay(true);

        // Hidden with zero progress so its start listener reveals it at alpha 0, and the fade and
        // the fill both begin from empty.
        if (vulgarProgress.getVisibility() == View.VISIBLE) {
            vulgarProgress.setVisibility(View.INVISIBLE);
        }
        vulgarProgress.setProgress(0);
        vulgarProgressAnimator = playAlpha(vulgarProgress, 0f, 1f, 400, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (vulgarProgress != null && vulgarProgress.getVisibility() != View.VISIBLE) {
                    vulgarProgress.setAlpha(0f);
                    vulgarProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        vulgarProgressAnimator.setStartDelay(3100l);
        vulgarProgressAnimator.start();

        if (progressTv.getVisibility() == View.VISIBLE) {
            progressTv.setVisibility(View.INVISIBLE);
        }
        progressTvAnimator = playAlpha(progressTv, 0f, 1f, 400, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (progressTv != null && progressTv.getVisibility() != View.VISIBLE) {
                    progressTv.setAlpha(0);
                    progressTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The text is rewritten when the fade ends, in thousands with one decimal, as in
                // setVulgarLayout.
                super.onAnimationEnd(animation);
                if (progressTv != null) {
                    float tempAsset = bean.asset / 1000f;
                    float tempNextAsset = bean.nextAsset / 1000f;
                    progressTv.setText(String.format("%.1f/%.1f", tempAsset, tempNextAsset));
                }
            }
        });
        progressTvAnimator.setStartDelay(3300l);
        progressTvAnimator.start();
        if (targetIcon.getVisibility() == View.VISIBLE) {
            targetIcon.setVisibility(View.INVISIBLE);
        }

        targetIconAnimator = playAlpha(targetIcon, 0f, 1f, 400, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (targetIcon != null && targetIcon.getVisibility() != View.VISIBLE) {
                    targetIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Same nextType 3 exclusion as the static progress path.
                if (bean.nextLevel > 0 && bean.nextType != 3) {
                    if (targetIconNumRiv != null && targetIconNumRiv.getVisibility() != View.VISIBLE) {
                        targetIconNumRiv.setVisibility(View.VISIBLE);
                    }
                    ImageLoader.loadImageResource(TaskCommon.nobleLevelNumberResId(bean.nextLevel), targetIconNumRiv, ImageConfig.defaultImageConfig());
                } else {
                    if (targetIconNumRiv != null) {
                        targetIconNumRiv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        targetIconAnimator.setStartDelay(3200l);
        targetIconAnimator.start();

        // vulgarProgress gets two animations: the alpha fade from 3100 ms and the fill below from
        // 3300 ms.
        if (vulgarProgress.getVisibility() == View.VISIBLE) {
            vulgarProgress.setVisibility(View.INVISIBLE);
        }

        // Asset values are cast to int for progressAnim, and the fill ends at asset / nextAsset ×
        // 100.
        textSeekBarAnimator = progressAnim(vulgarProgress, (int) bean.asset, (int) bean.nextAsset, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (vulgarProgress != null && vulgarProgress.getVisibility() != View.VISIBLE) {
                    vulgarProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        textSeekBarAnimator.setStartDelay(3300l);
        textSeekBarAnimator.start();

        // Only FIRST_ASSET shows the wealth-gain tip, timed to start with the fill.
        if (bean.animationType == NobleInfoBean.AnimationType.FIRST_ASSET) {
            dispatchHandler.sendEmptyMessageDelayed(valueChangeType, 3300l);
        }
    }

    /**
     * Banner timeline from the call: background and tip slide in over 500 ms, the over image fades
     * in from 400 to 800 ms and out from 800 ms, the background flashes from 500 to 800 ms, and
     * the lights sweep from 200 to 800 ms. Background and tip then fade out, at 2800 ms over 200
     * ms in combo mode or at 3000 ms over 500 ms otherwise. The button fades in at 5400 ms over
     * 300 ms in combo mode, or at 3400 ms over 600 ms otherwise.
     */
    private void upgradeAnimationPlay(boolean comboAnimation) {

        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // Non-combo mode anchors the container right of the right view with the left margin; combo
        // mode keeps the left-view anchor set by medalAnimationPlay and only zeroes the margins.
        if (!comboAnimation) {
            layoutParams.setMargins(leftMargin, 0, 0, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.pos_right_view);
            upgradeContainer.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }

        upgradeBgAnimator = translationAlphaIn(upgradeBg, 500, -moveX, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (upgradeBg != null && upgradeBg.getVisibility() != View.VISIBLE) {
                    upgradeBg.setVisibility(View.VISIBLE);
                }
            }
        });
        upgradeBgAnimator.start();
        // Hidden so the start listener fills in the text on the first frame.
        if (upgradeTipTv.getVisibility() == View.VISIBLE) {
            upgradeTipTv.setVisibility(View.INVISIBLE);
        }
        upgradeTipTvAnimator = translationAlphaIn(upgradeTipTv, 500, -wordMoveX, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (upgradeTipTv != null && upgradeTipTv.getVisibility() != View.VISIBLE) {
                    StringBuilder sb = new StringBuilder();
                    // '可升级' is used only when bean.type is above the tag and nextType is below it,
                    // with nextType 7 counting only above level 1; otherwise '恭喜您晋升'. In both
                    // cases the bean's level string is appended.
                    boolean state1 = bean.type > ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag();
                    boolean state2 = bean.nextType < ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag() && bean.nextType != 7;
                    boolean state3 = bean.nextType < ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag() && bean.nextType == 7 && bean.nextLevel > 1;
                    if (state1 && (state2 || state3)) {
                        sb.append("可升级");
                    } else {
                        sb.append("恭喜您晋升");
                    }
                    sb.append(NobleUtil.getNobleLevelStr(bean, false));
                    upgradeTipTv.setText(sb.toString());
                    upgradeTipTv.setVisibility(View.VISIBLE);
                }
            }
        });
        upgradeTipTvAnimator.start();

        upgradeOverAnimator = playAlpha(upgradeOver, 0f, 1f, 400, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (upgradeOver != null) {
                    upgradeOver.setVisibility(View.VISIBLE);
                }
            }
        });
        upgradeOverAnimator.setStartDelay(400l);
        upgradeOverAnimator.start();

        // Both handler steps are dropped, along with everything else queued, by endAllAnimator and
        // onDestroy.
        dispatchHandler.sendEmptyMessageDelayed(upgradeOverType, 800l);
        dispatchHandler.sendEmptyMessageDelayed(upgradeBgToFedd00, 500l);

        lightAnimation();

        upgradeBgAlphaOut = playAlpha(upgradeBg, 1f, 0f, comboAnimation ? 200 : 500, null);
        upgradeTipTvAlphaOut = playAlpha(upgradeTipTv, 1f, 0f, comboAnimation ? 200 : 500, null);
        upgradeBgAlphaOut.setStartDelay(comboAnimation ? 2800 : 3000);
        upgradeTipTvAlphaOut.setStartDelay(comboAnimation ? 2800 : 3000);
        upgradeBgAlphaOut.start();
        upgradeTipTvAlphaOut.start();

        if (vulgarBtnTv.getVisibility() == View.VISIBLE) {
            vulgarBtnTv.setVisibility(View.INVISIBLE);
        }
        // The label is built as the fade starts, under the same state1 to state3 rule as the tip.
        // Example: nextType 4, nextLevel 1 gives '升级为' plus the name of type 5. Alpha is forced to
        // 0 after VISIBLE so the view does not flash before the first fade frame.
        vulgarBtnTvAlphaIn = playAlpha(vulgarBtnTv, 0f, 1f, comboAnimation ? 300 : 600, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
                if (vulgarBtnTv != null && vulgarBtnTv.getVisibility() != View.VISIBLE) {
                    StringBuilder sb = new StringBuilder();
                    boolean state1 = bean.type > ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag();
                    boolean state2 = bean.nextType < ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag() && bean.nextType != 7 ;
                    boolean state3 = bean.nextType < ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag() && bean.nextType == 7 && bean.nextLevel > 1;
                    if (state1 && (state2 || state3)) {
                        sb.append("升级为");
                        if (bean.nextType != 7 && bean.nextLevel == 1) {
                            if (bean.nextType == 3 && bean.asset >= bean.nextAsset) {
                                sb.append(TaskCommon.nobleNameString(bean.nextType));
                            }else{
                                sb.append(TaskCommon.nobleNameString(bean.nextType + 1));
                            }
                        } else {
                            sb.append(TaskCommon.nobleNameString(bean.nextType));
                        }
                    } else {
                        if (bean.type < ICoreManagerBase.getCore(INNobleCore.class).getVulgarTag()) {
                            sb.append("我的贵族");
                        }else{
                            sb.append("成为贵族");
                        }
                    }
                    vulgarBtnTv.setText(sb.toString());
                    vulgarBtnTv.setVisibility(View.VISIBLE);
                    vulgarBtnTv.setAlpha(0f);
                }
            }
        });
        vulgarBtnTvAlphaIn.setStartDelay(comboAnimation ? 5400l : 3400);
        vulgarBtnTvAlphaIn.start();
    }

    /**
     * The handler queue is cleared first so no delayed step restarts an effect after the animators
     * end. Listeners are removed before each end() so end callbacks do not change visibility or
     * text. end() moves each property to its final value, so fade-outs finish at alpha 0. The
     * frame animation is stopped, not ended.
     */
    private void endAllAnimator() {
        dispatchHandler.removeCallbacksAndMessages(null);
        if (xzDrawable != null && (xzDrawable.isRunning() || xzDrawable.isRunning())) {
            xzDrawable.stop();
        }
        if (xzAnimator != null && (xzAnimator.isRunning() || xzAnimator.isStarted())) {
            xzAnimator.removeAllListeners();
            xzAnimator.end();
        }
        if (vulgarProgressAnimator != null && (vulgarProgressAnimator.isRunning() || vulgarProgressAnimator.isStarted())) {
            vulgarProgressAnimator.removeAllListeners();
            vulgarProgressAnimator.end();
        }
        if (progressTvAnimator != null && (progressTvAnimator.isRunning() || progressTvAnimator.isStarted())) {
            progressTvAnimator.removeAllListeners();
            progressTvAnimator.end();
        }
        if (targetIconAnimator != null && (targetIconAnimator.isRunning() || targetIconAnimator.isStarted())) {
            targetIconAnimator.removeAllListeners();
            targetIconAnimator.end();
        }
        if (textSeekBarAnimator != null && (textSeekBarAnimator.isRunning() || textSeekBarAnimator.isStarted())) {
            textSeekBarAnimator.removeAllListeners();
            textSeekBarAnimator.end();
        }
        if (upgradeBgAnimator != null && (upgradeBgAnimator.isRunning() || upgradeBgAnimator.isStarted())) {
            upgradeBgAnimator.removeAllListeners();
            upgradeBgAnimator.end();
        }
        if (upgradeTipTvAnimator != null && (upgradeTipTvAnimator.isRunning() || upgradeTipTvAnimator.isStarted())) {
            upgradeTipTvAnimator.removeAllListeners();
            upgradeTipTvAnimator.end();
        }
        if (upgradeOverAnimator != null && (upgradeOverAnimator.isRunning() || upgradeOverAnimator.isStarted())) {
            upgradeOverAnimator.removeAllListeners();
            upgradeOverAnimator.end();
        }
        if (upgradeBgAlphaOut != null && (upgradeBgAlphaOut.isRunning() || upgradeBgAlphaOut.isStarted())) {
            upgradeBgAlphaOut.removeAllListeners();
            upgradeBgAlphaOut.end();
        }
        if (upgradeTipTvAlphaOut != null && (upgradeTipTvAlphaOut.isRunning() || upgradeTipTvAlphaOut.isStarted())) {
            upgradeTipTvAlphaOut.removeAllListeners();
            upgradeTipTvAlphaOut.end();
        }
        if (vulgarBtnTvAlphaIn != null && (vulgarBtnTvAlphaIn.isRunning() || vulgarBtnTvAlphaIn.isStarted())) {
            vulgarBtnTvAlphaIn.removeAllListeners();
            vulgarBtnTvAlphaIn.end();
        }
        if (leftAnimtion != null && (leftAnimtion.isRunning() || leftAnimtion.isStarted())) {
            leftAnimtion.removeAllListeners();
            leftAnimtion.end();
        }
        if (rightAnimation != null && (rightAnimation.isRunning() || rightAnimation.isStarted())) {
            rightAnimation.removeAllListeners();
            rightAnimation.end();
        }
    }

    private void lightAnimation() {
        // The two lights cross in opposite directions: the left one moves from -leftX to rightX
        // starting at 200 ms, the right one from rightX to -leftX at 300 ms, each over 500 ms.
        // Start positions are set first so both are in place during the delays, and each light is
        // visible only while its animator runs.
        upgradeLightRight.setTranslationX(rightX);
        upgradeLightLeft.setTranslationX(-leftX);
        leftAnimtion = ObjectAnimator.ofFloat(upgradeLightLeft, "translationX", -leftX, rightX);
        rightAnimation = ObjectAnimator.ofFloat(upgradeLightRight, "translationX", rightX, -leftX);
        leftAnimtion.setDuration(500);
        rightAnimation.setDuration(500);
        leftAnimtion.setStartDelay(200);
        rightAnimation.setStartDelay(300);
        leftAnimtion.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (upgradeLightLeft != null) {
                    upgradeLightLeft.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (upgradeLightLeft != null) {
                    upgradeLightLeft.setVisibility(View.INVISIBLE);
                }
            }
        });

        rightAnimation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (upgradeLightRight != null) {
                    upgradeLightRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (upgradeLightRight != null) {
                    upgradeLightRight.setVisibility(View.INVISIBLE);
                }
            }
        });
        leftAnimtion.start();
        rightAnimation.start();
    }

    /**
     * Pops the view in from zero size while fading it in from transparent; the caller starts the
     * returned set.
     */
    private Animator alphaScaleIn(View view, int time, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f), ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f));
        set.setDuration(time);
        if (listener != null) {
            set.addListener(listener);
        }
        return set;
    }

    /**
     * Returns an unstarted fade, so callers can set any start delay before calling start.
     */
    private ObjectAnimator playAlpha(View view, float from, float to, int time, Animator.AnimatorListener listener) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        objectAnimator.setDuration(time);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        return objectAnimator;
    }

    /**
     * Places the view at orgX before the set starts, so it sits offset even during a start delay,
     * then slides it to 0 while fading in. A negative orgX enters from the left.
     */
    private Animator translationAlphaIn(View view, int time, int orgX, Animator.AnimatorListener listener) {
        view.setTranslationX(orgX);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f), ObjectAnimator.ofFloat(view, "translationX", orgX, 0));
        set.setDuration(time);
        if (listener != null) {
            set.addListener(listener);
        }
        return set;
    }

    /**
     * Fills the bar to curLvValue / nexLvValue of a maximum of 100 over 1 s, on an
     * accelerate-decelerate curve. With 2500 and 10000, the bar shows 12 at fraction 0.5 and 25 at
     * the end. The product is computed in float, so large values do not overflow int before the
     * division.
     */
    private Animator progressAnim(final TextSeekBar tb, final int curLvValue, final int nexLvValue, Animator.AnimatorListener listern) {
        tb.setMax(100);
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                tb.setProgress((int) (val * curLvValue * 100 / nexLvValue));
            }
        });

        valueAnimator.setDuration(1000);
        if (listern != null) {
            valueAnimator.addListener(listern);
        }
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return valueAnimator;
    }


    /**
     * 设置富贵或者勋爵降等级的相关展示
     **/
    private void setDowngradeLayoutInfo(boolean isshow) {
        // Passing true shows the retained-wealth labels and hides the upgrade container, progress
        // container and target icon; passing false shows those three and hides the labels.
        if (upgradeContainer != null) {
            upgradeContainer.setVisibility(!isshow ? View.VISIBLE : View.INVISIBLE);
        }
        if (progressContainer != null) {
            progressContainer.setVisibility(!isshow ? View.VISIBLE : View.INVISIBLE);
        }
        if (targetIcon != null) {
            targetIcon.setVisibility(!isshow ? View.VISIBLE : View.INVISIBLE);
        }
        if (isshow) {
            if (bean != null) {
                premiumValueStrTv.setVisibility(View.VISIBLE);
                premiumValueTv.setVisibility(View.VISIBLE);
                String value;
                // Type 3 in the old system shows only total wealth. Every other case shows
                // assetGet over assetThreshold, so 3000 and 10000 become '3.0/10.0'.
                if (bean.type == 3 && !ICoreManagerBase.getCore(INNobleCore.class).isNewNobleType()) {
                    premiumValueStrTv.setText("财富值:");
                    float tempAsset = bean.asset / 1000f;
                    value = String.format("%.1f", tempAsset);
                } else {
                    float tempAsset = bean.assetGet / 1000f;
                    float tempNextAsset = bean.assetThreshold / 1000f;
                    premiumValueStrTv.setText("保级财富值:");
                    value = String.format("%.1f/%.1f", tempAsset, tempNextAsset);
                }
                premiumValueTv.setText(value);
            }
        } else {
            premiumValueStrTv.setVisibility(View.INVISIBLE);
            premiumValueTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Listens for NobleEvent on the main thread and acts only on msgId 243; the disposable is kept
     * so onDestroy can clear it.
     */
    private void rxBusEvent() {
        Disposable disposable = RxBus.getDefault().register(NobleEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NobleEvent>() {
                    @Override
                    public void accept(@NonNull NobleEvent nobleEvent) throws Exception {
                        int eventId = nobleEvent.msgId;
                        // The case below casts context to FragmentActivity, so the component must
                        // be built with an activity context.
                        switch (eventId) {
                            // 降级通知
                            case 243:
                                ((FragmentActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shows the dot and records it in isRedDotShow, so the
                                        // next toNobleCenter call adds downgrade parameters to the
                                        // URL.
                                        if (btnRedDotTip.getVisibility() != View.VISIBLE) {
                                            btnRedDotTip.setVisibility(View.VISIBLE);
                                        }
                                        isRedDotShow = true;
                                    }
                                });

                                break;
                            default:
                                break;
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "NobleEvent error"));
        compositeDisposable.add(disposable);
    }


    /**
     * Opens the noble center web page when the navigation API is available, hiding the gift panel
     * first; with no API it does nothing. The URL gains '?isDownGrade=…&fromType=…&toType=…' when
     * either the stored downgrade flag or isRedDotShow is set. For example, when only the event
     * set the dot, it sends isDownGrade=0, with fromType and toType read from preferences (default
     * 0).
     */
    private void toNobleCenter() {
        if (CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
            if (ICoreManagerBase.getCore(IGiftUICore.class).isGiftComponentShow()) {
                ICoreManagerBase.getCore(IGiftUICore.class).hideGiftComponent();
            }
            StringBuffer sb = new StringBuffer();
            sb.append(MobileLiveUriProvider.NOBLE_PERSONER_CENTER_URL);
            StringBuilder key1 = new StringBuilder();
            key1.append(LoginUtil.getUid()).append("DownGradeStateKey");
            //判断用户是否需要降等级
            boolean downGradeState = CommonPref.instance().getBoolean(key1.toString(), false);
            if (downGradeState || isRedDotShow) {
                StringBuilder key2 = new StringBuilder();
                key2.append(LoginUtil.getUid()).append("DownGradeTypeFromKey");
                StringBuilder key3 = new StringBuilder();
                key3.append(LoginUtil.getUid()).append("DownGradeTypeToKey");
                //通过URL拼接降级信息
                sb.append("?");
                sb.append("isDownGrade=");
                sb.append(downGradeState ? 1 : 0);
                sb.append("&fromType=");
                sb.append(CommonPref.instance().getInt(key2.toString(), 0));
                sb.append("&toType=");
                sb.append(CommonPref.instance().getInt(key3.toString(), 0));
                //重置保级信息
                ICoreManagerBase.getCore(INNobleCore.class).resetDownGradeState();
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "wwd noble toNobleCenter" + sb.toString());
                }
                // Cleared together with the core's downgrade reset, so the next visit builds the
                // plain URL unless a new event arrives.
                isRedDotShow = false;
            }
            // bean is null-checked here, as in the click handlers.
            if (bean != null && bean.type == 3 && btnRedDotTip != null) {
                StringBuilder key2 = new StringBuilder();
                key2.append(LoginUtil.getUid());
                key2.append("MarquisMyNobleButtonRedDotKey");
                boolean needRedDot = CommonPref.instance().getBoolean(key2.toString(), false);
                // The marquis dot is cleared in both the view and the preference, so the button
                // case will not show it again.
                if (needRedDot) {
                    btnRedDotTip.setVisibility(View.GONE);
                    CommonPref.instance().putBoolean(key2.toString(), false);
                }
            }
            // The navigation call also casts context to FragmentActivity.
            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView((FragmentActivity) context, sb.toString());
        }
    }
}
