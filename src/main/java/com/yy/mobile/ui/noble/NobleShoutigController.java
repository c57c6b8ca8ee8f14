/*
 * Positions and plays noble shouting banners over a live room's video area. The constructor
 * subscribes to NobleEvent on the default RxBus. An msgId 244 event goes to onEventReceive, which
 * either opens a web popup (Integer code 3905) or feeds a NobleShoutingBean into
 * NobleShoutingView. Shouting messages from the "Live" plugin bus are not shown here; they are
 * wrapped as NobleShoutingQueueBean and posted to the public chat revenue flow. The banner's
 * layout params are recomputed from shared state (mIsLandscape, chatInputSwitch, initstate,
 * mediaVideoViewSite) on orientation, chat input, PK and video-site events. onDestroy releases the
 * NobleEvent subscription and pending handler messages, but the binder's subscriptions stay until
 * onEventUnBind is called.
 */
package com.yy.mobile.ui.noble;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.INNobleClient_onNobleShoutingMessage_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveUriProvider;
import com.yymobile.core.noble.INNobleCore;
import com.yymobile.core.noble.bean.NobleInfoBean;
import com.yymobile.core.noble.bean.NobleShoutingBean;
import com.yymobile.core.noble.event.NobleEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NobleShoutigController implements EventCompat {
    private final static String TAG = "NobleShoutigController";
    /**
     * Padding
     */
    public static final int Common_PaddingLeft = (int) ResolutionUtils.convertDpToPixel(7f, BasicConfig.getInstance().getAppContext());
    public static final int NobleShouting_PaddingRight = (int) ResolutionUtils.convertDpToPixel(50f, BasicConfig.getInstance().getAppContext());
    public static final int Normal_PaddingRight = (int) ResolutionUtils.convertDpToPixel(4f, BasicConfig.getInstance().getAppContext());
    /**
     * 直播当前状态 | 观众 | 主播
     */
    public static final int IsLiveType = 1;
    public static final int IsAnchorType = 2;

    public final static String timesFormat = "今日剩余喊话次数:%d次";//count
    public final static String timsIsZero = "喊话次数已使用完";

    /**
     * Already in pixels, unlike the dp margins below, and subtracted in the portrait bottom-margin
     * formula.
     */
    private final int itemHeight = (int) ResolutionUtils.convertDpToPixel(50f, BasicConfig.getInstance().getAppContext());
    /**
     * These margins are in dp and converted on use. Both landscape values are 93, so the
     * live/anchor type does not currently change the top margin.
     */
    private final int vNormalLiveMarginBottom = 222;         //竖屏默认底部边距
    private final int lLiveMarginTop = 93;                  //横屏直播
    private final int lAnchorMarginTop = 93;                 //主播横屏
    /**
     * The handler shows the banner only for a message whose what equals this value.
     */
    private final int showShoutingView = 1;                 //显示喊话View
    private final int commonTopAreaHeight = (int) ResolutionUtils.convertDpToPixel(100, BasicConfig.getInstance().getAppContext());
    public static final int webDialogWidth = (int) ResolutionUtils.convertDpToPixel(250f, BasicConfig.getInstance().getAppContext());
    public static final int webDialogHeight = (int) ResolutionUtils.convertDpToPixel(330f, BasicConfig.getInstance().getAppContext());

    /**
     * Raw pixels, not converted from dp, so a PK lifts the banner by exactly 3 px.
     */
    private final int offsetYInPkShow = 3;                //pk时喊话位置往上的偏移量


    /**
     * 参数
     */
    private Context mContext;
    private RelativeLayout mView;
    private boolean mIsLandscape = false;
    /**
     * Stays false until init() runs for the first shouting bean, and is reset in onDestroy. It
     * selects queueBean.time and gates relayout in onMediaVideoModeChange.
     */
    private boolean initstate = false;
    private NobleShoutingView mShoutingView = null;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Reset to the normal value in onPKStop and in the default branch of getVlayoutParmas.
     */
    private int vCurrentMarginBottom = vNormalLiveMarginBottom;         //竖屏直播
    private int mLCurrentMarginTop = lLiveMarginTop;              //横屏直播
    private int currentModelType = IsLiveType;//默认后面是直播
    /**
     * One params object per orientation is reused and mutated on every call. Any rule set earlier
     * persists, which is why the portrait path sets both the top and bottom alignment rules
     * explicitly.
     */
    private RelativeLayout.LayoutParams vlayoutParmas;
    private RelativeLayout.LayoutParams llayoutParmas;
    private MediaVideoViewSite mediaVideoViewSite;
    private int screenHeight;
    private int screenWidth;
    private boolean chatInputSwitch;
    private CommonWebPopupComponent commonWebPopupComponent;

    /**
     * The handler runs on the main looper and only reveals the banner if the view still exists and
     * is running. onDestroy removes its pending messages.
     */
    private SafeDispatchHandler safeDispatchHandler = new SafeDispatchHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == showShoutingView && mShoutingView != null && mShoutingView.isRun()) {
                mShoutingView.getRootView().setVisibility(View.VISIBLE);
            }
        }
    };
    private EventBinder mNobleShoutigControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created lazily and reused across binds; bindEvent itself ignores a repeat
        // bind.
        if (mNobleShoutigControllerSniperEventBinder == null) {
            mNobleShoutigControllerSniperEventBinder = new NobleShoutigController$$EventBinder();
        }
        mNobleShoutigControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mNobleShoutigControllerSniperEventBinder != null) {
            mNobleShoutigControllerSniperEventBinder.unBindEvent();
        }
    }

    public NobleShoutigController(Context context, RelativeLayout view, int type) {
        mContext = context;
        mView = view;
        currentModelType = type;
        // observeOn(mainThread) makes onEventReceive's view and dialog work run on the UI thread.
        // Errors go to RxUtils.errorConsumer instead of crashing.
        Disposable disposable = RxBus.getDefault().register(NobleEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NobleEvent>() {
                    @Override
                    public void accept(@NonNull NobleEvent nobleEvent) throws Exception {
                        if (nobleEvent == null) {
                            MLog.debug(TAG, "wwd noble nobleEvent is null");
                            return;
                        }
                        MLog.debug(TAG, "wwd noble msgId=" + nobleEvent.msgId);
                        // Only msgId 244 is handled; every other id is logged and ignored.
                        switch (nobleEvent.msgId) {
                            case 244:
                                onEventReceive(nobleEvent);
                                break;
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "NobleEvent error"));
        compositeDisposable.add(disposable);
        // Orientation comes from the activity YYActivityManager reports as current, not from the
        // context passed in.
        mIsLandscape = isLandscape();

        mediaVideoViewSite = ICoreManagerBase.getCore(IMediaVideoBasicCore.class).getFirstVideoViewFrame();
        screenHeight = ResolutionUtils.getScreenHeight(context);
        screenWidth = ResolutionUtils.getScreenWidth(context);
        ICoreManagerBase.addClient(this);

        // The view is created eagerly, but its layout params are applied only in init() when the
        // first bean arrives.
        mShoutingView = new NobleShoutingView(mContext, mView);
        mShoutingView.getRootView();
    }

    public void onResume() {

    }

    public void onPause() {

    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        boolean chatInputSwitch = busEventArgs.getChatInputSwitch();
        // The value is stored even in landscape, so the next portrait layout uses it; landscape
        // params ignore it.
        this.chatInputSwitch = chatInputSwitch;
        if (mShoutingView != null) {
            if (!mIsLandscape) {
                //竖屏直播
                boolean ispk = CoreFactory.getCore(IPkCore.class).isPkShow();
                mShoutingView.setRootViewLayoutParams(getVlayoutParmas(ispk));
            }
        }
    }

    public void onOrientationChanged(boolean isLandscape) {
        mIsLandscape = isLandscape;
        if (mShoutingView != null) {
            if (mIsLandscape) {
                mShoutingView.setRootViewLayoutParams(getLlayoutParmas());
            } else {
                //竖屏直播
                boolean ispk = CoreFactory.getCore(IPkCore.class).isPkShow();
                mShoutingView.setRootViewLayoutParams(getVlayoutParmas(ispk));
            }
        }
    }

    public void onDestroy() {
        // Clearing initstate makes a later shouting bean run init() again.
        initstate = false;
        compositeDisposable.clear();
        safeDispatchHandler.removeCallbacksAndMessages(null);
        ICoreManagerBase.removeClient(this);
        if (mShoutingView != null) {
            mShoutingView.onDisponse();
        }
    }

    /**
     * 接收贵族喊话消息
     */
    private void onEventReceive(NobleEvent nobleEvent) {
        MLog.debug(TAG, "wwd noble NobleShouting onReceive!");
        // An Integer payload triggers the web popup, and only for code 3905. Any other payload is
        // treated as a NobleShoutingBean.
        if (nobleEvent.getMessage() instanceof Integer) {
            //显示webview
            int code = ((Integer) nobleEvent.getMessage()).intValue();
            if (code == 3905) {
                INNobleCore iNobleCore = ICoreManagerBase.getCore(INNobleCore.class);
                NobleInfoBean nobleInfoBean = iNobleCore.getNobleInfoBean();
                StringBuilder stringBuilder = new StringBuilder(MobileLiveUriProvider.NOBLE_SHOUTING_WEB_RUL);
                stringBuilder.append("?");
                stringBuilder.append("type");
                stringBuilder.append("=");
                stringBuilder.append(nobleInfoBean == null ? 0 : nobleInfoBean.type);
                // Remaining asset is 600 minus asset/1000. For example, asset 250000 gives 600 -
                // 250 = 350, while asset 700000 gives -100 and is clamped to 0. A null bean yields
                // type 0 and asset 600.
                long asset = nobleInfoBean != null ? (600L - nobleInfoBean.asset / 1000L) : 600L;
                if (asset <= 0) {
                    asset = 0;
                }
                stringBuilder.append("&");
                stringBuilder.append("asset");
                stringBuilder.append("=");
                stringBuilder.append(asset);
                // The popup component is created once and reused for later codes.
                if (commonWebPopupComponent == null) {
                    commonWebPopupComponent = new CommonWebPopupComponent();
                }
                commonWebPopupComponent.setUrl(stringBuilder.toString())
                        .setWidth(webDialogWidth)
                        .setHeight(webDialogHeight)
                        .setBackground(true)
                        .setBackgroundTransparent(true)
                        .setCanceledOnTouchOutside(true)
                        .setGravity(Gravity.CENTER)
                        .setWebViewEventListener(null)
                        .show(((FragmentActivity) mContext).getSupportFragmentManager(), "NobleShoutingWebTag");
            }
        } else {
            try {
                // A payload that is neither Integer nor NobleShoutingBean throws
                // ClassCastException here. It is caught below and logged only when the log level
                // is not above verbose.
                NobleShoutingBean shouting = (NobleShoutingBean) nobleEvent.getMessage();
                // Beans flagged isQueue are skipped, so only non-queued shoutings play here.
                if (shouting != null && !shouting.isQueue) {//not Queue
                    MLog.debug(TAG, "wwd noble PlayShoutingView");
                    if (!initstate) {
                        init();
                    }
                    // Nick, type and text are set only for text shoutings. setCustomView is called
                    // in both cases and receives null when there is no custom view.
                    if (shouting.customView == null) {
                        mShoutingView.setNobleType(shouting.nobleType);
                        mShoutingView.setNobleNick(shouting.name);
                        mShoutingView.setMessage(shouting.msg);
                    }
                    mShoutingView.setCustomView(shouting.customView, shouting.customParams);
                    mShoutingView.start();
                }
            } catch (Exception e) {
                if (!MLog.isLogLevelAboveVerbose())
                    MLog.info(TAG, new StringBuilder("error:").append(e.toString()).toString());
            }
        }
    }

    /**
     * 接收贵族喊话消息
     */
    @BusEvent(busType = 1, busName = "Live", sync = true)
    public void onNobleShoutingMessage(INNobleClient_onNobleShoutingMessage_EventArgs busEventArgs) {
        // For msgType 1 the message is dropped when either multi-live check reports true.
        if (busEventArgs.getMsgType() == 1) {
            if (isMulitLiveTemplate() || isMultiLive())
                return;
        }
        String nick = busEventArgs.getNick();
        String content = busEventArgs.getContent();
        int type = busEventArgs.getType();
        boolean isSelf = busEventArgs.getIsSelf();

        MLog.debug(TAG, "wwd noble onNobleShoutingMessage");

        // The message is not displayed here. It is repackaged and posted on PluginBus with
        // NOBLE_CHAT priority. time is 5500 once this controller has initialized the banner, and
        // 6000 before that.
        NobleShoutingQueueBean queueBean = new NobleShoutingQueueBean();
        queueBean.time = initstate ? 5500 : 6000;
        queueBean.msg = content;
        queueBean.nobleLevel = type;
        queueBean.nickname = nick;
        queueBean.customView = busEventArgs.getCustomView();
        queueBean.customParams = busEventArgs.getCustomParams();
        // uid is filled in only for the user's own message; otherwise it keeps the bean's default.
        if (isSelf) {
            queueBean.uid = LoginUtil.getUid();
        }
        PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(queueBean, PublicChatRevenueController.Priority.NOBLE_CHAT));

    }

    private boolean isMultiLive() {
        return false;
    }


    private boolean isMulitLiveTemplate() {
        return false;
    }

    /**
     * Applies the params for the current orientation and PK state before the first play, then
     * marks the controller initialized.
     */
    private void init() {
        boolean isPk = CoreFactory.getCore(IPkCore.class).isPkShow();
        if (mIsLandscape) {
            mShoutingView.setRootViewLayoutParams(getLlayoutParmas());
        } else {
            //竖屏直播
            mShoutingView.setRootViewLayoutParams(getVlayoutParmas(isPk));
        }
        initstate = true;
    }

    /**
     * PK is forced to true instead of queried, because the PK core may not report it yet when this
     * event arrives.
     */
    @BusEvent(sync = true)
    public void onPKStart(IPKClient_onPKStart_EventArgs busEventArgs) {
        if (!mIsLandscape && mShoutingView != null) {
            //竖屏直播
            mShoutingView.setRootViewLayoutParams(getVlayoutParmas(true));
        }
    }

    @BusEvent(sync = true)
    public void onPKStop(IPKClient_onPKStop_EventArgs busEventArgs) {
        // The stored bottom margin is reset whatever the orientation, while the params are
        // reapplied only in portrait.
        vCurrentMarginBottom = vNormalLiveMarginBottom;
        if (!mIsLandscape && mShoutingView != null) {
            //竖屏直播
            mShoutingView.setRootViewLayoutParams(getVlayoutParmas(false));
        }

    }


    @BusEvent(sync = true)
    public void onMediaVideoModeChange(MediaVideoViewSiteChangeEvent busEventArgs) {

        // The video site is refreshed on every change, but the banner is relaid out only in
        // portrait after init.
        mediaVideoViewSite = ICoreManagerBase.getCore(IMediaVideoBasicCore.class).getFirstVideoViewFrame();

        if (!mIsLandscape && initstate) {
            //竖屏直播
            boolean isPk = CoreFactory.getCore(IPkCore.class).isPkShow();
            if (mShoutingView != null) {
                mShoutingView.setRootViewLayoutParams(getVlayoutParmas(isPk));
            }
        }

    }

    /**
     * 竖屏布局参数：聊天输入框打开时靠顶部，否则靠底部并按视频窗口和pk状态计算底部边距
     */
    private RelativeLayout.LayoutParams getVlayoutParmas(boolean isPk) {
        if (vlayoutParmas == null) {
            vlayoutParmas = new RelativeLayout.LayoutParams(-2, -2);
        }
        if (chatInputSwitch) {
            // Since the params object is reused, addRule with 0 clears the opposite alignment left
            // by an earlier call.
            vlayoutParmas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            vlayoutParmas.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            vlayoutParmas.topMargin = 20;
        } else {
            vlayoutParmas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            vlayoutParmas.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            vlayoutParmas.topMargin = 0;
            // The video-derived margin applies only for video style 1 when the logged-in user is
            // not mobile-live broadcasting. Otherwise the margin depends on the PK state alone.
            if (mediaVideoViewSite != null && mediaVideoViewSite.getStyle() == 1 && !ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                // With screenHeight 1920, screenWidth 1080, itemHeight 150 px and
                // commonTopAreaHeight 300 px, this gives 1920 - 810 - 150 - 300 - 20 = 640 px, or
                // 637 during PK.
                int videoAreaHeight = screenHeight - screenWidth * 3 / 4 - itemHeight - commonTopAreaHeight - 20;
                if (isPk) {
                    videoAreaHeight = videoAreaHeight - offsetYInPkShow;
                }
                vlayoutParmas.bottomMargin = videoAreaHeight;
            } else if (isPk) {
                int videoAreaHeight = screenHeight - screenWidth * 3 / 4 - itemHeight - commonTopAreaHeight - 20;
                vlayoutParmas.bottomMargin = videoAreaHeight - offsetYInPkShow;
            } else {
                // In the default case the margin is 222 dp converted to pixels.
                vCurrentMarginBottom = vNormalLiveMarginBottom;
                vlayoutParmas.bottomMargin = (int) ResolutionUtils.convertDpToPixel(vCurrentMarginBottom, BasicConfig.getInstance().getAppContext());
            }
        }
        return vlayoutParmas;
    }

    private RelativeLayout.LayoutParams getLlayoutParmas() {
        if (llayoutParmas == null) {
            llayoutParmas = new RelativeLayout.LayoutParams(-2, -2);
        }
        // If currentModelType matches neither type, the last computed top margin is kept.
        if (currentModelType == IsLiveType) {//直播
            mLCurrentMarginTop = lLiveMarginTop;
        } else if (currentModelType == IsAnchorType) {//主播
            mLCurrentMarginTop = lAnchorMarginTop;
        }
        // The single-argument addRule sets ALIGN_PARENT_TOP to true. This separate params object
        // never gets a bottom rule, so nothing needs clearing.
        llayoutParmas.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        llayoutParmas.topMargin = (int) ResolutionUtils.convertDpToPixel(mLCurrentMarginTop, BasicConfig.getInstance().getAppContext());
        return llayoutParmas;
    }

    //获取是否处于横屏状态
    private boolean isLandscape() {
        // Orientation is decided by whatever activity is current when this is called, which may
        // differ from mContext.
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        return ActivityUtilKt.isLandScape(activity);
    }

}
