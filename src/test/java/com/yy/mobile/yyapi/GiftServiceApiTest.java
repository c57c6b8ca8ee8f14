/*
 * Tests the gift service API that other plug-ins reach through CoreApiManager: gift configs kept
 * by type or key, gifts injected as received protocols, and the interceptor and filters handed on
 * to the gift core. It also covers the recharge question shown outside the room. start registers
 * the recording gift core before the host starts, so the interceptor and filters the API forwards
 * land in given. The outcomes are read back from RxBus and PluginBus subscriptions and from the
 * latest AlertDialog.
 */
package com.yy.mobile.yyapi;

import android.app.Activity;
import android.app.AlertDialog;

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.ExternalFreeGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.liveapi.gift.GiftEvent;
import com.yy.mobile.liveapi.gift.IGiftComboBcFilter;
import com.yy.mobile.liveapi.gift.IGiftInterceptor;
import com.yy.mobile.liveapi.gift.IGiftPaidBroadcastFilter;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.gift.GiftHelper;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ent.protos.IEntProtocol;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.GiftCoreImpl;
import com.yymobile.core.gift.IGiftCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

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
public class GiftServiceApiTest {
    /**
     * Holds the interceptor and filters in the order they reach the gift core. It is static
     * because the core instance is created by CoreFactory rather than by the test, and start
     * clears it before each test.
     */
    static final List<Object> given = new ArrayList<>();
    private IGiftServiceApi api;

    /** The host's gift core, recording what other plug-ins set on it. */
    public static class Gifts extends GiftCoreImpl {
        /**
         * These overrides only record the argument. They do not call super, so nothing is actually
         * set on the gift core.
         */
        @Override
        public void setGiftInterceptor(IGiftInterceptor interceptor) {
            given.add(interceptor);
        }

        @Override
        public void setGiftPaidBroadcastFilter(IGiftPaidBroadcastFilter filter) {
            given.add(filter);
        }

        @Override
        public void setGiftComboFloatEffectsBcFilter(IGiftComboBcFilter filter) {
            given.add(filter);
        }
    }

    @Before
    public void start() {
        // The recording core is registered before Host.start, so the API obtained afterwards
        // forwards to Gifts.
        given.clear();
        CoreFactory.registerCoreClass(IGiftCore.class, Gifts.class);
        Host.start();
        api = CoreApiManager.getInstance().getApi(IGiftServiceApi.class);
    }

    private static ExternalPaidGiftConfig paid(int type, String name) {
        ExternalPaidGiftConfig config = new ExternalPaidGiftConfig();
        config.type = type;
        config.name = name;
        return config;
    }

    /**
     * Joins each config's type and name, separated by spaces. For example, 401 "a" and 402 "b"
     * give "401a 402b", while a null or empty list gives "".
     */
    private static String names(List<? extends ExternalGiftConfig> configs) {
        StringBuilder names = new StringBuilder();
        for (ExternalGiftConfig config : configs == null ? Collections.<ExternalGiftConfig>emptyList() : configs) {
            names.append(config.type).append(config.name).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void giftConfigsAreAddedUpdatedRemovedByTypeOrKeyAndTheLastRestored() {
        List<GiftEvent> events = new ArrayList<>();
        RxBus.getDefault().register(GiftEvent.class).subscribe(events::add);
        api.addGiftConfig(Arrays.asList(paid(401, "a"), paid(402, "b")));
        ExternalFreeGiftConfig free = new ExternalFreeGiftConfig(403);
        free.name = "c";
        // Free gifts are added through the overload that takes a boolean, here passed as true.
        // After that they are listed by GiftConfigType.Free.
        api.addGiftConfig(Collections.singletonList(free), true);
        assertEquals("401a 402b", names(api.getPaidGiftList()));
        assertEquals("403c", names(api.getGiftConfigsByType(GiftConfigType.Free)));

        // Update returns true only when a config of that type is already present, so 401 is
        // replaced and 499 is refused.
        assertTrue(api.updateGiftConfig(paid(401, "a2"), GiftConfigType.Paid));
        assertFalse(api.updateGiftConfig(paid(499, "x"), GiftConfigType.Paid));
        // Removal is by config type and id. Removing the last free gift leaves an empty list.
        api.removeGiftConfig(GiftConfigType.Paid, 402);
        assertEquals("401a2", names(api.getPaidGiftList()));
        api.removeGiftConfig(GiftConfigType.Free, 403);
        assertEquals("", names(api.getGiftConfigsByType(GiftConfigType.Free)));
        // Restoring brings the free list back to "403c", the list it held before the free gift was
        // removed.
        api.restoreLastGiftConfigs();
        assertEquals("403c", names(api.getGiftConfigsByType(GiftConfigType.Free)));

        // A config initialised by key can be removed once. A second removal by the same key
        // returns false.
        api.initGiftConfig("voice_room");
        assertTrue(api.removeGiftConfig("voice_room"));
        assertFalse(api.removeGiftConfig("voice_room"));

        // the gift server's config news goes on to other plug-ins
        PluginBus.INSTANCE.get().post(new IGiftClient_onGiftConfigGet_EventArgs());
        PluginBus.INSTANCE.get().post(new IGiftClient_onGiftConfigUpdate_EventArgs());
        // The main looper is run so the forwarded events arrive. The config-get event arrives as
        // type 0, then the config-update event as type 1, in posting order.
        ShadowLooper.idleMainLooper();
        assertEquals(2, events.size());
        assertEquals(0, events.get(0).getType());
        assertEquals(1, events.get(1).getType());
    }

    @Test
    public void receivedGiftsAreInjectedAndTheInterceptorAndFiltersReachTheGiftCore() {
        List<IEntProtocol> received = new ArrayList<>();
        RxBus.getDefault().register(IEntClient_onReceive_EventArgs.class).subscribe(e -> received.add(e.getProtocol()));
        IEntProtocol first = new IEntProtocol() {
        };
        IEntProtocol second = new IEntProtocol() {
        };
        // Each supplier's protocol is posted as a received event in list order. The supplier that
        // returns null posts nothing, leaving first and second.
        api.onSendGifts(Arrays.asList(() -> first, () -> null, () -> second));
        assertEquals(Arrays.asList(first, second), received);

        IGiftInterceptor interceptor = new IGiftInterceptor() {
        };
        IGiftPaidBroadcastFilter paidFilter = new IGiftPaidBroadcastFilter() {
        };
        IGiftComboBcFilter comboFilter = new IGiftComboBcFilter() {
        };
        api.setGiftInterceptor(interceptor);
        api.setGiftPaidBroadcastFilter(paidFilter);
        api.setGiftComboFloatEffectsBcFilter(comboFilter);
        // All three objects reach the gift core unchanged and in the order they were set.
        assertEquals(Arrays.asList(interceptor, paidFilter, comboFilter), given);

        // free gifts for the panel, as the panel takes them
        List<IGiftClient_onFreeGiftConfigUpdate_EventArgs> panel = new ArrayList<>();
        PluginBus.INSTANCE.get().register(IGiftClient_onFreeGiftConfigUpdate_EventArgs.class).subscribe(panel::add);
        ExternalFreeGiftConfig heart = new ExternalFreeGiftConfig(501);
        heart.num = 3;
        // The panel gets the free gifts with their type and count as given: 501 with num 3.
        api.updateFreeGiftsInPanel(Collections.singletonList(heart));
        assertEquals(501, (int) panel.get(0).getFreeGifts().get(0).type);
        assertEquals(3, panel.get(0).getFreeGifts().get(0).num);
    }

    @Test
    public void outsideTheRoomAPaidGiftShortOfRedDiamondsAsksToRechargeUntilTheUiIsDestroyed() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        api.initGiftUIClientController(page);
        // A successful result shows no dialog. The not-enough result, with the same 20, 1 and 88,
        // shows the recharge question.
        PluginBus.INSTANCE.get().post(new IGiftClient_onSendPaidGiftExtend_EventArgs(GiftHelper.PAID_GIFT_PROPS_SUCCESSFUL, 20, 1, 88));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        PluginBus.INSTANCE.get().post(new IGiftClient_onSendPaidGiftExtend_EventArgs(GiftHelper.PAID_GIFT_PROPS_NOT_ENOUCH, 20, 1, 88));
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(question.isShowing());
        // hideGiftConfirmUI closes a question that is showing.
        api.hideGiftConfirmUI();
        assertFalse(question.isShowing());

        // After the controller is destroyed, the same event shows no new dialog, so the latest
        // dialog is still the earlier question.
        api.detroyGiftUIClientController();
        PluginBus.INSTANCE.get().post(new IGiftClient_onSendPaidGiftExtend_EventArgs(GiftHelper.PAID_GIFT_PROPS_NOT_ENOUCH, 20, 1, 88));
        assertSame(question, ShadowAlertDialog.getLatestAlertDialog());
    }
}
