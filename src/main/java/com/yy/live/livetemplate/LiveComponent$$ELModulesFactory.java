/*
 * Builds the live-template modules for one template name, keyed by each module's fully qualified
 * class name. Only the exact name of LiveComponent produces modules; any other name gives an empty
 * map. The presenter asks its module manager for this same template string, so the two must stay
 * in step if the component is renamed or moved. Because each call constructs new instances, two
 * callers never share module objects returned by this method.
 */
package com.yy.live.livetemplate;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.module.BigGiftEffectModule.BigGiftEffectModule;
import com.yy.live.module.DiamondBroadcastModule.ui.FullSeviceBoradCastModule;
import com.yy.live.module.actMedal.ActMedalModule;
import com.yy.live.module.anchorInfoCard.AnchorInfoCardModule;
import com.yy.live.module.chatmodule.ChatModule;
import com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule;
import com.yy.live.module.giftdanmu.GiftDanMu;
import com.yy.live.module.giftmodule.GiftModule;
import com.yy.live.module.heatball.HotBallModule;
import com.yy.live.module.livecloseloop.LiveCloseLoopModule;
import com.yy.live.module.luckylist.LuckyListModule;
import com.yy.live.module.magichat.MagicHatModule;
import com.yy.live.module.noble.NobleModule;
import com.yy.live.module.nobleSeat.NobleSeatModule;
import com.yy.live.module.noblemall.NobleMall;
import com.yy.live.module.pk.PKModule;
import com.yy.live.module.privilege.PrivilegeModule;
import com.yy.live.module.redpacket.RedPacketModule;
import com.yy.live.module.richtop.RichTopModule;
import com.yy.live.module.startask.StarTaskModule;
import com.yy.live.module.streamlight.GiftStreamLightModule;
import com.yy.live.module.tempbroadcast.AllBroadcastModule;
import com.yy.live.module.treasure.TreasureModule;
import com.yy.live.module.turntable.NewTurnTableModule;
import com.yy.live.module.vote.VoteModule;
import com.yy.live.module.webactivity.WebActivityModule;
import com.yy.live.module.webdialog.WebDialogModule;
import com.yy.live.module.weekstar.WeekStarModule;
import com.yy.mobile.util.DontProguardClass;

import java.util.LinkedHashMap;

@DontProguardClass
public final class LiveComponent$$ELModulesFactory {

    /**
     * templateName must be non-null, since equals is called on it directly and a null would throw
     * a NullPointerException before any map is built.
     */
    public static LinkedHashMap<String, IEntModule> createModules(String templateName) {
        // A LinkedHashMap keeps insertion order, so iterating the result visits modules exactly in
        // the order they are put below, from PKModule first to LiveCloseLoopModule last.
        LinkedHashMap<String, IEntModule> pair = new LinkedHashMap<>();
        // An exact, case-sensitive comparison against the full class name; the simple name
        // "LiveComponent" alone would not match and would return the empty map.
        if (templateName.equals("com.yy.live.livetemplate.LiveComponent")) {
            // Twenty-eight distinct keys follow; a repeated key would silently replace the earlier
            // instance, so each module name appears once.
            pair.put("com.yy.live.module.pk.PKModule", new PKModule());
            pair.put("com.yy.live.module.anchorInfoCard.AnchorInfoCardModule", new AnchorInfoCardModule());
            pair.put("com.yy.live.module.richtop.RichTopModule", new RichTopModule());
            pair.put("com.yy.live.module.BigGiftEffectModule.BigGiftEffectModule", new BigGiftEffectModule());
            pair.put("com.yy.live.module.heatball.HotBallModule", new HotBallModule());
            pair.put("com.yy.live.module.webactivity.WebActivityModule", new WebActivityModule());
            pair.put("com.yy.live.module.treasure.TreasureModule", new TreasureModule());
            pair.put("com.yy.live.module.magichat.MagicHatModule", new MagicHatModule());
            pair.put("com.yy.live.module.luckylist.LuckyListModule", new LuckyListModule());
            pair.put("com.yy.live.module.startask.StarTaskModule", new StarTaskModule());
            pair.put("com.yy.live.module.streamlight.GiftStreamLightModule", new GiftStreamLightModule());
            pair.put("com.yy.live.module.giftdanmu.GiftDanMu", new GiftDanMu());
            pair.put("com.yy.live.module.vote.VoteModule", new VoteModule());
            pair.put("com.yy.live.module.redpacket.RedPacketModule", new RedPacketModule());
            pair.put("com.yy.live.module.giftmodule.GiftModule", new GiftModule());
            pair.put("com.yy.live.module.noble.NobleModule", new NobleModule());
            pair.put("com.yy.live.module.noblemall.NobleMall", new NobleMall());
            pair.put("com.yy.live.module.nobleSeat.NobleSeatModule", new NobleSeatModule());
            pair.put("com.yy.live.module.DiamondBroadcastModule.ui.FullSeviceBoradCastModule", new FullSeviceBoradCastModule());
            pair.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", new AllBroadcastModule());
            pair.put("com.yy.live.module.chatmodule.ChatModule", new ChatModule());
            pair.put("com.yy.live.module.turntable.NewTurnTableModule", new NewTurnTableModule());
            pair.put("com.yy.live.module.actMedal.ActMedalModule", new ActMedalModule());
            pair.put("com.yy.live.module.privilege.PrivilegeModule", new PrivilegeModule());
            pair.put("com.yy.live.module.weekstar.WeekStarModule", new WeekStarModule());
            pair.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", new CommonFuncNoticeModule());
            pair.put("com.yy.live.module.webdialog.WebDialogModule", new WebDialogModule());
            pair.put("com.yy.live.module.livecloseloop.LiveCloseLoopModule", new LiveCloseLoopModule());
        }

        // An unmatched template name reaches here with the map still empty, so callers get an
        // empty map rather than null.
        return pair;
    }
}
