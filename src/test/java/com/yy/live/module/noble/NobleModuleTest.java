/*
 * Robolectric tests for the noble module: queued title, growth and entry banners, shouts, the
 * commission bubble, bought-title broadcasts, upgrade and rebate popups, and the noble tab on a
 * profile page. Each test opens a room holding only this module and finds most views on layer 0.
 * queue() posts an object through the queue event with a delay and runs the looper once. Time is
 * moved with RoomViews.idle, so display lengths are checked to within 10 ms.
 */
package com.yy.live.module.noble;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleShoutingMessage_EventArgs;
import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onBuyNobleBc_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelGrowupCardRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleHonourChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_onClickViewTabNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.noble.NobleShoutingQueueBean;
import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yy.mobile.ui.webview.Pages;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;
import com.yymobile.core.gift.GiftComboType;
import com.yymobile.core.mobilelive.MobileLiveUriProvider;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.noble.NobleProtocol;
import com.yymobile.core.noble.NobleUtil;
import com.yymobile.core.noble.bean.NobleShoutingBean;
import com.yymobile.core.noble.event.NobleEvent;
import com.yymobile.core.noble.event.NobleGetRebateEventArgs;
import com.yymobile.core.noble.event.NobleUpGradeBCEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NobleModuleTest {
    private LiveTemplateActivity room;

    @Before
    public void openRoomWithTheNobleModule() {
        room = RoomViews.openWith("NobleModule");
        RoomViews.idle(0);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static void queue(Object object, long delay) {
        // The message's delay sets how long its banner stays on screen, as the 4000 ms test shows.
        QueueMessage message = new QueueMessage(object);
        message.delay = delay;
        PluginBus.INSTANCE.get().post(new IQueueClient_onExecute_EventArgs(message));
        RoomViews.idle(0);
    }

    private TextView text(int id) {
        // Looks the id up on layer 0 only, where the banners and the bubble are placed.
        return RoomViews.layer(room, 0).findViewById(id);
    }

    @Test
    public void aBoughtTitleMessagePlaysTheEffectBannerForItsDelay() {
        EntIdentity.BuyNobleBcInfo bought = new EntIdentity.BuyNobleBcInfo();
        // With type 0 and level 3, the banner shows the nick and a text built from the level-3
        // title name.
        bought.type = 0;
        bought.level = 3;
        bought.nick = "Ann";
        queue(bought, 4000);

        assertEquals("Ann", text(R.id.noble_name_new).getText().toString());
        assertEquals("荣升" + EntIdentity.getNobleName(3) + "!", text(R.id.other_level).getText().toString());
        assertTrue(RoomViews.shown(text(R.id.other_level)));
        // The banner is still shown at 3990 ms and gone 10 ms later, so it lasts exactly the 4000
        // ms delay.
        RoomViews.idle(3990);
        assertTrue(RoomViews.shown(text(R.id.other_level)));
        RoomViews.idle(10);
        assertFalse(RoomViews.shown(text(R.id.other_level)));
    }

    @Test
    public void growthAndEntryMessagesHaveTheirBannersAndEntriesWaitWhileAGiftComboShows() {
        // Growth info at level 2 shows the capped text. The idle lets its 1000 ms pass so the next
        // banner is not held behind it.
        EntIdentity.NobleGrowthInfo capped = new EntIdentity.NobleGrowthInfo();
        capped.nobelLevel = 2;
        capped.nick = "Bea";
        queue(capped, 1000);
        assertEquals("本月荣耀值封顶!", text(R.id.other_level).getText().toString());
        RoomViews.idle(1000);

        // While a gift combo is showing, an entry message is not displayed. Once the combo
        // finishes, queueing the same entry again shows its nick.
        PluginBus.INSTANCE.get().post(new IGiftComboClient_onGiftComboTypeState_EventArgs(true, GiftComboType.values()[0]));
        EntIdentity.NobleVipEnterChannelInfo entry = new EntIdentity.NobleVipEnterChannelInfo();
        entry.grade = 4;
        entry.nick = "Cid";
        entry.showInChn = 2;
        queue(entry, 1000);
        assertFalse(RoomViews.shown(text(R.id.approach_name)));

        PluginBus.INSTANCE.get().post(new IGiftComboClient_onComboFinish_EventArgs());
        queue(entry, 1000);
        assertEquals("Cid", text(R.id.approach_name).getText().toString());
        assertTrue(RoomViews.shown(text(R.id.approach_name)));
        // With grade 4 and showInChn 2, the light layout stays invisible while the entry banner
        // shows.
        assertEquals(View.INVISIBLE, room.findViewById(R.id.layout_light_relative).getVisibility());
    }

    @Test
    public void aShoutGoesToThePublicChatAndNobleEvent244OpensTheShoutingPopupOrBanner() {
        List<IPublicChatBroadcastClient_appendRevenueMessage_EventArgs> strip = new ArrayList<>();
        // Records each revenue message sent to the public chat strip.
        PluginBus.INSTANCE.get().register(IPublicChatBroadcastClient_appendRevenueMessage_EventArgs.class).subscribe(strip::add);
        ((RxBus) EventApi.getPluginBus("Live")).post(new INNobleClient_onNobleShoutingMessage_EventArgs(0, "Dan", "hello all", 4, false));
        // The shout posted on the Live plugin bus becomes one NOBLE_CHAT message, and its queue
        // bean keeps the nick and the text.
        assertEquals(1, strip.size());
        assertEquals(PublicChatRevenueController.Priority.NOBLE_CHAT, strip.get(0).getPriority());
        NobleShoutingQueueBean queued = (NobleShoutingQueueBean) strip.get(0).getMessage();
        assertEquals("Dan", queued.nickname);
        assertEquals("hello all", queued.msg);

        // Code 244 carrying a number opens the shouting web popup. The test expects its URL to end
        // with type=0 and asset=600.
        RxBus.getDefault().post(new NobleEvent(3905, 244));
        RoomViews.idle(0);
        Fragment popup = room.getSupportFragmentManager().findFragmentByTag("NobleShoutingWebTag");
        WebView page = Pages.webViewIn(popup.getView());
        assertEquals(MobileLiveUriProvider.NOBLE_SHOUTING_WEB_RUL + "?type=0&asset=600", Pages.url(page));

        NobleShoutingBean shout = new NobleShoutingBean();
        shout.nobleType = 4;
        shout.name = "Dan";
        shout.msg = "hello all";
        // The same code carrying a shout bean shows the banner instead, which is gone after 5000
        // ms.
        RxBus.getDefault().post(new NobleEvent(shout, 244));
        RoomViews.idle(0);
        assertEquals("Dan", text(R.id.noble_user_nick).getText().toString());
        assertEquals("hello all", text(R.id.nameTxt).getText().toString());
        assertTrue(RoomViews.shown(text(R.id.noble_user_nick)));
        RoomViews.idle(5000);
        assertFalse(RoomViews.shown(text(R.id.noble_user_nick)));
    }

    @Test
    public void theCommissionWarningBubbleShowsForFiveSeconds() {
        TextView tip = text(R.id.tv_tip);
        assertFalse(RoomViews.shown(tip));
        EntIdentity.SaleNobelCommissionWarn warn = new EntIdentity.SaleNobelCommissionWarn();
        warn.nick = "Eve";
        warn.uNobleType = 5;
        warn.uCommissions = 50;
        RxBus.getDefault().post(new IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs(warn));

        // The text is built from the nick, the level-5 title name and the commission of 50. It
        // shows for 4990 ms and is gone at 5000 ms.
        assertEquals("Eve为您开通了" + EntIdentity.getNobleName(5) + ",您已获得50元佣金!", tip.getText().toString());
        assertTrue(RoomViews.shown(tip));
        RoomViews.idle(4990);
        assertTrue(RoomViews.shown(tip));
        RoomViews.idle(10);
        assertFalse(RoomViews.shown(tip));
    }

    private static IEntIdentityClient_onBuyNobleBc_EventArgs bought(String nick, int level) {
        // The broadcast is a protocol map keyed by Uint32 field ids with every value a string,
        // here using uid 90.
        Map<Uint32, String> info = new HashMap<>();
        info.put(NobleProtocol.BuyNobleBc.UID, "90");
        info.put(NobleProtocol.BuyNobleBc.NICK, nick);
        info.put(NobleProtocol.BuyNobleBc.LEVEL, String.valueOf(level));
        return new IEntIdentityClient_onBuyNobleBc_EventArgs(info);
    }

    @Test
    public void titleBroadcastsPlayThreeSecondsAfterTheLastOneThenEveryFiveSeconds() {
        List<String> played = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        // Records the name and uptime of each NobleUpdateView added to layer 0, so the play times
        // can be measured.
        RoomViews.layer(room, 0).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof NobleUpdateView) {
                    played.add(((TextView) child.findViewById(R.id.name_txt)).getText().toString());
                    times.add(SystemClock.uptimeMillis());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        RxBus.getDefault().post(bought("Ann", 7));
        RoomViews.idle(2000);
        long last = SystemClock.uptimeMillis();
        RxBus.getDefault().post(bought("Bob", 7));
        // Ann is posted at 0 and Bob at 2000, but Ann plays only 3000 ms after Bob's post and Bob
        // follows 5000 ms later. Both checks allow 50 ms.
        RoomViews.idle(12000);

        assertEquals("[Ann, Bob]", played.toString());
        assertEquals(3000, times.get(0) - last, 50);
        assertEquals(5000, times.get(1) - times.get(0), 50);
    }

    @Test
    public void theUpgradePopupTheResultPopupAndTheRebatePromptShowFromTheNobleEvents() {
        List<String> pages = new ArrayList<>();
        // Records the URL of every page opened through the navigation API.
        CoreApiManager.getInstance().registerApi(NavigationUtilApi.class, (context, url, title) -> pages.add(url));
        // Logged in as uid 77, so the upgrade result for uid 78 below opens nothing.
        LoginUtil.login(77);
        Bundle chance = new Bundle();
        chance.putInt("oldType", 5);
        chance.putInt("newType", 4);
        // A bundle with old type 5 and new type 4 opens the upgrade popup, and its text names type
        // 4.
        RxBus.getDefault().post(new NobleEvent(chance, NobleModule.MSG_NOBLE_UPDATE));
        RoomViews.idle(0);
        NobleUpdatePopupComponent upgrade = (NobleUpdatePopupComponent) room.getSupportFragmentManager().findFragmentByTag("noble_update");
        TextView content = upgrade.getView().findViewById(R.id.noble_update_content);
        assertEquals("可以晋升" + NobleUtil.getIdentityStr(4), content.getText().toString());

        PluginBus.INSTANCE.get().post(new NobleUpGradeBCEvent(78, 5, 1, 4, 2));
        RoomViews.idle(0);
        assertNull(room.getSupportFragmentManager().findFragmentByTag("nbole_update_result"));
        // The result for uid 77 opens the result popup, whose title ends with type 4's name
        // followed by 2.
        PluginBus.INSTANCE.get().post(new NobleUpGradeBCEvent(77, 5, 1, 4, 2));
        RoomViews.idle(0);
        NobleUpdateResultComponent result = (NobleUpdateResultComponent) room.getSupportFragmentManager().findFragmentByTag("nbole_update_result");
        String title = ((TextView) result.getView().findViewById(R.id.noble_update_title)).getText().toString();
        assertTrue(title, title.endsWith(NobleUtil.getIdentityStr(4) + 2));

        RxBus.getDefault().post(new NobleGetRebateEventArgs());
        RoomViews.idle(0);
        NobleRebatDialog rebate = (NobleRebatDialog) ShadowDialog.getLatestDialog();
        assertTrue(rebate.isShowing());
        // The rebate dialog's button closes the dialog and opens the personal center URL with
        // isWithdraw=1, exactly once.
        rebate.findViewById(R.id.go_get_rebate).performClick();
        assertFalse(rebate.isShowing());
        assertEquals("[" + MobileLiveUriProvider.NOBLE_PERSONER_CENTER_URL + "?isWithdraw=1]", pages.toString());
    }

    @Test
    public void theNobleProfileTabAnswersLoginGrowthCardAndHonourEvents() {
        // A container on layer 3 with a fresh id, into which the profile event for uid 55 places
        // the noble tab.
        FrameLayout page = new FrameLayout(room);
        page.setId(View.generateViewId());
        RoomViews.layer(room, 3).addView(page);
        RxBus.getDefault().post(new IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs(55, room.getSupportFragmentManager(), page.getId()));
        RoomViews.idle(0);
        View own = page.findViewById(R.id.noble_profile_own);
        // The own section stays hidden until uid 55 logs in and the login event arrives, which
        // shows it at once.
        assertEquals(View.GONE, own.getVisibility());
        LoginUtil.login(55);
        RxBus.getDefault().post(new IAuthClient_onLoginSucceed_EventArgs(55));
        assertEquals(View.VISIBLE, own.getVisibility());

        RxBus.getDefault().post(new IEntIdentityClient_onNobelGrowupCardRsp_EventArgs(0, 3));
        // The card count 3 is formatted into the string resource. After two honour changes, the
        // title shows type 5's name with level 3 from the change for uid 55.
        assertEquals(room.getString(R.string.noble_profile_growup_card, 3), ((TextView) page.findViewById(R.id.noble_profile_growup_card)).getText().toString());
        RxBus.getDefault().post(new IEntIdentityClient_onNobleHonourChanged_EventArgs(56, 2, 1));
        RxBus.getDefault().post(new IEntIdentityClient_onNobleHonourChanged_EventArgs(55, 5, 3));
        assertEquals(EntIdentity.getNobleName(5) + 3, ((TextView) page.findViewById(R.id.noble_profile_title)).getText().toString());

        // Another tab's notice hides the noble page, and the NOBLE_TAB notice shows it again.
        RxBus.getDefault().post(new IProfileBasicClient_onClickViewTabNotify_EventArgs("fans"));
        assertEquals(View.GONE, page.getChildAt(0).getVisibility());
        RxBus.getDefault().post(new IProfileBasicClient_onClickViewTabNotify_EventArgs(NobleModule.NOBLE_TAB));
        assertNotNull(page.getChildAt(0));
        assertEquals(View.VISIBLE, page.getChildAt(0).getVisibility());
    }
}
