/*
 * Drives the plugin's public APIs and cores under Robolectric. Each test fetches an API from
 * CoreApiManager or a core from ICoreManagerBase, sometimes after swapping in one of the nested
 * subclasses through CoreFactory.registerCoreClass. It then checks the return values, the events
 * posted on RxBus or PluginBus, and the shared calls log. The nested cores fix the values the code
 * under test reads: owner uid 7 and top-mic uid 9, a whitelisted room "100", and a sticker with id
 * 42. They record their side effects by appending a name to calls, which is cleared before
 * Host.start() runs ahead of every test.
 */
package com.yy.mobile.yyapi;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IExtendLayoutClient_onToggleExtendLayout_EventArgs;
import com.duowan.mobile.entlive.events.IPluginsClient_onChangeDanMu_EventArgs;
import com.duowan.mobile.entlive.events.IPluginsClient_onPluginStateChange_EventArgs;
import com.yy.live.module.extend.IExtendLayoutCore;
import com.yy.live.module.pk.PkCoreImpl;
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;
import com.yy.live.publicapi.PublicApiManager;
import com.yy.mobile.core.INewPkActivitiesCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.liveapi.ScreenRotationApi;
import com.yy.mobile.liveapi.noble.EntIdentityApi;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.liveapi.plugins.IPluginRenderApi;
import com.yy.mobile.liveapi.mic.IMicApi;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.ui.personalcard.component.BasePersonalCardComponent;
import com.yymobile.core.mic.IMicCore;
import com.yymobile.core.mic.IMicCoreExt;
import com.yy.mobile.plugin.Plugins;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.audience.uicore.IMicAudienceCore;
import com.yy.mobile.ui.chatemotion.uicore.LiveFilterCoreImpl;
import com.yy.mobile.ui.chatemotion.uicore.ILiveFilterCore;
import com.yy.mobile.ui.plugins.BasePluginViewController;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChatMedalInfo;
import com.yymobile.core.ent.EntService;
import com.yymobile.core.mobilelive.IMobileLiveStickerCore;
import com.yymobile.core.mobilelive.StickerInfo;
import com.yymobile.core.pullperson.AnswerCardCoreImpl;
import com.yymobile.core.pullperson.IAnswerCardCore;
import com.yymobile.core.rn.IRnFragmentCore;
import com.yymobile.core.sticker.EmotionStickerGroup;
import com.yymobile.core.sticker.EmotionStickerInfo;
import com.yymobile.core.sticker.IMobileLiveStickerCoreEXT;
import com.yymobile.core.sticker.MobileLiveStickerCoreImpl;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PluginApisTest {
    /**
     * Shared log of side effects from the nested cores and the anonymous plugin center. The cores
     * are registered by class rather than by instance, so they can reach a log only through a
     * static field; start() empties it so no entries carry over between tests.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * Channel core for a game template that reports owner uid 7 and top-mic uid 9, so the gift
     * test can tell which uid PublicApiManager.getToUid() picked.
     */
    public static class GameChannel extends ChannelLinkCoreImpl {
        @Override
        public boolean isGameTeplate() {
            return true;
        }

        @Override
        public long getChannelOwUid() {
            return 7;
        }

        @Override
        public long getCurrentTopMicId() {
            return 9;
        }
    }

    /**
     * Only sid "100" counts as a whitelisted game room; the gift test joins 100 and then 200 to
     * hit both branches.
     */
    public static class WhiteList extends LiveFilterCoreImpl {
        @Override
        public boolean isGameWhiteListRoom(String sid) {
            return "100".equals(sid);
        }
    }

    /**
     * Audience core whose only effect is logging "preLeaveChannel", so the test can see that
     * ChannelLinkApi.preLeaveChannel reached it.
     */
    public static class Audience implements IMicAudienceCore {
        @Override
        public void preLeaveChannel() {
            calls.add("preLeaveChannel");
        }
    }

    /**
     * Logs "answerCardClosed"; the revenue test expects this entry after "closePlugin 101",
     * because act_assistnewer is removed after pk_act.
     */
    public static class AnswerCard extends AnswerCardCoreImpl {
        @Override
        public void onAnswerCardClosed() {
            calls.add("answerCardClosed");
        }
    }

    /**
     * Sticker core preloaded with one group holding a single sticker of id 42; the pk test looks
     * up 41, which is absent, and 42, which is present.
     */
    public static class Stickers extends MobileLiveStickerCoreImpl {
        public Stickers() {
            EmotionStickerGroup group = new EmotionStickerGroup();
            EmotionStickerInfo sticker = new EmotionStickerInfo();
            sticker.id = 42;
            group.emotionStickerList.add(sticker);
            getEmotionStickerGroups().add(group);
        }
    }

    /**
     * Minimal plugin controller for the given plugin id; it builds no view (onCreateView returns
     * null), and the render test never shows one.
     */
    static class Game extends BasePluginViewController {
        Game(String pluginId) {
            super(0, pluginId, -1);
        }

        @Override
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return null;
        }
    }

    @Before
    public void start() {
        calls.clear();
        Host.start();
    }

    /**
     * Shorthand for the implementation that CoreApiManager holds for an API interface.
     */
    private static <T> T api(Class<T> base) {
        return CoreApiManager.getInstance().getApi(base);
    }

    @Test
    public void channelLinkApiKeepsMedalsAndOpensActivityPages() {
        ChannelLinkApi api = api(ChannelLinkApi.class);
        List<ChatMedalInfo> medals = Collections.singletonList(new ChatMedalInfo());
        api.setChatMedal("m1", medals);
        // Setting an empty list leaves no "m2" entry at all, as the containsKey check below shows.
        api.setChatMedal("m2", Collections.<ChatMedalInfo>emptyList());
        api.putChatMedalImg("img", R.drawable.noble_1);
        assertSame(medals, api.getChatMedals().get("m1"));
        assertFalse(api.getChatMedals().containsKey("m2"));
        assertEquals(R.drawable.noble_1, api.getChatMedalImgId("img"));
        // An image key that was never put gives 0; after removeChatMedalImg, "img" also gives 0
        // again.
        assertEquals(0, api.getChatMedalImgId("other"));
        api.removeChatMedal("m1");
        api.removeChatMedalImg("img");
        assertTrue(api.getChatMedals().isEmpty());
        assertEquals(0, api.getChatMedalImgId("img"));

        List<IWebViewClient_startWebByActId_EventArgs> pages = new ArrayList<>();
        // The subscription is made before startAct, and pages.get(0) is read straight after the
        // call, so the page event, carrying the act name, must be posted synchronously.
        RxBus.getDefault().register(IWebViewClient_startWebByActId_EventArgs.class).subscribe(pages::add);
        api.startAct("https://act.example/a", "act_a");
        assertEquals("act_a", pages.get(0).getActName());

        // The audience core is registered just before preLeaveChannel, which must reach the
        // Audience instance and leave exactly one log entry.
        CoreFactory.registerCoreClass(IMicAudienceCore.class, Audience.class);
        api.preLeaveChannel();
        assertEquals(Arrays.asList("preLeaveChannel"), calls);
    }

    @Test
    public void revenueActsCloseTheAnswerCardAndThePkPlugin() {
        CoreFactory.registerCoreClass(IAnswerCardCore.class, AnswerCard.class);
        // Plugin center that logs each closed plugin id; closing by android id does nothing here.
        CoreApiManager.getInstance().registerApi(PluginCenterApi.class, new PluginCenterApi() {
            @Override
            public void closePlugin(long pluginId) {
                calls.add("closePlugin " + pluginId);
            }

            @Override
            public void closePluginByAndroidId(String androidId) {
            }
        });
        RevenueActApiImpl api = (RevenueActApiImpl) api(IRevenueActApi.class);
        api.putActName("act_assistnewer", false);
        // The true flag marks pk_act as a pk act, which is what makes isExistPkAct report true.
        api.putActName("pk_act", true);
        assertTrue(api.isExistPkAct());

        // Removing pk_act returns true, clears the pk flag and closes plugin 101. Removing
        // act_assistnewer returns false and closes the answer card, so calls ends up as
        // ["closePlugin 101", "answerCardClosed"].
        assertTrue(api.removeActName("pk_act"));
        assertFalse(api.isExistPkAct());
        assertFalse(api.removeActName("act_assistnewer"));
        assertEquals(Arrays.asList("closePlugin 101", "answerCardClosed"), calls);
    }

    @Test
    public void pluginRenderApiTracksGamesAndTheirControllers() {
        PluginRenderApiImpl api = (PluginRenderApiImpl) api(IPluginRenderApi.class);
        List<Object> events = new ArrayList<>();
        RxBus.getDefault().register(IPluginsClient_onPluginStateChange_EventArgs.class).subscribe(events::add);
        RxBus.getDefault().register(IPluginsClient_onChangeDanMu_EventArgs.class).subscribe(events::add);
        String game = Plugins.GreedyFace.pluginId();
        Game guest = new Game(game);
        // Added with false, the same flag that getCurrentUsingController reads below; the new
        // controller starts in UN_READY_STATE.
        api.addPluginController(false, guest);
        assertEquals(IPluginRenderApi.State.UN_READY_STATE, api.getPluginState(game));
        // requestParentViewGroup gives -1 for a plugin id with no controller and 0 for the
        // registered game.
        assertEquals(-1, api.requestParentViewGroup("other", 0));
        assertEquals(0, api.requestParentViewGroup(game, 0));

        // Moving to SELF_PLAYING_STATE makes guest the controller in use and posts the
        // state-change event and then the danmu event, which is why the danmu change with
        // CHANGE_TO_ACTIVE_STATE sits at index 1.
        api.setPluginState(game, IPluginRenderApi.State.SELF_PLAYING_STATE);
        assertEquals(IPluginRenderApi.State.SELF_PLAYING_STATE, api.getPluginState(game));
        assertSame(guest, api.getCurrentUsingController(false));
        assertEquals(PluginRenderApiImpl.CHANGE_TO_ACTIVE_STATE, ((IPluginsClient_onChangeDanMu_EventArgs) events.get(1)).getChange());
        PkCoreImpl pk = (PkCoreImpl) ICoreManagerBase.getCore(IPkCore.class);
        // The can't-be-invited reason depends on the pk core: with PK status on, the quoted game
        // name is filled in; with it off, that slot is left empty.
        pk.setPKStatue(true);
        assertEquals("对方正在“欢乐斗”中，稍后再试", api.getCantBeInvitedReason());
        pk.setPKStatue(false);
        assertEquals("对方正在中，稍后再试", api.getCantBeInvitedReason());

        // Clearing the controller returns the game to UN_READY_STATE.
        api.clearPluginController(game, false);
        assertEquals(IPluginRenderApi.State.UN_READY_STATE, api.getPluginState(game));
    }

    @Test
    public void smallApisAnswerFromTheirCores() {
        EntIdentityApi identity = api(EntIdentityApi.class);
        // Checked against fixed resource ids: arguments (1, 120) map to icon_noble_king_25, and
        // 11001 maps to icon_noble_fu1_20.
        assertEquals(R.drawable.icon_noble_king_25, identity.getIconResId(1, 120));
        assertEquals(R.drawable.icon_noble_fu1_20, identity.getNoble2IconResId(11001));

        PersonalInfoCardShowApi cards = api(PersonalInfoCardShowApi.class);
        PersonalInfoCardBuilder.PersonalCardListener listener = new PersonalInfoCardBuilder.PersonalCardListener() {
        };
        // A builder made while the listener is set ends up holding it; after
        // clearPersonalCardListener, a fresh builder has no listener.
        cards.setPersonalCardListener(listener);
        PersonalInfoCardBuilder builder = new PersonalInfoCardBuilder(3);
        // getPersonalInfoCard returns a BasePersonalCardComponent built around the very builder it
        // was given.
        assertSame(builder, ((BasePersonalCardComponent) cards.getPersonalInfoCard(builder)).getBuilder());
        assertSame(listener, builder.getListener());
        cards.clearPersonalCardListener();
        assertNull(new PersonalInfoCardBuilder(4).getListener());

        // The mic API hands back the same list object the mic core holds, not a copy.
        assertSame(((IMicCoreExt) ICoreManagerBase.getCore(IMicCore.class)).getMicUserInfos(), api(IMicApi.class).getMicUserInfos());

        // A fully set-up Robolectric activity, so the orientation requested by setScreenLandscape
        // can be read back from it.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        api(ScreenRotationApi.class).setScreenLandscape(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void giftsGoToTheChannelOwnerOfAWhiteListedGameRoomElseToTheTopMic() {
        CoreFactory.registerCoreClass(IChannelLinkCore.class, GameChannel.class);
        CoreFactory.registerCoreClass(ILiveFilterCore.class, WhiteList.class);
        // Room 100 is whitelisted, so gifts go to owner uid 7; room 200 is not, so they go to
        // top-mic uid 9.
        ICoreManagerBase.getChannelLinkCore().joinChannel(100, 1);
        assertEquals(7, PublicApiManager.getToUid());
        ICoreManagerBase.getChannelLinkCore().joinChannel(200, 1);
        assertEquals(9, PublicApiManager.getToUid());
    }

    @Test
    public void pkCoreResetsOnJoinAndLeaveAndAppliesFaceStickers() {
        CoreFactory.registerCoreClass(IMobileLiveStickerCore.class, Stickers.class);
        PkCoreImpl pk = (PkCoreImpl) ICoreManagerBase.getCore(IPkCore.class);
        // Both PK flags are set first so that the join-progress event posted on RxBus can be seen
        // to reset them both.
        pk.setPKStatue(true);
        pk.setPkShowtatue(true, "test");
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelProgress_EventArgs(1, 2));
        assertFalse(pk.isInPKing());
        assertFalse(pk.isPkShow());

        IRevenueActApi acts = api(IRevenueActApi.class);
        // Leaving the channel clears PK status and also drops the pk act recorded on the revenue
        // API.
        acts.putActName("pk_act", true);
        pk.setPKStatue(true);
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(null));
        assertFalse(pk.isInPKing());
        assertFalse(((RevenueActApiImpl) acts).isExistPkAct());

        IMobileLiveStickerCoreEXT stickers = (IMobileLiveStickerCoreEXT) ICoreManagerBase.getCore(IMobileLiveStickerCore.class);
        // 41 is not in the Stickers core, so nothing becomes current; 42 is, and its StickerInfo
        // becomes the current sticker.
        pk.openFaceStickerWithInfo(41);
        assertNull(pk.getCurrentSticker());
        pk.openFaceStickerWithInfo(42);
        StickerInfo current = pk.getCurrentSticker();
        assertEquals(42, current.id);
        pk.cancelFaceSticker();
        assertNull(stickers.getCurrentSticker(4));
    }

    @Test
    public void newPkActivitiesCoreAsksTheServiceAndStreamsItsAnswers() {
        INewPkActivitiesCore core = ICoreManagerBase.getCore(INewPkActivitiesCore.class);
        List<Object> answers = new ArrayList<>();
        // pickReq and then pickInfoReq each send one request through EntService, so the PickReq is
        // second-to-last in the sent log.
        core.pickReq(5L, "g1", 6L).subscribe(answers::add);
        core.pickInfoReq().subscribe(answers::add);
        Activity.PickReq sent = (Activity.PickReq) EntService.getSent().get(EntService.getSent().size() - 2);
        assertEquals(5, sent.actId);
        assertEquals("g1", sent.groupId);
        assertEquals(6, sent.aid);

        List<Object> notices = new ArrayList<>();
        // The notification stream is filtered to PickInfoRsp, so notices receives info but never a
        // PickRsp.
        core.getNotificationNew(Activity.PickInfoRsp.class).subscribe(notices::add);
        Activity.PickInfoRsp info = new Activity.PickInfoRsp();
        Activity.PickRsp pick = new Activity.PickRsp();
        EntService.receive(info);
        EntService.receive(pick);
        // Each request's stream takes a single matching answer: pickInfoReq gets info and pickReq
        // gets the first PickRsp. This second PickRsp reaches neither, so answers is [info, pick].
        EntService.receive(new Activity.PickRsp());
        assertEquals(Arrays.asList(info, pick), answers);
        assertEquals(Arrays.<Object>asList(info), notices);
    }

    @Test
    public void extendLayoutAndReactNativeCores() {
        List<Boolean> shown = new ArrayList<>();
        // Toggle events travel on PluginBus, not RxBus; each toggle posts its flag, and the flags
        // arrive in call order.
        PluginBus.INSTANCE.get().register(IExtendLayoutClient_onToggleExtendLayout_EventArgs.class).subscribe(e -> shown.add(e.mShow));
        ICoreManagerBase.getCore(IExtendLayoutCore.class).toggleExtendLayout(true);
        ICoreManagerBase.getCore(IExtendLayoutCore.class).toggleExtendLayout(false);
        assertEquals(Arrays.asList(true, false), shown);

        IRnFragmentCore rn = ICoreManagerBase.getCore(IRnFragmentCore.class);
        Fragment root = new Fragment();
        rn.putRnRootFragment("card", root);
        rn.putRnRootFragment("", new Fragment());
        assertSame(root, rn.getRnRootFragment("card"));
        // After removal, the "card" key gives null.
        rn.removeRnRootFragment("card");
        assertNull(rn.getRnRootFragment("card"));
    }
}
