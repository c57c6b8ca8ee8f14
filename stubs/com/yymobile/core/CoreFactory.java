// Stand-in for the host's core registry: an interface maps to the core class registered for it;
// the core is built on its first getCore and kept for the process.
package com.yymobile.core;

import com.yy.mobile.liveapi.chatemotion.uicore.ChatEmotionCoreImpl;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.liveapi.pk.PkScenenGiftCoreImpl;
import com.yy.mobile.ui.actmedal.core.ActMedalCoreImpl;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCoreImpl;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.chatemotion.uicore.ILiveFilterCore;
import com.yy.mobile.ui.chatemotion.uicore.LiveFilterCoreImpl;
import com.yy.mobile.ui.commontip.core.CommonTipCoreImpl;
import com.yy.mobile.ui.commontip.core.ICommonTipCore;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.meidabasicvideoview.uicore.MediaVideoBasicCoreImpl;
import com.yy.mobile.ui.profile.uicore.IProfileBasicCore;
import com.yy.mobile.ui.profile.uicore.ProfileBasicCoreImpl;
import com.yy.mobile.ui.programinfo.uicore.ISecondVideoInfoCore;
import com.yy.mobile.ui.programinfo.uicore.SecondVideoInfoCoreImpl;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore;
import com.yy.mobile.ui.publicchat.core.PublicChatBroadcastCoreImpl;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.IShareRankCore;
import com.yy.mobile.ui.richtop.core.RichTopCoreImpl;
import com.yy.mobile.ui.richtop.core.ShareRankCoreImpl;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerCoreImpl;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.core.ChannelTurntableCoreImpl;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.weekstar.core.IWeekStarCore;
import com.yy.mobile.ui.weekstar.core.WeekStarCoreImpl;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.business.BusinessCoreImpl;
import com.yymobile.core.business.IBusinessCore;
import com.yymobile.core.cavalier.CavalierCoreImpl;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.cavalier.TaskCoreImpl;
import com.yymobile.core.channel.miccard.IMicCardCore;
import com.yymobile.core.channel.miccard.MicCardCoreImpl;
import com.yymobile.core.channel.micinfo.ChannelMicCoreImpl;
import com.yymobile.core.channel.micinfo.IChannelMicCore;
import com.yymobile.core.channel.revenue.ChannelRevenueCoreImpl;
import com.yymobile.core.channel.revenue.IChannelRevenueCore;
import com.yymobile.core.channelofficialInfo.ChannelOfficialInfoCoreImpl;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.combo.ComboUICoreImpl;
import com.yymobile.core.combo.IComboUICore;
import com.yymobile.core.comfessionwall.ConfessionWallCoreImpl;
import com.yymobile.core.comfessionwall.IConfessionWallCore;
import com.yymobile.core.dispensechannel.DispenseChannelCoreImpl;
import com.yymobile.core.dispensechannel.IDispenseChannelCore;
import com.yymobile.core.gift.GiftCoreImpl;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.guess.ILiveGuessCore;
import com.yymobile.core.guess.LiveGuessCoreImpl;
import com.yymobile.core.invincibledanmu.IInvincibleDanmuCore;
import com.yymobile.core.invincibledanmu.InvincibleDanmuCoreImpl;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.core.media.MediaCoreImpl;
import com.yymobile.core.mic.IMicCore;
import com.yymobile.core.mic.MicCoreImpl;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.IMobileLiveReplayCore;
import com.yymobile.core.mobilelive.IMobileLiveStickerCore;
import com.yymobile.core.mobilelive.LivePluginCoreImpl;
import com.yymobile.core.mobilelive.MobileLiveCoreImpl;
import com.yymobile.core.mobilelive.MobileLiveReplayCoreImpl;
import com.yymobile.core.multifightpk.IMultiFightPKRankCore;
import com.yymobile.core.multifightpk.MultiFightPKRankCoreImpl;
import com.yymobile.core.noble.EntIdentityCoreImpl;
import com.yymobile.core.noble.IEntIdentityCore;
import com.yymobile.core.noble.INNobleCore;
import com.yymobile.core.noble.NNobleCoreImpl;
import com.yymobile.core.parentsmode.IParentsModeCore;
import com.yymobile.core.parentsmode.ParentsModeCoreImpl;
import com.yymobile.core.pay.IPayCore;
import com.yymobile.core.pay.PayCoreImpl;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginCenterCoreImpl;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.pluginsconfig.PluginPropertyCoreImpl;
import com.yymobile.core.popupmanager.IPopupManagerCore;
import com.yymobile.core.popupmanager.PopupManagerCoreImpl;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.profile.ProfileCoreImpl;
import com.yymobile.core.pullperson.AnswerCardCoreImpl;
import com.yymobile.core.pullperson.IAnswerCardCore;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.core.redpacket.RedPacketCoreImpl;
import com.yymobile.core.redpacket.homereward.IRewardCore;
import com.yymobile.core.redpacket.homereward.RewardCoreImpl;
import com.yymobile.core.redpacket.newuserpacket.ILiveRewardCore;
import com.yymobile.core.redpacket.newuserpacket.LiveRewardCoreImpl;
import com.yymobile.core.report.IReportCore;
import com.yymobile.core.report.ReportCoreImpl;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.scenepacket.ScenePacketCoreImpl;
import com.yymobile.core.sensitivewords.ISensitiveWordsCore;
import com.yymobile.core.sensitivewords.SensitiveWordsCoreImpl;
import com.yymobile.core.statistic.DataReportCoreImpl;
import com.yymobile.core.statistic.HiidoStatisticCoreImpl;
import com.yymobile.core.statistic.IDataReportCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;
import com.yymobile.core.sticker.MobileLiveStickerCoreImpl;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.subscribe.SubscribeCoreImpl;
import com.yymobile.core.talentscout.ITalentScoutCore;
import com.yymobile.core.talentscout.TalentScoutCoreImpl;
import com.yymobile.core.truelove.ITrueLoveCore;
import com.yymobile.core.truelove.TrueLoveCoreImpl;
import com.yymobile.core.turnchair.ITurnChairCore;
import com.yymobile.core.turnchair.TurnChairCoreImpl;
import com.yymobile.core.uicore.ITouchCore;
import com.yymobile.core.uicore.TouchCoreImpl;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserCoreImpl;
import com.yymobile.core.webdialog.CommonWebDialogCoreImpl;
import com.yymobile.core.webdialog.ICommonWebDialogCore;

import java.util.HashMap;
import java.util.Map;

public class CoreFactory {
    private static final Map<Class<?>, Class<?>> sCoreClasses = new HashMap<>();
    private static final Map<Class<?>, Object> sCores = new HashMap<>();

    static {
        // the host's own cores
        registerCoreClass(IActMedalCore.class, ActMedalCoreImpl.class);
        registerCoreClass(IAnswerCardCore.class, AnswerCardCoreImpl.class);
        registerCoreClass(IBasicFunctionCore.class, BasicFunctionCoreImpl.class);
        registerCoreClass(IBigWinnerCore.class, BigWinnerCoreImpl.class);
        registerCoreClass(IBusinessCore.class, BusinessCoreImpl.class);
        registerCoreClass(ICavalierCore.class, CavalierCoreImpl.class);
        registerCoreClass(IChannelLinkCore.class, ChannelLinkCoreImpl.class);
        registerCoreClass(IChannelMicCore.class, ChannelMicCoreImpl.class);
        registerCoreClass(IChannelOfficialInfoCore.class, ChannelOfficialInfoCoreImpl.class);
        registerCoreClass(IChannelRevenueCore.class, ChannelRevenueCoreImpl.class);
        registerCoreClass(IChannelTurntableCore.class, ChannelTurntableCoreImpl.class);
        registerCoreClass(IChatEmotionCore.class, ChatEmotionCoreImpl.class);
        registerCoreClass(IComboUICore.class, ComboUICoreImpl.class);
        registerCoreClass(ICommonTipCore.class, CommonTipCoreImpl.class);
        registerCoreClass(ICommonWebDialogCore.class, CommonWebDialogCoreImpl.class);
        registerCoreClass(IConfessionWallCore.class, ConfessionWallCoreImpl.class);
        registerCoreClass(IDataReportCore.class, DataReportCoreImpl.class);
        registerCoreClass(IDispenseChannelCore.class, DispenseChannelCoreImpl.class);
        registerCoreClass(IEntIdentityCore.class, EntIdentityCoreImpl.class);
        registerCoreClass(IGiftCore.class, GiftCoreImpl.class);
        registerCoreClass(IHiidoStatisticCore.class, HiidoStatisticCoreImpl.class);
        registerCoreClass(IHiidoStatisticNewCore.class, HiidoStatisticCoreImpl.class);
        registerCoreClass(IInvincibleDanmuCore.class, InvincibleDanmuCoreImpl.class);
        registerCoreClass(ILiveFilterCore.class, LiveFilterCoreImpl.class);
        registerCoreClass(ILiveGuessCore.class, LiveGuessCoreImpl.class);
        registerCoreClass(ILivePluginCore.class, LivePluginCoreImpl.class);
        registerCoreClass(ILiveRewardCore.class, LiveRewardCoreImpl.class);
        registerCoreClass(IMediaCore.class, MediaCoreImpl.class);
        registerCoreClass(IMediaVideoBasicCore.class, MediaVideoBasicCoreImpl.class);
        registerCoreClass(IMicCardCore.class, MicCardCoreImpl.class);
        registerCoreClass(IMicCore.class, MicCoreImpl.class);
        registerCoreClass(IMobileLiveCore.class, MobileLiveCoreImpl.class);
        registerCoreClass(IMobileLiveReplayCore.class, MobileLiveReplayCoreImpl.class);
        registerCoreClass(IMobileLiveStickerCore.class, MobileLiveStickerCoreImpl.class);
        registerCoreClass(IMultiFightPKRankCore.class, MultiFightPKRankCoreImpl.class);
        registerCoreClass(INNobleCore.class, NNobleCoreImpl.class);
        registerCoreClass(IParentsModeCore.class, ParentsModeCoreImpl.class);
        registerCoreClass(IPayCore.class, PayCoreImpl.class);
        registerCoreClass(IPkScenenGiftCore.class, PkScenenGiftCoreImpl.class);
        registerCoreClass(IPluginCenterCore.class, PluginCenterCoreImpl.class);
        registerCoreClass(IPluginPropertyCore.class, PluginPropertyCoreImpl.class);
        registerCoreClass(IPopupManagerCore.class, PopupManagerCoreImpl.class);
        registerCoreClass(IProfileBasicCore.class, ProfileBasicCoreImpl.class);
        registerCoreClass(IProfileCore.class, ProfileCoreImpl.class);
        registerCoreClass(IPublicChatBroadcastCore.class, PublicChatBroadcastCoreImpl.class);
        registerCoreClass(IRedPackeCore.class, RedPacketCoreImpl.class);
        registerCoreClass(IReportCore.class, ReportCoreImpl.class);
        registerCoreClass(IRewardCore.class, RewardCoreImpl.class);
        registerCoreClass(IRichTopCore.class, RichTopCoreImpl.class);
        registerCoreClass(IScenePacketCore.class, ScenePacketCoreImpl.class);
        registerCoreClass(ISecondVideoInfoCore.class, SecondVideoInfoCoreImpl.class);
        registerCoreClass(ISensitiveWordsCore.class, SensitiveWordsCoreImpl.class);
        registerCoreClass(IShareRankCore.class, ShareRankCoreImpl.class);
        registerCoreClass(ISubscribeCore.class, SubscribeCoreImpl.class);
        registerCoreClass(ITalentScoutCore.class, TalentScoutCoreImpl.class);
        registerCoreClass(ITaskCore.class, TaskCoreImpl.class);
        registerCoreClass(ITouchCore.class, TouchCoreImpl.class);
        registerCoreClass(ITrueLoveCore.class, TrueLoveCoreImpl.class);
        registerCoreClass(ITurnChairCore.class, TurnChairCoreImpl.class);
        registerCoreClass(IUserCore.class, UserCoreImpl.class);
        registerCoreClass(IWeekStarCore.class, WeekStarCoreImpl.class);
    }

    public static synchronized <T> void registerCoreClass(Class<T> coreInterface, Class<? extends T> coreClass) {
        sCoreClasses.put(coreInterface, coreClass);
        sCores.remove(coreInterface);
    }

    /** The core registered for the interface, or null when none is. */
    public static synchronized <T> T getCore(Class<T> coreInterface) {
        Object core = sCores.get(coreInterface);
        if (core == null && sCoreClasses.containsKey(coreInterface)) {
            try {
                core = sCoreClasses.get(coreInterface).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build core " + coreInterface.getName(), e);
            }
            sCores.put(coreInterface, core);
        }
        return coreInterface.cast(core);
    }
}
