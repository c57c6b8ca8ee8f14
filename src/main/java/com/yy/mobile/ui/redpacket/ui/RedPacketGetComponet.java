/*
 * Shows one red packet, or a treasure box for user type 6, and runs the grab flow for it. The
 * packet is read from the "getpacketinfo" argument into a static field that all instances share.
 * onViewCreated binds the views and bus handlers, and initViews fills them. Tapping the rob button
 * either sends a grab request through IRedPackeCore, spinning the button until onGrabRedPacketRsp
 * or onGrabRedPacketReqError arrives, or, for a command packet, goes straight to the result
 * animation. showResult animates the header, and onAnimStart and setGrabInfo fill in the outcome,
 * while keyboard and chat-input events shift the whole view vertically.
 */
package com.yy.mobile.ui.redpacket.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRedPacketClient_onClickAreaDetection_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabRedPacketReqError_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onHideSoftKeyboard_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onLoading_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSoftKeyboardVisibie_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_receiveMsgRedPacketList_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_setRedPacketWords_EventArgs;
import com.unionyy.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.redpacket.IRedPacketProperty;
import com.yy.mobile.ui.redpacket.PageCategory;
import com.yy.mobile.ui.redpacket.RedPacketController;
import com.yy.mobile.ui.redpacket.RedPacketItem;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.MoneyUtil;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.Rotate3dAnimation;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.redpacket.GetPacketInfo;
import com.yymobile.core.redpacket.GrabRedPacketInfo;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * Implements IRedPacketProperty by exposing mRedPacketItem, whose fields track the grab state.
 * category is A before a grab and after a failed one, and B once a result is shown. isNeedReplace
 * is false only while a grab is in flight or loading.
 */
public class RedPacketGetComponet extends Component implements IRedPacketProperty, View.OnClickListener {

    /**
     * Static, so every instance reads the last value set by any instance's onCreate or
     * onHiddenChanged. It may be null when no arguments were given; showBottomInfo does not check,
     * but both of its callers do.
     */
    public static GetPacketInfo packetInfo;
    public static final String TAG = "RedPacketGetComponet";

    View root;

    RelativeLayout arcRelativeLayout;

    CircleImageView iconUser;
    ImageView ivRedPacketBg;
    TextView tvUserName;
    TextView tvSendTip;

    RelativeLayout layoutRobResult;
    RelativeLayout layoutRobCommond;

    TextView tvRobMoney;
    TextView tvRobInfo;
    TextView tvRobCommond;

    Button btnRob;

    TextView tvBottom;

    protected TextView tvBottomGold;
    protected TextView tvBottomBludDiamond;

    View viewLoading;

    View imgIconRed;

    RedPacketItem mRedPacketItem = new RedPacketItem();

    /**
     * True only for a type 2 packet that a logged-in user neither sent nor hosts. initViews
     * computes it, and it decides whether the rob button skips the network request.
     */
    boolean isCommond;

    /**
     * Set by the spin animation's start callback and cleared by its end callback; onClick and the
     * root click ignore taps while it is set.
     */
    boolean isInAnim;
    /**
     * Becomes true when the result animation set ends; after that showResult only reruns
     * onAnimStart. It is cleared in onDestroy.
     */
    private boolean mIsShowResultLayout;

    private View redPacketLayout;
    private View treasureLayout;

    /**
     * Pixel offset applied to root in portrait when chat input or the keyboard appears. It keeps
     * -120 in landscape and is recomputed in portrait by onViewCreated; being static, the last
     * computed value is shared by all instances.
     */
    private static int detaY = -120;

    /**
     * Blocks a second grab request. It is set when a request is sent or a loading event arrives,
     * and cleared by the response or the request error.
     */
    private boolean isRobing;

    private EventBinder mRedPacketGetComponetSniperEventBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the previously stored packet is kept.
        Bundle arg = getArguments();
        if (arg != null) {
            packetInfo = arg.getParcelable("getpacketinfo");
            if (MLog.isLogLevelAboveDebug())
                MLog.debug(TAG, "->onCreate getpacketinfo=" + packetInfo);
        }
    }

    Animation enterAnim;

    /**
     * Loaded lazily once and reused for every enter transition; onCreateAnimation ignores the
     * nextAnim resource it is given.
     */
    Animation getEnterAnim() {
        if (enterAnim == null) {
            enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_shake_in_from_up);
        }
        return enterAnim;
    }

    Animation exitAnim;

    Animation getExitAnim() {
        if (exitAnim == null) {
            exitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_shake_out_to_bottom);
        }
        return exitAnim;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return enter ? getEnterAnim() : getExitAnim();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Both the red packet and treasure layouts come from one inflated layout and differ
            // only in visibility, so onViewCreated binds the red packet views in either case.
            root = inflater.inflate(R.layout.redpacket_get_layout, container, false);
            redPacketLayout = root.findViewById(R.id.redpacket_layout);
            treasureLayout = root.findViewById(R.id.treasure_layout);
            // user type 6: treasure box
            if (packetInfo != null && packetInfo.getUserType() == 6) {
                redPacketLayout.setVisibility(View.GONE);
                treasureLayout.setVisibility(View.VISIBLE);
                initTreasureView();
            } else {
                redPacketLayout.setVisibility(View.VISIBLE);
                treasureLayout.setVisibility(View.GONE);
            }
            return root;
        } catch (Throwable e) {
            MLog.error(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Compares the touch's raw screen coordinates with root's rectangle in the window. A touch
     * outside posts a hide-keyboard event, a touch inside does nothing, and before the view exists
     * the event is ignored.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onClickAreaDetection(IRedPacketClient_onClickAreaDetection_EventArgs eventArgs) {
        MotionEvent ev = eventArgs.mEvent;
        if (root != null) {
            Rect rect = ViewUtils.locateViewInWindow(root);
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            if (!rect.contains(x, y)) {
                PluginBus.INSTANCE.get().post(new IRedPacketClient_onHideSoftKeyboard_EventArgs());
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		if (mRedPacketGetComponetSniperEventBinder == null) {
			mRedPacketGetComponetSniperEventBinder = new RedPacketGetComponet$$EventBinder();
		}
		mRedPacketGetComponetSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            if (!isLandScape()) {
                // Portrait shift equals half the screen height minus dp(120) minus dp(290).
                // Example at density 3 on a 1920 px screen: 960 - 360 - 870 = -270, so root later
                // moves up 270 px.
                detaY = -(dp(290) - (ResolutionUtils.getScreenHeight(getActivity()) / 2 - dp(120)));
            }
            arcRelativeLayout = (RelativeLayout) view.findViewById(R.id.arc_layout);


            view.findViewById(R.id.icon_close).setOnClickListener(this);
            btnRob = (Button) view.findViewById(R.id.btn_rob);
            btnRob.setOnClickListener(this);
            iconUser = (CircleImageView) view.findViewById(R.id.icon_user);
            ivRedPacketBg = (ImageView) view.findViewById(R.id.iv_red_packet_bg);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvSendTip = (TextView) view.findViewById(R.id.tv_send_tip);
            layoutRobResult = (RelativeLayout) view.findViewById(R.id.layout_rob_result);
            layoutRobCommond = (RelativeLayout) view.findViewById(R.id.layout_rob_commond);

            tvBottomGold = (TextView) view.findViewById(R.id.tv_bottom_gold);
            tvBottomBludDiamond = (TextView) view.findViewById(R.id.tv_bottom_blud_diamond);

            tvRobMoney = (TextView) view.findViewById(R.id.tv_rob_money);
            tvRobInfo = (TextView) view.findViewById(R.id.tv_rob_info);
            tvRobCommond = (TextView) view.findViewById(R.id.tv_rob_commond);
            // Tapping the command text performs root's click, which may open the command input,
            // then posts the packet's word on the plugin bus.
            tvRobCommond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    root.performClick();
                    // 暴力：点击整个root view
                    if (packetInfo != null) {
                        PluginBus.INSTANCE.get().post(new IRedPacketClient_setRedPacketWords_EventArgs(packetInfo.getWord()));
                    }
                }
            });
            tvBottom = (TextView) view.findViewById(R.id.tv_bottom);
            viewLoading = view.findViewById(R.id.view_loading);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the command input only while the command layout is visible and neither
                    // the spin nor the loading view is showing. isAdded drops clicks that arrive
                    // after the fragment is detached.
                    if (!isAdded()) {
                        return;
                    }
                    if (!isInAnim && viewLoading.getVisibility() != View.VISIBLE && layoutRobCommond.getVisibility() == View.VISIBLE) {
                        RedPacketController.getInstatnce().showInputCommond(getChildFragmentManager(), packetInfo);
                    }
                }
            });
            imgIconRed = view.findViewById(R.id.icon_red);
            initViews();
        }
    }

    private void initTreasureView() {
        // The treasure button sends the grab request and a statistic event with fixed ids, without
        // setting isRobing or starting the spin. onGrabRedPacketRsp returns early for user type 6,
        // so this component does not handle the response.
        root.findViewById(R.id.rob_treasure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packetInfo != null) {
                    IRedPackeCore iRedPackeCore = ICoreManagerBase.getCore(IRedPackeCore.class);
                    iRedPackeCore.reqGrabRedPacket(packetInfo.getRedPacketId());
                    IHiidoStatisticCore iHiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
                    iHiidoStatisticCore.sendEventStatistic(LoginUtil.getUid(), "51719", "0012");
                }
            }
        });
    }


    /**
     * Resets the view to the unopened state and fills it from packetInfo. Both onViewCreated and
     * onHiddenChanged call it; with no packet, only the background and loading view are reset.
     */
    private void initViews() {
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "->initViews view " + root.getVisibility() + ",layoutParameters=" + root.getLayoutParams() + ",parent=" + root.getParent());
        ivRedPacketBg.setBackgroundResource(R.drawable.red_packet_top_bg_new_2);
        viewLoading.setVisibility(View.GONE);
        if (packetInfo != null) {
            // For example, a type 2 packet sent by uid 10 and opened by uid 20, who is not the
            // anchor, gives true. A logged-out viewer with uid 0 always gives false.
            isCommond = packetInfo.getUid() != LoginUtil.getUid() && LoginUtil.getUid() > 0 &&
                    LoginUtil.getUid() != packetInfo.getAnchorId() && packetInfo.getRedPacketType() == 2;

            ImageLoader.loadImage(packetInfo.getAvatarUrl(), iconUser, ImageConfig.defaultImageConfig()
                    , R.drawable.search_anchor_icon);
            tvUserName.setText((packetInfo.getNick() == null ? "" : packetInfo.getNick()));
            tvRobCommond.setText(getString(R.string.red_packet_words,
                    packetInfo.getWord() == null ? "" : packetInfo.getWord()));
            tvSendTip.setText(isCommond ? "发了一个口令红包" : "发了一个红包");
            showBottomInfo(Color.parseColor("#a80e1e"), Color.parseColor("#a80e1e"));
            // Returns the shared item to page A with replacement allowed, and records the packet
            // id and this class's canonical name.
            mRedPacketItem.category = PageCategory.A;
            mRedPacketItem.redPacketId = packetInfo.getRedPacketId();
            mRedPacketItem.isNeedReplace = true;
            mRedPacketItem.className = this.getClass().getCanonicalName();
        }
        // If the controller reports the keyboard already up, the portrait shift is applied at once
        // instead of waiting for an event. The zero check leaves an existing translation
        // untouched.
        if (RedPacketController.getInstatnce().isKeyBoardShown() && root.getTranslationY() == 0) {
            root.setTranslationY(detaY);
        }
    }


    /**
     * Builds the bottom line as a spannable with three coloured ranges: the fixed prefix, the
     * nick, and the amount with its unit. Example with nick "abc": the prefix spans 0-5, the nick
     * 5-8, and the rest runs from 8 to the end. Both callers pass the same colour for both
     * arguments.
     */
    private void showBottomInfo(int color1, int color2) {
        StringBuilder sb = new StringBuilder();

        int start1 = 0, end1 = 0;
        int start2 = 0, end2 = 0;
        int start3 = 0, end3 = 0;
        sb.append("昨日最高 ");
        start1 = 0;
        end1 = sb.length();
        String nick = packetInfo.getYesterdayUserNick();
        // Nicks longer than six characters are cut to six and given an ellipsis. For example,
        // "abcdefgh" becomes "abcdef…". A null nick is left to the empty check below.
        if (nick != null && nick.length() > 6) {
            nick = nick.substring(0, 6);
            nick += "…";
        }
        sb.append(nick);
        start2 = end1;
        end2 = sb.length();
        sb.append(" 共发 ");
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "showBottomInfo-> money=" + packetInfo.getYesterdayMaxYBAmount() / 1000f);
        // The raw amount is converted by MoneyUtil.rediamondToYb before display; the debug log
        // above divides it by 1000 only for logging.
        sb.append(MoneyUtil.rediamondToYb(packetInfo.getYesterdayMaxYBAmount()));
        sb.append(String.format(" %s", Spdt.string(R.string.red_packet_price_unit_user)));
        start3 = end2;
        end3 = sb.length();


        SpannableString ss = new SpannableString(sb.toString());
        ss.setSpan(new ForegroundColorSpan(color1), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color2), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color1), start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBottom.setText(ss);
        // The text is built first and then blanked when the amount is not positive or FP.empty
        // reports the nick empty.
        if (packetInfo.getYesterdayMaxYBAmount() <= 0 || FP.empty(packetInfo.getYesterdayUserNick())) {
            tvBottom.setText("");
        }
    }


    /**
     * On show, the packet is reread from the arguments and the layout is reset before initViews
     * runs. On hide, the spin and loading indicator are stopped. Nothing happens on show before
     * the view exists.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "->onHiddenChanged hidden=" + hidden);
        if (!hidden) {
            if (root != null) {
                Bundle arg = getArguments();
                if (arg != null) {
                    packetInfo = arg.getParcelable("getpacketinfo");
                    if (MLog.isLogLevelAboveDebug())
                        MLog.debug(TAG, "->onHiddenChanged getpacketinfo=" + packetInfo);
                }
                // Restores the header height to dp(157), for example 471 px at density 3.
                arcRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(157)));
                btnRob.setVisibility(View.VISIBLE);
                layoutRobResult.setVisibility(View.INVISIBLE);
                layoutRobCommond.setVisibility(View.INVISIBLE);
                redPacketLayout.setBackgroundResource(R.drawable.redpacket_rob_bg_normal);
                initViews();
            }
        } else {
            if (btnRob != null) {
                btnRob.clearAnimation();
                if (viewLoading != null) {
                    viewLoading.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (btnRob != null) {
            btnRob.clearAnimation();
        }
        super.onDestroyView();
        if (mRedPacketGetComponetSniperEventBinder != null) {
            mRedPacketGetComponetSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void onDestroy() {
        // The list event is posted before super.onDestroy. After it, the item is removed from the
        // controller and the result flag is cleared.
        PluginBus.INSTANCE.get().post(new IRedPacketClient_receiveMsgRedPacketList_EventArgs());
        super.onDestroy();
        RedPacketController.getInstatnce().removeRedPacketProperty(this);
        mIsShowResultLayout = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_rob) {
            if (isInAnim) {
                return;
            }
            if (isRobing) {
                MLog.info(TAG, "->onClick repeat!");
                return;
            }
            if (!checkNetToast()) {
                return;
            }
            if (!isLogined()) {
                BaseFragmentApi api = CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
                if (api != null) {
                    api.showLoginDialog(getActivity());
                }
                return;
            }
            if (isCommond) {
                showResult(true, null);
            } else {
                mRedPacketItem.isNeedReplace = false;
                rotate3d();
                if (packetInfo != null) {
                    isRobing = true;
                    IRedPackeCore iRedPackeCore = ICoreManagerBase.getCore(IRedPackeCore.class);
                    iRedPackeCore.reqGrabRedPacket(packetInfo.getRedPacketId());
                }
            }
        } else if (v.getId() == R.id.icon_close) {
            RedPacketController.getInstatnce().removeComponent(getActivity().getSupportFragmentManager(),
                    TAG, true);
        }
    }


    /**
     * Result 0 with grabUser set shows this component's result unless nothing was won and
     * grabUserList has entries, which hands off to the controller's result list. Any other result
     * stops the spin and hides loading. Result 5 then branches like the no-money case, result 2
     * toasts and closes the component, and others only toast errorMsg.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onGrabRedPacketRsp(IRedPacketClient_onGrabRedPacketRsp_EventArgs eventArgs) {
        GrabRedPacketInfo info = eventArgs.mInfo;
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "->onGrabRedPakcetRsp GrabRedPacketInfo " + info);
        // 宝箱不在这里处理
        if (packetInfo != null && packetInfo.getUserType() == 6) {
            return;
        }
        // Both flags are reset for every non-treasure response, whatever its result.
        isRobing = false;
        mRedPacketItem.isNeedReplace = true;
        // For example, result 0 with grabUser.money 12 shows the money view. Money 0 with three
        // entries in grabUserList goes to showResultList.
        if (info.result == 0) {
            if (info.grabUser != null) {
                if (info.grabUser.money > 0) {
                    mRedPacketItem.category = PageCategory.B;
                    showResult(isCommond, info);
                } else if (info.grabUserList != null && info.grabUserList.size() > 0) {
                    mRedPacketItem.category = PageCategory.B;
                    RedPacketController.getInstatnce().showResultList(info, true);
                } else {
                    mRedPacketItem.category = PageCategory.B;
                    showResult(isCommond, info);
                }
            }
        } else {
            mRedPacketItem.category = PageCategory.A;
            if (btnRob != null) {
                btnRob.clearAnimation();
            }
            if (viewLoading != null) {
                viewLoading.setVisibility(View.GONE);
            }
            if (info.result == 5) { //本轮已结束
                if (info.grabUserList != null && info.grabUserList.size() > 0) {
                    mRedPacketItem.category = PageCategory.B;
                    RedPacketController.getInstatnce().showResultList(info, true);
                } else {
                    if (MLog.isLogLevelAboveDebug())
                        MLog.debug(TAG, "->onGrabRedPakcetRsp result=5,本轮已结束");
                    mRedPacketItem.category = PageCategory.B;
                    showResult(isCommond, info);
                }
            } else if (info.result == 2) {//已抢过
                MLog.info(TAG, "->onGrabRedPakcetRsp had grab it!");
                SingleToastUtil.showToast(info.errorMsg);
                RedPacketController.getInstatnce().removeComponent(getActivity().getSupportFragmentManager(),
                        TAG, false);
            } else {
                SingleToastUtil.showToast(info.errorMsg);
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onGrabRedPacketReqError(IRedPacketClient_onGrabRedPacketReqError_EventArgs eventArgs) {
        if (!isHidden())
            SingleToastUtil.showToast("请求超时,请重试");
        mRedPacketItem.isNeedReplace = true;
        isRobing = false;
        if (btnRob != null) {
            btnRob.clearAnimation();
            if (viewLoading != null) {
                viewLoading.setVisibility(View.GONE);
            }
        }
        mRedPacketItem.category = PageCategory.A;
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onLoading(IRedPacketClient_onLoading_EventArgs eventArgs) {
        isRobing = true;
        if (viewLoading != null) {
            viewLoading.setVisibility(View.VISIBLE);
            mRedPacketItem.isNeedReplace = false;
        }
    }

    /**
     * Spins the rob button from 0 to 360 degrees about its centre, one turn per 1000 ms, repeated
     * Integer.MAX_VALUE times. It effectively runs until clearAnimation is called on a response,
     * an error, a hide or view destruction. Its start and end callbacks drive isInAnim.
     */
    private void rotate3d() {
        Rotate3dAnimation rotate = new Rotate3dAnimation(0, 360,
                btnRob.getWidth() / 2, btnRob.getHeight() / 2, 20, false);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Integer.MAX_VALUE);
        rotate.setRepeatMode(Animation.INFINITE);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isInAnim = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isInAnim = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        btnRob.startAnimation(rotate);
    }


    /**
     * The result and command layouts slide up dp(70) on the next global layout pass; each listener
     * removes itself, so it runs once. Meanwhile the background and user icon slide up while one
     * layout fades in, all over 500 ms. Once the set has ended, later calls only rerun onAnimStart
     * with the new info. info is null for a command packet.
     */
    private void showResult(final boolean isCommond, final GrabRedPacketInfo info) {
        if (mIsShowResultLayout) {
            onAnimStart(info);
            return;
        }
        MLog.debug(TAG, "start result anim");
        layoutRobResult.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MLog.debug(TAG, "layout_rob_result anim start");
                layoutRobResult.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutRobResult.getLayoutParams();
                final int robResultMarginTop = layoutParams.topMargin;
                ValueAnimator robResultValueAnimator = ValueAnimator.ofInt(0, dp(70));
                robResultValueAnimator.setInterpolator(new AccelerateInterpolator());
                robResultValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int v = (int) animation.getAnimatedValue();
                        if (!checkActivityValid()) {
                            return;
                        }
                        // Offsets from the margin captured at that layout pass, reaching dp(70)
                        // less, 210 px at density 3. Updates are skipped once checkActivityValid
                        // fails.
                        layoutParams.topMargin = robResultMarginTop - v;
                        layoutRobResult.setLayoutParams(layoutParams);
                    }
                });
                robResultValueAnimator.setDuration(500);
                robResultValueAnimator.start();
            }
        });

        layoutRobCommond.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MLog.debug(TAG, "layout_rob_commond anim start");
                layoutRobCommond.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutRobCommond.getLayoutParams();
                final int robCommondMarginTop = layoutParams.topMargin;
                ValueAnimator robCommondValueAnimator = ValueAnimator.ofInt(0, dp(70));
                robCommondValueAnimator.setInterpolator(new AccelerateInterpolator());
                robCommondValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int v = (int) animation.getAnimatedValue();
                        if (!checkActivityValid()) {
                            return;
                        }
                        layoutParams.topMargin = robCommondMarginTop - v;
                        layoutRobCommond.setLayoutParams(layoutParams);
                    }
                });
                robCommondValueAnimator.setDuration(500);
                robCommondValueAnimator.start();
            }
        });


        ValueAnimator redPacketBgAnimator = ValueAnimator.ofInt(0, dp(70));
        redPacketBgAnimator.setInterpolator(new AccelerateInterpolator());
        final ViewGroup.MarginLayoutParams redPacketBgLps = (ViewGroup.MarginLayoutParams) ivRedPacketBg.getLayoutParams();
        final int redPacketMarginTop = redPacketBgLps.topMargin;
        final int redPacketMarginBottom = redPacketBgLps.bottomMargin;
        redPacketBgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int v = (int) animation.getAnimatedValue();
                // Both margins move by the same v in opposite directions, so their sum stays
                // constant while the image moves up.
                redPacketBgLps.topMargin = redPacketMarginTop - v;
                redPacketBgLps.bottomMargin = redPacketMarginBottom + v;
                ivRedPacketBg.setLayoutParams(redPacketBgLps);
            }
        });

        // dp(6 * 3) is dp(18): the avatar rises 18 dp, 54 px at density 3.
        ValueAnimator userIconAnimator = ValueAnimator.ofInt(0, dp(6 * 3));
        userIconAnimator.setInterpolator(new AccelerateInterpolator());
        final ViewGroup.MarginLayoutParams userIconLps = (ViewGroup.MarginLayoutParams) iconUser.getLayoutParams();
        final int userIconMarginTop = userIconLps.topMargin;
        userIconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int v = (int) animation.getAnimatedValue();
                userIconLps.topMargin = userIconMarginTop - v;
                iconUser.setLayoutParams(userIconLps);
            }
        });

        // Only the layout matching isCommond fades from transparent to opaque.
        ObjectAnimator alpha = ObjectAnimator.ofFloat((isCommond ? layoutRobCommond : layoutRobResult),
                "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Contents are swapped in as soon as the set starts, so the fade reveals the new
                // layout.
                onAnimStart(info);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Command packets finish by clicking root. With the command layout now visible and
                // no spin or loading, that click opens the command input.
                mIsShowResultLayout = true;
                if (isCommond) {
                    root.performClick();
                }
            }
        });
        set.setDuration(500).playTogether(alpha, redPacketBgAnimator, userIconAnimator);
        set.start();
    }

    /**
     * Hides the rob button and send tip, switches backgrounds, and shows the command layout for a
     * command packet or the result layout otherwise. When info is present the result layout is
     * shown either way. The bottom shows the plain line, or gold and diamond totals for an anchor
     * grabber who won nothing, unless owerUid is positive and equals toUId.
     */
    private void onAnimStart(GrabRedPacketInfo info) {
        btnRob.clearAnimation();
        btnRob.setVisibility(View.GONE);
        tvSendTip.setVisibility(View.INVISIBLE);
        ImageLoader.loadImageBackgroundResource(R.drawable.red_packet_top_bg_new_2, ivRedPacketBg, ImageConfig.fullImageConfig());
        redPacketLayout.setBackgroundResource(R.drawable.redpacket_rob_bg_result);

        if (isCommond) {
            layoutRobCommond.setVisibility(View.VISIBLE);
            layoutRobResult.setVisibility(View.INVISIBLE);
            tvBottom.setVisibility(View.VISIBLE);
            viewLoading.setVisibility(View.GONE);
        } else {
            tvBottom.setVisibility(View.VISIBLE);
            layoutRobResult.setVisibility(View.VISIBLE);
            viewLoading.setVisibility(View.GONE);
            layoutRobCommond.setVisibility(View.INVISIBLE);
        }

        if (packetInfo != null) {
            showBottomInfo(Color.parseColor("#a80e1e"), Color.parseColor("#a80e1e"));
        }

        if (info != null) {

            layoutRobCommond.setVisibility(View.INVISIBLE);
            layoutRobResult.setVisibility(View.VISIBLE);
            tvBottom.setVisibility(View.VISIBLE);
            tvRobInfo.setVisibility(View.VISIBLE);
            tvBottomGold.setVisibility(View.INVISIBLE);
            tvBottomBludDiamond.setVisibility(View.INVISIBLE);
            viewLoading.setVisibility(View.GONE);
            setGrabInfo(info);
            // A missing grabUser, possible on result 5, is treated as a grab with no money. It is
            // reached only from onGrabRedPacketRsp paths where result is 0 and grabUser is set, or
            // from result 5.
            if (info.grabUser == null || info.grabUser.money <= 0) {
                tvRobInfo.setVisibility(View.INVISIBLE);
                if (info.owerUid > 0 && info.owerUid == info.toUId) {
                    tvBottom.setVisibility(View.VISIBLE);
                    tvBottomGold.setVisibility(View.INVISIBLE);
                    tvBottomBludDiamond.setVisibility(View.INVISIBLE);
                } else {
                    if (info.grabUser != null && info.grabUser.isAnchor) {
                        tvBottom.setVisibility(View.INVISIBLE);
                        tvBottomGold.setVisibility(View.VISIBLE);
                        tvBottomBludDiamond.setVisibility(View.VISIBLE);
                        // Diamonds are shown as the raw number, while gold goes through
                        // MoneyUtil.rediamondToYb like the bottom line.
                        tvBottomBludDiamond.setText(getString(R.string.red_packet_diamond, String.valueOf(info.diamond)));
                        tvBottomGold.setText(getString(R.string.red_packet_gold, MoneyUtil.rediamondToYb(info.gold)));
                    } else {
                        tvBottom.setVisibility(View.VISIBLE);
                        tvBottomGold.setVisibility(View.INVISIBLE);
                        tvBottomBludDiamond.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                tvBottom.setVisibility(View.VISIBLE);
                tvRobInfo.setVisibility(View.VISIBLE);
                tvBottomGold.setVisibility(View.INVISIBLE);
                tvBottomBludDiamond.setVisibility(View.INVISIBLE);
            }
        }
        MLog.debug(TAG, "showResult");
    }

    /**
     * Shows the won money as a plain number with the red icon. When nothing was won, the icon is
     * removed and an end message is shown at text size 15: a fixed text for result 5, the
     * red_packet_over string otherwise.
     */
    private void setGrabInfo(GrabRedPacketInfo info) {
        if (tvRobMoney != null) {
            if (info.grabUser != null && info.grabUser.money > 0) {
                tvRobMoney.setText(String.valueOf(info.grabUser.money));
                imgIconRed.setVisibility(View.VISIBLE);
            } else {
                if (info.result == 5) {
                    tvRobMoney.setText("本轮红包已结束");
                } else {
                    tvRobMoney.setText(getString(R.string.red_packet_over));
                }
                tvRobMoney.setTextSize(15);
                imgIconRed.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Landscape counterpart of the portrait shift: raises root by dp(100) while the keyboard is
     * visible and returns it to 0 when hidden, only while this component is showing.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onSoftKeyboardVisibie(IRedPacketClient_onSoftKeyboardVisibie_EventArgs eventArgs) {
        boolean isVisible = eventArgs.mIsVisible;
        if (isLandScape() && !isHidden() && root != null) {
            root.animate().translationY(isVisible ? dp(-100) : 0);
        }
    }

    /**
     * Portrait only: when chat input opens and root is not already shifted, it animates to detaY,
     * and onChatEmotionComponentDismiss animates it back to 0. Both handlers are declared without
     * the plugin bus name used by the other handlers.
     */
    @BusEvent
    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs eventArgs) {
        boolean showChatInput = eventArgs.getShowChatInput();
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "->onShowChatInputBroadcast showChatInput=" + showChatInput);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                root != null && !isHidden() && showChatInput && root.getTranslationY() == 0) {
            root.animate().translationY(detaY);
        }
    }

    @BusEvent
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs eventArgs) {
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "[onChatEmotionComponentDismiss] close input@@");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                root != null && !isHidden()) {
            root.animate().translationY(0);
        }
    }


    /**
     * Converts dp to pixels with the current activity's density; the int and float overloads
     * accept either kind of value.
     */
    private int dp(int val) {
        return DensityUtil.dip2px(getActivity(), val);
    }

    private int dp(float val) {
        return DensityUtil.dip2px(getActivity(), val);
    }


    /**
     * Returns false when there is no activity.
     */
    private boolean isLandScape() {
        if (getActivity() != null)
            return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return false;
    }

    /**
     * Returns the field itself, so callers see each later change made to it here.
     */
    @Override
    public RedPacketItem getRedPacketProperty() {
        return mRedPacketItem;
    }
}
