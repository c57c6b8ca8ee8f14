/*
 * Holds the fixed list of module names that can be loaded into a live room at run time. Each entry
 * is a package segment and a class name under com.yy.live.module.
 */
package com.yy.live.basic;

/**
 * The live-room modules that can be added at run time, by name relative to com.yy.live.module
 * (generated style).
 */
public class ELModudleConfig {
    /**
     * A nested holder for the name array, reached as ELModudleConfig.elModules.names.
     */
    public static class elModules {
        /**
         * With the package prefix joined on, an entry such as heart.SendHeartModule names
         * com.yy.live.module.heart.SendHeartModule, the kind of full name
         * ELModuleFactory.newModuleInstance takes. Class lookup is case-sensitive, so each segment
         * must match its package exactly, capitals included (InvincibleDanmu, LeftTopWebView). The
         * 45 entries are kept in plain character order, capitals before lowercase. Some packages
         * give two entries: songchoose, webdialog and weekstar. A class that can't be found gives
         * null from the factory, and the error is logged, not thrown.
         */
        public static final String[] names = {
                "BigGiftEffectModule.BigGiftEffectModule",
                "DiamondBroadcastModule.ui.FullSeviceBoradCastModule",
                "InvincibleDanmu.InvincibleDanmuModule",
                "LeftTopWebView.LeftTopWebViewModule",
                "actMedal.ActMedalModule",
                "anchorInfoCard.AnchorInfoCardModule",
                "chatmodule.ChatModule",
                "comfessionwallmodule.ConfessionWallModule",
                "commonfuncnotice.CommonFuncNoticeModule",
                "commontip.CommonTipModule",
                "extend.ExtendLayoutModule",
                "giftdanmu.GiftDanMu",
                "giftmodule.GiftModule",
                "heart.SendHeartModule",
                "heatball.HotBallModule",
                "livecloseloop.LiveCloseLoopModule",
                "luckylist.LuckyListModule",
                "magichat.MagicHatModule",
                "noble.NobleModule",
                "nobleSeat.NobleSeatModule",
                "noblemall.NobleMall",
                "onlinebusiness.OLBusinessModule",
                "pk.PKModule",
                "plugincentermodule.PluginCenterModule",
                "privilege.PrivilegeModule",
                "pullperson.AnswerCardModule",
                "reactnativeAction.RNActionModule",
                "redpacket.RedPacketModule",
                "revenue.RevenueModule",
                "richtop.RichTopModule",
                "rollgame.RollgameModule",
                "songchoose.MultiMicSongChooseModule",
                "songchoose.SongChooseModule",
                "startask.StarTaskModule",
                "streamlight.GiftStreamLightModule",
                "talentscout.TalentScoutModule",
                "tempbroadcast.AllBroadcastModule",
                "treasure.TreasureModule",
                "turntable.NewTurnTableModule",
                "vote.VoteModule",
                "webactivity.WebActivityModule",
                "webdialog.TopWebDialogModule",
                "webdialog.WebDialogModule",
                "weekstar.WeekStarGrabChestModule",
                "weekstar.WeekStarModule"
        };
    }
}
