/*
 * Holds fixed string names for the live room's component and its modules. Each value is a fully
 * qualified class path, except All, which is the single character "*". The class is final and
 * holds only static constants, so it is read by reference and never extended. Names are matched as
 * exact strings, so copy a path exactly as written here rather than rebuilding it from the
 * constant's name.
 */
package com.yy.live.basic;

/**
 * 内容是模块和组件的名字。
 * 这个东西已经不是一个大几何的概念了，不是每个组件都在这等。
 *
 */
public final class LiveComponentName {

    /**
     * Path under the livetemplate package, unlike most constants here, which sit under
     * com.yy.live.module.
     */
    public static final String Component = "com.yy.live.livetemplate.LiveComponent";


    /**
     * Wildcard value rather than a class path; it is the only constant here that isn't a dotted
     * path.
     */
    public static final String All =  "*";


    /**
     * Path of the privilege module, under its own privilege package.
     */
    public static final String PrivilegeModule = "com.yy.live.module.privilege.PrivilegeModule";

    /**
     * 流水相关
     */
    public static final String RevenueModule = "com.yy.live.module.revenue.RevenueModule";
    /**
     * Path under the livecloseloop package, the lower-case form of the class name.
     */
    public static final String LiveCloseLoopModule = "com.yy.live.module.livecloseloop.LiveCloseLoopModule";
    /**
     * Unlike most constants here, neither this name nor the class it points to ends in Module.
     */
    public static final String GiftDanMu = "com.yy.live.module.giftdanmu.GiftDanMu";
    /**
     * Path under the pk package, the lower-case form of the class prefix.
     */
    public static final String PKModule = "com.yy.live.module.pk.PKModule";

    /**
     * 扔辣椒模块（轰趴）
     * 老奖模块（藏宝阁）
     */

    public static final String MagicHatModule = "com.yy.live.module.magichat.MagicHatModule";


    /**
     * The package segment is spelled comfessionwallmodule while the class is ConfessionWallModule,
     * so copy the string exactly rather than deriving it.
     */
    public static final String ConfessionWallModule = "com.yy.live.module.comfessionwallmodule.ConfessionWallModule";


    /**
     * Shares the weekstar package with WeekStarGrabChestModule further down.
     */
    public static final String WeekStarModule = "com.yy.live.module.weekstar.WeekStarModule";

    /**
     Descripiton: 自定义特效模块
     */

    public static final String BigGiftEffectModule = "com.yy.live.module.BigGiftEffectModule.BigGiftEffectModule";

    /**
     * Sits in the tempbroadcast package, apart from the FullSeviceBoradCastModule path further
     * down.
     */
    public static final String AllBroadcastModule = "com.yy.live.module.tempbroadcast.AllBroadcastModule";
    /**
     * The package segment LeftTopWebView keeps the class's capitalisation, unlike the lower-case
     * packages of most entries.
     */
    public static final String LeftTopWebViewModule = "com.yy.live.module.LeftTopWebView.LeftTopWebViewModule";

    /**
     * Lives under the pullperson package, which is not named after the class.
     */
    public static final String AnswerCardModule="com.yy.live.module.pullperson.AnswerCardModule";


    /**
     * 勋章商城(坐骑/爵位....)
     */
    public static final String NobleMall = "com.yy.live.module.noblemall.NobleMall";


    /**
     * 高清显示，画面优化
     */
    public static final String CommonFuncNoticeModule = "com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule";


    /**
     * 心动频道
     */
    public static final String SendHeartModule = "com.yy.live.module.heart.SendHeartModule";

    /**
     * 红包 {红包入口view, 红包的顶部广播}
     */

    public static final String RedPacketModule = "com.yy.live.module.redpacket.RedPacketModule";


    /**
     * Path under the richtop package, the lower-case form of the class prefix.
     */
    public static final String RichTopModule = "com.yy.live.module.richtop.RichTopModule";
    /**
     * 新版幸运轮盘
     */
    public static final String NewTurnTableModule = "com.yy.live.module.turntable.NewTurnTableModule";


    /**
     * 直播间内部插件容器
     */
    public static final String ExtendLayoutModule = "com.yy.live.module.extend.ExtendLayoutModule";


    /**
     * 直播间多活动插件中心
     */
    public static final String PluginCenterModule = "com.yy.live.module.plugincentermodule.PluginCenterModule";



    /**
     * 实力派（星探活动）
     */
    public static final String TalentScoutModule = "com.yy.live.module.talentscout.TalentScoutModule";

    /**
     * 爵位模块
     */

    public static final String NobleModule="com.yy.live.module.noble.NobleModule";

    /**
     * 抽奖模块 幸运抽取名单
     */
    public static final String LuckyListModule="com.yy.live.module.luckylist.LuckyListModule";

    /**
     * 周星的宝箱模块
     */
    public static final String WeekStarGrabChestModule="com.yy.live.module.weekstar.WeekStarGrabChestModule";

    /**
     * 聊天
     */

    public static final String ChatModule="com.yy.live.module.chatmodule.ChatModule";

    /**
     * 全民广播
     */

    public static final String FullSeviceBoradCastModule="com.yy.live.module.DiamondBroadcastModule.ui.FullSeviceBoradCastModule";


    /**
     * 转场webview
     */
    public static final String TopWebDialogModule = "com.yy.live.module.webdialog.TopWebDialogModule";


    /**
     * Shares the songchoose package with SongChooseModule further down.
     */
    public static final String MultiMicSongChooseModule = "com.yy.live.module.songchoose.MultiMicSongChooseModule";

    /**
     * 点击用户展示用户信息控件
     */

    public static final String AnchorInfoCardModule = "com.yy.live.module.anchorInfoCard.AnchorInfoCardModule";

    /**
     * 提示的的组件（替代NotifyTip用的）
     */
    public static final String CommonTipModule = "com.yy.live.module.commontip.CommonTipModule";

    /**
     * 礼物的组件（礼物面板 礼物的动画等等)
     */
    public static final String GiftComponentModule = "com.yy.mobile.ui.streamlight.GiftComponentModule";


    /**
     * 经验任务的组件
     */
    public static final String StarTaskModule = "com.yy.live.module.startask.StarTaskModule";

    /**
     * 直播间的插件信息中心
     */
    public static final String WebActivityModule = "com.yy.live.module.webactivity.WebActivityModule";

    /**
     * 老大道具
     */
    public static final String AnchorHotGiftModule = "com.yy.mobile.ui.gift.AnchorHotGiftModule";
    /**
     * 专属荣誉模块
     */
    public static final String ActMedalModule = "com.yy.live.module.actMedal.ActMedalModule";

    /**
     * 10元礼物等流光礼物的拉取和维护
     */
    public static final String GiftStreamLightModule =  "com.yy.live.module.streamlight.GiftStreamLightModule";

    /**
     * 语音
     */
    public static final String OLBusinessModule =  "com.yy.live.module.onlinebusiness.OLBusinessModule";

    /**
     * 投票相关
     */
    public static final String VoteModule =  "com.yy.live.module.vote.VoteModule";

    /**
     *  点歌相关
     */
    public static final String SongChooseModule =  "com.yy.live.module.songchoose.SongChooseModule";


    /**
     * The package segment InvincibleDanmu is capitalised the same way as the class name.
     */
    public static final String InvincibleDanmuModule =  "com.yy.live.module.InvincibleDanmu.InvincibleDanmuModule";

    /**
     * 滚动游戏相关
     */
    public static final String RollgameModule =  "com.yy.live.module.rollgame.RollgameModule";

    /**
     * 超级VIP爵位
     */
    public static final String NobleSeatModule =  "com.yy.live.module.nobleSeat.NobleSeatModule";

    /**
     * 宝库功能模块
     */
    public static final String TreasureModule = "com.yy.live.module.treasure.TreasureModule";

    /**
     *  通用WebDialog ，所有通过后台配置的插件入口，点击后都是通过此Module打开，用户可自行定制是否可转场，显示位置，和直播间数据源
     */

    public static final String WebDialogModule =  "com.yy.live.module.webdialog.WebDialogModule";

    /**
     * The package is heatball while the class prefix is HotBall, so the two spellings differ
     * inside one path.
     */
    public static final String HotBallModule =  "com.yy.live.module.heatball.HotBallModule";
    /**
     *  礼物模块
     */
    public static final String GiftModule = "com.yy.live.module.giftmodule.GiftModule";
}
