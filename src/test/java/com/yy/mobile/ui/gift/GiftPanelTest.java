/*
 * Drives the gift panel inside a Robolectric room. It covers paid gifts and the checks before a
 * send, the bag of free props, and the small combo button that a small paid gift leaves behind
 * once the panel hides. Before each test the sent record is cleared and the recording Gifts core
 * is registered. After each test all rooms are closed and the real channel link core is put back,
 * because tests swap in AnchorOnMic. Nothing here logs out after a test, so name order is what
 * keeps the a-test, which needs the logged-out path, first.
 */
package com.yy.mobile.ui.gift;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftGet_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryMoneyBalance_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.gift.ShowGiftCompoentEventArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.yy.mobile.ui.gift.GiftRooms.roomWithGiftModule;
import static com.yy.mobile.ui.gift.GiftRooms.sent;
import static com.yy.mobile.ui.gift.GiftRooms.tap;
import static com.yy.mobile.ui.gift.GiftRooms.tapCell;
import static com.yy.mobile.ui.gift.GiftRooms.text;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The tests run in name order: the first one starts logged out. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GiftPanelTest {
    /**
     * Every test starts with an empty record and the recording core, so sent holds only this
     * test's sends.
     */
    @Before
    public void recordGifts() {
        sent.clear();
        CoreFactory.registerCoreClass(IGiftCore.class, GiftRooms.Gifts.class);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
        // The real core is restored because a test may leave AnchorOnMic registered, and then
        // later tests would find anchor 88 on the mic.
        CoreFactory.registerCoreClass(IChannelLinkCore.class, ChannelLinkCoreImpl.class);
    }

    private static String textOf(LiveTemplateActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    /**
     * Opens the amount list under the amount button and clicks a row by position. In these tests
     * row 1 gives x10 and row 0 gives x1.
     */
    private static void pickAmount(LiveTemplateActivity room, int row) {
        tap(room, R.id.gift_amount);
        ListView amounts = room.findViewById(R.id.gift_amount_list);
        amounts.performItemClick(null, row, 0);
    }

    @Test
    public void aPaidGiftGoesToTheAnchorOnceTheUserIsLoggedInAndHasTheRedDiamonds() {
        // Nine gifts of types 101 to 109, each priced 10, so the pager needs more than one page.
        for (int i = 1; i <= 9; i++) {
            ExternalPaidGiftConfig gift = new ExternalPaidGiftConfig();
            gift.type = 100 + i;
            gift.name = "g" + i;
            gift.price = 10;
            GiftRooms.addConfig(gift);
        }
        LiveTemplateActivity room = roomWithGiftModule();
        tap(room, R.id.gift_module_icon);
        assertTrue(ICoreManagerBase.getCore(IGiftUICore.class).isGiftComponentShow());
        // eight gifts to a page
        assertEquals(2, ((ViewPager) room.findViewById(R.id.gift_pager)).getAdapter().getCount());
        tapCell(room, "g2");
        // Row 1 of the amount list is the x10 choice, as the label then shows.
        pickAmount(room, 1);
        assertEquals("x10", textOf(room, R.id.gift_amount));

        // A send runs its checks in order: login, then an anchor on the mic, then the balance.
        // Each failing check shows its own toast and sends nothing.
        tap(room, R.id.gift_send);
        assertEquals("请先登录再送礼", ShadowToast.getTextOfLatestToast());
        LoginUtil.login(7);
        tap(room, R.id.gift_send);
        assertEquals("主播不在麦上，暂时不能送礼", ShadowToast.getTextOfLatestToast());
        // With AnchorOnMic the top mic is 88, so the mic check passes and the balance check is
        // reached.
        CoreFactory.registerCoreClass(IChannelLinkCore.class, GiftRooms.AnchorOnMic.class);
        // payment has not answered: nothing is paid for
        tap(room, R.id.gift_send);
        // No balance has been reported yet, so the balance check refuses the send.
        assertEquals("红钻余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), sent);

        // A balance of 150 arrives. Gift 102 at x10 and price 10 costs 100, which leaves 50 after
        // one send.
        RxBus.getDefault().post(new IPayClient_onQueryMoneyBalance_EventArgs(0, 150));
        assertEquals("红钻: 150", textOf(room, R.id.gift_balance));
        tap(room, R.id.gift_send);
        assertEquals(Collections.singletonList("gift 102 x10 to 88"), sent);
        assertEquals("红钻: 50", textOf(room, R.id.gift_balance));
        // A second send needs 100 but only 50 is left, so it is refused and sent keeps a single
        // entry.
        tap(room, R.id.gift_send);
        assertEquals(1, sent.size());

        // Hides the panel through the UI core and idles, after which the send button is no longer
        // shown.
        ICoreManagerBase.getCore(IGiftUICore.class).hideGiftComponent();
        ShadowLooper.idleMainLooper();
        assertFalse(ICoreManagerBase.getCore(IGiftUICore.class).isGiftComponentShow());
        assertFalse(room.findViewById(R.id.gift_send).isShown());
    }

    @Test
    public void bTheBagListsTheUsersPropsAndSendsThePickedOne() {
        // Logs in and puts the anchor on the mic, so the bag send gets past its first two checks.
        LoginUtil.login(7);
        CoreFactory.registerCoreClass(IChannelLinkCore.class, GiftRooms.AnchorOnMic.class);
        // The container's free-gift list is changed in place, and the bag page is built from it.
        List<GiftConfigParser.FreeGiftConfigItem> bag = ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer().getFreeGift();
        bag.addAll(Arrays.asList(prop(201, "heart", 3, GiftConfigParser.FreeGiftConfigItem.Business.normal),
                prop(202, "welcome", 1, GiftConfigParser.FreeGiftConfigItem.Business.first_send)));
        LiveTemplateActivity room = roomWithGiftModule();
        // Opens the panel by event instead of the icon, then idles so the bag page is built.
        RxBus.getDefault().post(new ShowGiftCompoentEventArgs(true));
        ShadowLooper.idleMainLooper();
        assertNotNull(text(room.getWindow().getDecorView(), "heart"));
        assertNotNull(text(room.getWindow().getDecorView(), "x3"));
        // the first-gift prop is not the user's to give
        assertNull(text(room.getWindow().getDecorView(), "welcome"));

        // A prop added after the panel opened appears only once the free-gift event tells the bag
        // to reload.
        bag.add(prop(203, "star", 1, GiftConfigParser.FreeGiftConfigItem.Business.normal));
        PluginBus.INSTANCE.get().post(new IGiftClient_onFreeGiftGet_EventArgs());
        ShadowLooper.idleMainLooper();
        assertNotNull(text(room.getWindow().getDecorView(), "star"));

        tapCell(room, "heart");
        // Row 1 asks for 10 of a prop the user holds 3 of, so the bag's count check refuses it
        // with a toast.
        pickAmount(room, 1);
        tap(room, R.id.gift_send);
        assertEquals("背包里的数量不够", ShadowToast.getTextOfLatestToast());
        // Row 0 is x1, within the 3 held, so the free send goes to anchor 88.
        pickAmount(room, 0);
        tap(room, R.id.gift_send);
        assertEquals(Collections.singletonList("free 201 x1 to 88"), sent);
    }

    @Test
    public void cASmallGiftFromThePanelStartsTheSmallComboWhoseTapSendsItAgain() {
        LoginUtil.login(7);
        CoreFactory.registerCoreClass(IChannelLinkCore.class, GiftRooms.AnchorOnMic.class);
        // Two gifts priced 1; only car is marked big.
        ExternalPaidGiftConfig rose = new ExternalPaidGiftConfig();
        rose.type = 120;
        rose.name = "rose";
        rose.price = 1;
        ExternalPaidGiftConfig car = new ExternalPaidGiftConfig();
        car.type = 121;
        car.name = "car";
        car.price = 1;
        car.isBig = true;
        GiftConfigParser.getInstance().addExternalGiftConfig(Arrays.asList(rose, car), true);
        LiveTemplateActivity room = roomWithGiftModule();
        tap(room, R.id.gift_module_icon);
        // A balance of 10 covers all three sends at price 1.
        RxBus.getDefault().post(new IPayClient_onQueryMoneyBalance_EventArgs(0, 10));
        // Sending the big gift records a send but creates no small combo button.
        tapCell(room, "car");
        tap(room, R.id.gift_send);
        assertNull(room.findViewById(R.id.small_combo_btn));
        tapCell(room, "rose");
        // Sending the small gift leaves the combo waiting for the panel to hide.
        tap(room, R.id.gift_send);

        // the panel's hiding shows the small combo
        ICoreManagerBase.getCore(IGiftUICore.class).hideGiftComponent();
        ShadowLooper.idleMainLooper();
        View combo = room.findViewById(R.id.small_combo_btn);
        assertTrue(combo.isShown());
        // Waits 2 s, within the combo's 3 s life, before touching the button.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point make one tap. The tap sends the last small gift
        // again, so gift 120 appears twice in sent.
        combo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        combo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("gift 121 x1 to 88", "gift 120 x1 to 88", "gift 120 x1 to 88"), sent);
        // a tap counts the 3 s again
        ShadowLooper.idleMainLooper(2500, MILLISECONDS);
        assertNotNull(room.findViewById(R.id.small_combo_btn));
        // 1 s more makes 3.5 s since the tap, past the restarted 3 s, so the button is removed.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertNull(room.findViewById(R.id.small_combo_btn));
    }

    /**
     * Builds a bag item with its type, name, count held and business. First_send items are kept
     * off the bag page.
     */
    private static GiftConfigParser.FreeGiftConfigItem prop(int type, String name, int num,
                                                           GiftConfigParser.FreeGiftConfigItem.Business business) {
        GiftConfigParser.FreeGiftConfigItem item = new GiftConfigParser.FreeGiftConfigItem();
        item.type = type;
        item.name = name;
        item.num = num;
        item.business = business;
        return item;
    }
}
