/*
 * Shows expiry notices at the bottom of the live view: a true-love renewal bar and a noble-mall
 * warning bar. Both sit inside rootView, which init inflates and adds bottom-aligned to the
 * context's first view. Noble-mall warnings arrive as queue messages through onExecute, which
 * lazily builds the bar, fills in its text and link, shows it and schedules the over runnable to
 * hide it. Orientation changes resize the text and the side margins, and join-success events keep
 * the statistics property's channel id current.
 */
package com.yy.live.module.privilege;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.noble.core.NobleCoreImpl;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.userinterfaceQueue.QueueFactory;
import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.truelove.ITrueLoveCore;
import com.yymobile.core.truelove.TrueLoveInfo;

/**
 * <p> 权限到期提醒 </p>
 */

public class PrivilegeModule extends ELBasicModule implements EventCompat {

    private static final String TAG = "PrivilegeModule";

    /**
     * This field is static, so every PrivilegeModule instance shares one property object. Its key1
     * holds the current top channel id sent with the true-love click statistic.
     */
    private static final Property HIIDO_CHANNEL_PROPERTY = new Property();

    private ViewGroup rootView;
    private ViewGroup trueLoveNoticeContainer;// 保利爱这里小的容器.
    private View trueLoveNoticebar;
    private TextView treasureExpire;
    private TextView tlNoticeTxt;

    private IChannelLinkCore channelLinkCore;
    private ViewGroup layoutNobleMallContainer;
    private View nobleMallBtnClose;
    private TextView nobleMallText;

    @Override public void onDispose() {
        super.onDispose();
    }

    @SuppressLint("InflateParams")
    @Override public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        channelLinkCore = ICoreManagerBase.getChannelLinkCore();
        // The layout is inflated with no parent and attached in the next steps using params. That
        // is why params must be kept for onOrientationChanges.
        rootView = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.privilege_over_due_notice_root, null);

        // This un-stops and starts the noble_mall_warn queue manager each time the module
        // initialises.
        QueueFactory.createQueueManager("noble_mall_warn").setStop(false);
        QueueFactory.createQueueManager("noble_mall_warn").start();
        ViewGroup mParentView = moduleContext.getView(0);
        // The same params object is passed to addView. onOrientationChanges edits its margins in
        // place and then calls requestLayout so the edits take effect.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParentView.addView(rootView, params);
        // key1 is set only when a channel link core exists. onJoinChannelSuccess overwrites it
        // when a channel is later joined.
        if (ICoreManagerBase.getChannelLinkCore() != null)
            HIIDO_CHANNEL_PROPERTY.putString("key1",
                    String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
    }

    private RelativeLayout.LayoutParams params;

    /** 初始化保利爱通知界面 */
    @SuppressLint("InflateParams")
    private void initTrueLoveLayout() {
        // This check makes the inflation run at most once, and only after init has created
        // rootView. The click listener is attached to the same container it hides, so
        // trueLoveNoticeContainer is never null when onClick runs.
        if (trueLoveNoticeContainer == null && rootView != null) {
            trueLoveNoticeContainer = (ViewGroup) rootView.findViewById(R.id.layout_truelove_notice_container);
            trueLoveNoticeContainer.setOnClickListener(toTrueLoveWebClick);
            trueLoveNoticebar = LayoutInflater.from(mContext)
                    .inflate(R.layout.truelove_layout_over_due_notice, null);
            ViewGroup.LayoutParams tlLpNotice = new ViewGroup.LayoutParams(
                    (int) ResolutionUtils.convertDpToPixel(250, mContext), ViewGroup.LayoutParams.MATCH_PARENT);
            trueLoveNoticeContainer.addView(trueLoveNoticebar, tlLpNotice);
        }
    }

    private View.OnClickListener toTrueLoveWebClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "trueLoveNoticeContainer click");
            }
            // The statistic is sent before navigation, with the current key1 channel id in its
            // property.
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                    "51010",
                    "0004", HIIDO_CHANNEL_PROPERTY);
            // The bar is hidden first, so it is gone even when navToTrueLoveWeb opens nothing. The
            // close-tips query then uses the current top mic id.
            trueLoveNoticeContainer.setVisibility(View.GONE);
            navToTrueLoveWeb();
            ICoreManagerBase.getCore(ITrueLoveCore.class)
                    .queryCloseXuFeiTips(LoginUtil.getUid(), channelLinkCore.getCurrentTopMicId());
        }
    };

    /**
     * Opens the true-love recharge page only if the activity is still valid and the current top
     * mic id passes isTrueLoveUserLv. In every other case the method does nothing.
     */
    private void navToTrueLoveWeb() {
        if (!checkActivityValid()) {
            return;
        }
        String url = "";
        if (TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUserLv(Uint32.toUInt(getChannelCore().getCurrentTopMicId()))) {
            // The URL is built from the top mic id, the current top and sub channel ids, and the
            // logged-in uid.
            url = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelTrueLoveRecharge,
                    channelLinkCore.getCurrentTopMicId(), channelLinkCore.getCurrentChannelInfo().topSid,
                    channelLinkCore.getCurrentChannelInfo().subSid, LoginUtil.getUid());
            // The navigation API may be unregistered, in which case no page opens.
            if (CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
            	CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(mContext, url);
            }
        }

    }

    private void initNobleMallLayout() {
        // Like the true-love bar, this bar is built only once and needs rootView. Later warnings
        // reuse the same views.
        if (layoutNobleMallContainer == null && rootView != null) {
            layoutNobleMallContainer = (ViewGroup) rootView.findViewById(R.id.layout_noble_mall_container);
            View nobleMallView = LayoutInflater.from(mContext)
                    .inflate(R.layout.privilege_layout_over_due_notice, null);

            nobleMallText = (TextView)nobleMallView.findViewById(R.id.noble_notice_txt);
            // Screens with density below 2 get 13sp text; for example, 1.5 gives 13 and 3.0 gives
            // 14. The portrait branch of onOrientationChanges repeats this rule.
            if (mContext.getResources().getDisplayMetrics().density < 2){
                nobleMallText.setTextSize(13);
            }else{
                nobleMallText.setTextSize(14);
            }
            nobleMallBtnClose = nobleMallView.findViewById(R.id.iv_chat_message_close);
            nobleMallBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Closing hides only the container. Any pending over callback still runs later
                    // and sets GONE again, which changes nothing.
                    layoutNobleMallContainer.setVisibility(View.GONE);
                }
            });
            ViewGroup.LayoutParams tlLpNotice = new ViewGroup.LayoutParams((int) ResolutionUtils.convertDpToPixel(250, mContext), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutNobleMallContainer.addView(nobleMallView, tlLpNotice);
        }
    }




    /**
     * Hides the noble-mall bar when the delay posted in onExecute runs out. It checks for null
     * because the bar may never have been built.
     */
    private Runnable over = new Runnable() {
        @Override
        public void run() {
            if (layoutNobleMallContainer != null) {
                layoutNobleMallContainer.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Runs for each queue message on the plugin bus. Only messages whose object is a
     * NobleCoreImpl.NobleMallWarnInfo change the UI; all others are ignored.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onExecute(
            IQueueClient_onExecute_EventArgs busEventArgs) {
        QueueMessage msg = busEventArgs.mMessage;
        if (msg != null) {
            if (msg.object instanceof NobleCoreImpl.NobleMallWarnInfo) {
                initNobleMallLayout();
                final NobleCoreImpl.NobleMallWarnInfo nobleMallWarnInfo = (NobleCoreImpl.NobleMallWarnInfo) msg.object;
                if (nobleMallText != null) {
                    // A null text shows as blank rather than keeping the previous warning's text.
                    nobleMallText.setText(nobleMallWarnInfo.text != null ? nobleMallWarnInfo.text : "");
                }
                if (layoutNobleMallContainer != null) {
                    layoutNobleMallContainer.setVisibility(View.VISIBLE);
                    // The click listener is replaced on each warning, so a click opens the URL of
                    // the most recent warning.
                    layoutNobleMallContainer.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                                CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                                        .toJSSupportedWebView(mContext, nobleMallWarnInfo.url);
                            }
                        }
                    });
                }
                // Removing the pending callback first restarts the timer. For example, a warning
                // with delay 5000 followed by another 2000 ms later with delay 5000 keeps the bar
                // visible until 7000 ms after the first one.
                getHandler().removeCallbacks(over);
                // postDelayed takes milliseconds, so msg.delay is a duration in milliseconds
                // counted from this call.
                getHandler().postDelayed(over, msg.delay);
            }
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
       // Landscape uses 18sp text and 60dp margins on both sides of rootView. Portrait restores
       // the density-based size and removes the margins. Views not built yet are skipped, and the
       // initTrueLoveLayout and initNobleMallLayout builders set the portrait size on their own.
       if(isLandscape){
           if (nobleMallText != null){
               nobleMallText.setTextSize(18);
           }
           if(params != null && rootView != null) {
               params.rightMargin = (int) ResolutionUtils.convertDpToPixel(60, mContext);
               params.leftMargin = (int) ResolutionUtils.convertDpToPixel(60, mContext);
               // The margins were changed on the existing params object, so requestLayout is
               // needed for rootView to be laid out again with them.
               rootView.requestLayout();
           }
       }else{

           if (nobleMallText != null){
               if (mContext.getResources().getDisplayMetrics().density < 2){
                   nobleMallText.setTextSize(13);
               }else{
                   nobleMallText.setTextSize(14);
               }
           }
           if(params != null && rootView != null) {
               params.rightMargin = 0;
               params.leftMargin = 0;
               rootView.requestLayout();
           }
       }
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(
            IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        ChannelInfo channelInfo = busEventArgs.getInfo();
        // Keeps key1 in step with the channel just joined, so later click statistics report that
        // channel rather than the one seen in init.
        HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(channelInfo.topSid));
    }

    /**
     * The binder is created once and reused. Binding subscribes to the default bus and, when
     * present, the plugin bus.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();

        if (mPrivilegeModuleSniperEventBinder == null) {
            mPrivilegeModuleSniperEventBinder = new PrivilegeModule$$EventBinder();
        }
        mPrivilegeModuleSniperEventBinder.bindEvent(this);
    }

    /**
     * This does nothing if onEventBind never ran, because the binder is still null.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();

        if (mPrivilegeModuleSniperEventBinder != null) {
            mPrivilegeModuleSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mPrivilegeModuleSniperEventBinder;
}
