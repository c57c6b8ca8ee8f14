package com.yy.mobile.plugin.pluginunionlive;

import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.audience.uicore.IMicAudienceCore;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.chatemotion.uicore.ILiveFilterCore;
import com.yy.mobile.ui.commontip.core.ICommonTipCore;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore;
import com.yy.mobile.ui.profile.uicore.IProfileBasicCore;
import com.yy.mobile.ui.programinfo.uicore.IProgramInfoCore;
import com.yy.mobile.ui.programinfo.uicore.ISecondVideoInfoCore;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore;
import com.yy.mobile.ui.sharebroadcast.IShareBroadcastCore;
import com.yymobile.core.Proxy.ILivePluginProxy;
import com.yymobile.core.advertisement.IAdvertisementCore;
import com.yymobile.core.anchorlunmaiauth.IAnchorLunMaiAuthCore;
import com.yymobile.core.bench.IBenchCore;
import com.yymobile.core.broadcast.BroadcastCore;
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
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.media.IMediaCore;

/** One core class that counts its instances, registered for every live core but the cavalier one. */
public class LiveCores implements IChannelLinkCore, IMediaCore,
        IChatEmotionCore,
        IActMedalCore,
        IMicAudienceCore,
        IBasicFunctionCore,
        ILiveFilterCore,
        ICommonTipCore,
        IMediaAuxiliaryVideoViewFrameCore,
        IMediaVideoBasicCore,
        IPrivateChatCore,
        IProfileBasicCore,
        IProgramInfoCore,
        ISecondVideoInfoCore,
        IPublicChatBroadcastCore,
        IShareBroadcastCore,
        ILivePluginProxy,
        IAdvertisementCore,
        IAnchorLunMaiAuthCore,
        IBenchCore,
        BroadcastCore,
        IChannelOfficialInfoCore,
        IConfessionWallCore,
        ICommonFuncNoticeCore,
        ICommonConfig,
        IGiftCore,
        IMediaMicFreeCore,
        IMediaStatisticCore,
        IMicCore,
        IVirtualAudienceCore,
        IMobileLiveCore,
        IMobileLiveReplayCore,
        IMobileLiveStickerCore,
        IEntIdentityCore,
        INNobleCore,
        IParentsModeCore,
        IPayCore,
        IMediaVideoPcuCore,
        ITerminalChannelReportCore,
        IPersonalInfoCardCore,
        IPluginCenterCore,
        IPlugHiidoCore,
        IPluginPropertyCore,
        IRedPackeCore,
        IScenePacketCore,
        ISlipChannelCore,
        ITurnChairCore,
        ICommonWebDialogCore {
    static int built;

    public LiveCores() {
        built++;
    }

    /** Registers this class for each of them and returns how many that is. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int registerAll() {
        Class<?>[] cores = LiveCores.class.getInterfaces();
        for (Class core : cores) {
            CoreFactory.registerCoreClass(core, LiveCores.class);
        }
        return cores.length;
    }
}
