/*
 * Brings up the live plugin's shared services. init prepares the room data store with an empty
 * list and the Y2A loggers right away, then schedules a deferred main-thread task that
 * instantiates the cores unless getCore has already run. getCore is guarded by the static
 * mInitCore flag and lets Spdt resolve a CoreInitialize implementation. It then posts
 * EntLiveGetCoreEvent on the default RxBus. The full and lite initializers differ only in which
 * cores they fetch ahead of use.
 */
package com.yy.mobile.plugin.pluginunionlive;

import com.unionyy.mobile.spdt.Spdt;
import com.unionyy.mobile.spdt.annotation.MEIPAI;
import com.unionyy.mobile.spdt.annotation.SpdtActual;
import com.unionyy.mobile.spdt.annotation.SpdtExpect;
import com.unionyy.mobile.spdt.annotation.VIVO;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.event.EntLiveGetCoreEvent;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.ui.ILiveTemplateActivityCore;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.audience.uicore.IMicAudienceCore;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.chatemotion.uicore.ILiveFilterCore;
import com.yy.mobile.ui.commontip.core.ICommonTipCore;
import com.yy.mobile.ui.livetemplateactivity.ILiveTemplateActivityCoreInner;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore;
import com.yy.mobile.ui.profile.uicore.IProfileBasicCore;
import com.yy.mobile.ui.programinfo.uicore.IProgramInfoCore;
import com.yy.mobile.ui.programinfo.uicore.ISecondVideoInfoCore;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore;
import com.yy.mobile.ui.sharebroadcast.IShareBroadcastCore;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.y2aplayerandroid.Y2ALoggersImpl;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Proxy.ILivePluginProxy;
import com.yymobile.core.advertisement.IAdvertisementCore;
import com.yymobile.core.anchorlunmaiauth.IAnchorLunMaiAuthCore;
import com.yymobile.core.bench.IBenchCore;
import com.yymobile.core.broadcast.BroadcastCore;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.comfessionwall.IConfessionWallCore;
import com.yymobile.core.comfunctionnotice.ICommonFuncNoticeCore;
import com.yymobile.core.commonconfig.ICommonConfig;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.media.IMediaMicFreeCore;
import com.yymobile.core.media.IMediaStatisticCore;
import com.yymobile.core.mic.IMicCore;
import com.yymobile.core.mic.uicore.IVirtualAudienceCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.IMobileLiveReplayCore;
import com.yymobile.core.mobilelive.IMobileLiveStickerCore;
import com.yymobile.core.noble.IEntIdentityCore;
import com.yymobile.core.noble.INNobleCore;
import com.yymobile.core.parentsmode.IParentsModeCore;
import com.yymobile.core.pay.IPayCore;
import com.yymobile.core.pcu.IMediaVideoPcuCore;
import com.yymobile.core.pcu.ITerminalChannelReportCore;
import com.yymobile.core.personalinfocard.IPersonalInfoCardCore;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.config.IPlugHiidoCore;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.slipchannel.ISlipChannelCore;
import com.yymobile.core.turnchair.ITurnChairCore;
import com.yymobile.core.webdialog.ICommonWebDialogCore;

import java.util.ArrayList;

/**
 * <p> 提前实例化的core管理
 *
 */
public class EntLiveCoreManager {
    private static final String TAG = "EntLiveCoreManager";
    /**
     * Set once getCore starts; nothing in this class resets it, so core initialization runs at
     * most once.
     */
    private static boolean mInitCore = false;

    public static void init() {
        MLog.info(TAG, "init()");

        initStore();

        initY2ALoggers();
        // The deferred task is a fallback. If getCore has already been called directly (it is
        // package-private, so classes in this package can call it), the task only logs.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                MLog.info(TAG, "init() run mInitCore " + mInitCore);
                if (!mInitCore) {
                    getCore();
                }
            }
        }, 4000);
    }

    /**
     * The data center receives an empty list here, and this runs synchronously inside init, before
     * the deferred core setup.
     */
    private static void initStore() {
        LiveRoomDataCenter.INSTANCE.init(new ArrayList<>());
    }

    static void getCore() {
        MLog.info(TAG, "getCore() mInitCore = " + mInitCore);
        // Repeated calls return early, so the delayed task in init and a direct call cannot both
        // initialise the cores.
        if (mInitCore) {
            return;
        }
        // The flag is set before the initializer runs, so a re-entrant call during init returns at
        // once. If init throws, the flag stays true and no later call retries.
        mInitCore = true;
        // Spdt.of resolves which CoreInitialize class to use from the @SpdtExpect interface and
        // the @SpdtActual classes below; the MEIPAI and VIVO markers tag the lite variant.
        Spdt.of(CoreInitialize.class).init();
        MLog.info(TAG, "getCore() over");
        // Posted only after the chosen initializer's init has returned, so subscribers hear of it
        // once every eager fetch has been made.
        RxBus.getDefault().post(new EntLiveGetCoreEvent());
    }

    public static ILiveTemplateActivityCoreInner getLiveTemplateActivityCore() {
        // Casts the registered ILiveTemplateActivityCore to its inner interface. A registered core
        // that does not implement ILiveTemplateActivityCoreInner makes this throw
        // ClassCastException, while a null result passes through as null.
        return (ILiveTemplateActivityCoreInner) ICoreManagerBase.getCore(ILiveTemplateActivityCore.class);
    }

    private static void initY2ALoggers() {
        Y2ALoggersImpl.init();
    }

    /**
     * A single-method contract that getCore resolves through Spdt; each implementation decides
     * which cores are fetched eagerly.
     */
    @SpdtExpect
    public interface CoreInitialize {
        void init();
    }

    @SpdtActual // default implementation
    public static class DefaultCoreInitialize implements CoreInitialize {
        @Override
        public void init() {
            // Each call's return value is discarded here; only the effect of fetching the core
            // ahead of first use matters.
            ICoreManagerBase.getCore(ICavalierCore.class);
            ICoreManagerBase.getChannelLinkCore();
            ICoreManagerBase.getMediaCore();
            ICoreManagerBase.getCore(IChannelOfficialInfoCore.class);
            ICoreManagerBase.getCore(IMicCore.class);
            ICoreManagerBase.getCore(IMicAudienceCore.class);
            ICoreManagerBase.getCore(IActMedalCore.class);
            ICoreManagerBase.getCore(IMobileLiveCore.class);
            ICoreManagerBase.getCore(IMobileLiveStickerCore.class);
            ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class);
            ICoreManagerBase.getCore(IMediaVideoBasicCore.class);
            ICoreManagerBase.getCore(IProfileBasicCore.class);
            ICoreManagerBase.getCore(IBasicFunctionCore.class);
            ICoreManagerBase.getCore(IProgramInfoCore.class);
            ICoreManagerBase.getCore(IVirtualAudienceCore.class);
            ICoreManagerBase.getCore(IChatEmotionCore.class);
            ICoreManagerBase.getCore(ISecondVideoInfoCore.class);
            ICoreManagerBase.getCore(IAdvertisementCore.class);
            ICoreManagerBase.getCore(IBenchCore.class);
            ICoreManagerBase.getCore(IPublicChatBroadcastCore.class);
            ICoreManagerBase.getCore(IPrivateChatCore.class);
            // This is the only call here that uses the returned core. ICavalierCore was already
            // fetched at the top, and this line also triggers its device-id report.
            ICoreManagerBase.getCore(ICavalierCore.class).reportDeviceId();
            ICoreManagerBase.getCore(IGiftCore.class);
            ICoreManagerBase.getCore(IPayCore.class);
            ICoreManagerBase.getCore(IParentsModeCore.class);
            ICoreManagerBase.getCore(IRedPackeCore.class);
            ICoreManagerBase.getCore(ILivePluginProxy.class);
            ICoreManagerBase.getCore(INNobleCore.class);
            ICoreManagerBase.getCore(ITurnChairCore.class);
            ICoreManagerBase.getCore(IEntIdentityCore.class);
            ICoreManagerBase.getCore(IScenePacketCore.class);
            ICoreManagerBase.getCore(IConfessionWallCore.class);
            ICoreManagerBase.getCore(IMediaVideoPcuCore.class);
            ICoreManagerBase.getCore(ITerminalChannelReportCore.class);
            ICoreManagerBase.getCore(IMediaStatisticCore.class);
            ICoreManagerBase.getCore(BroadcastCore.class);
            ICoreManagerBase.getCore(IMediaMicFreeCore.class);
            ICoreManagerBase.getCore(IShareBroadcastCore.class);
            ICoreManagerBase.getCore(IPluginCenterCore.class);
            ICoreManagerBase.getCore(IPlugHiidoCore.class);
            ICoreManagerBase.getCore(ILiveFilterCore.class);
            ICoreManagerBase.getCore(IPluginPropertyCore.class);
            // This one core is fetched through CoreFactory rather than ICoreManagerBase.
            CoreFactory.getCore(IAnchorLunMaiAuthCore.class);
            ICoreManagerBase.getCore(IPersonalInfoCardCore.class);
            ICoreManagerBase.getCore(ICommonWebDialogCore.class);
            ICoreManagerBase.getCore(ICommonFuncNoticeCore.class);
            ICoreManagerBase.getCore(ICommonConfig.class);
            ICoreManagerBase.getCore(ICommonTipCore.class);
            ICoreManagerBase.getCore(ISlipChannelCore.class);
            ICoreManagerBase.getCore(IMobileLiveReplayCore.class);
        }
    }

    /**
     * Fetches nine cores, all of which the default variant also fetches, and skips the cavalier
     * device-id report.
     */
    @SpdtActual(values = {MEIPAI.class, VIVO.class}) // lite implementation
    public static class LiteCoreInitialize implements CoreInitialize {
        @Override
        public void init() {
            ICoreManagerBase.getChannelLinkCore();
            ICoreManagerBase.getMediaCore();
            ICoreManagerBase.getCore(IMobileLiveCore.class);
            ICoreManagerBase.getCore(IBasicFunctionCore.class);
            ICoreManagerBase.getCore(IChatEmotionCore.class);
            ICoreManagerBase.getCore(IBenchCore.class);
            ICoreManagerBase.getCore(IMediaVideoPcuCore.class);
            ICoreManagerBase.getCore(ITerminalChannelReportCore.class);
            ICoreManagerBase.getCore(IMediaStatisticCore.class);
        }
    }
}
