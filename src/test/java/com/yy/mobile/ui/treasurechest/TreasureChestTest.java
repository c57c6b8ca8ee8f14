/*
 * Checks the treasure chest under the Xiaomi flavour, which is set as a system property for the
 * whole class. NavigationUtilApi is replaced by a recorder of opened pages, and the room opens
 * with TreasureModule. Channel join and leave events then fill and empty the service groups. A
 * terminate protocol of the other flavour must show nothing, while the Xiaomi one shows
 * ObtainTicketDialog. Its go-roll button closes the dialog and opens the Xiaomi chest page.
 */
package com.yy.mobile.ui.treasurechest;

import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;
import com.yy.mobile.ui.treasurechest.protocol.VivoTreasureTerminateProtocol;
import com.yy.mobile.ui.treasurechest.protocol.XiaomiTreasureTerminateProtocol;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.UriProvider;
import com.yymobile.core.ent.EntService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.yy.mobile.ui.ylink.RoomViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Xiaomi flavour's treasure chest, in the room that TreasureModule joins. */
@RunWith(RobolectricTestRunner.class)
public class TreasureChestTest {
    @BeforeClass
    public static void flavour() {
        // Set in @BeforeClass, so the flavour is in place before any room in this class opens.
        System.setProperty("spdt.flavor", "XIAOMI");
    }

    @AfterClass
    public static void noFlavour() {
        // Cleared after the class so other test classes do not run under the Xiaomi flavour.
        System.clearProperty("spdt.flavor");
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    @Test
    public void theFlavoursRewardShowsTheDrawChanceWhoseButtonOpensTheFlavoursChestInItsServiceGroup() {
        List<String> pages = new ArrayList<>();
        // Pages that navigation would open are only collected here, so the test can assert exactly
        // which URL the button asked for.
        CoreApiManager.getInstance().registerApi(NavigationUtilApi.class,
                (Context context, String url, String title) -> pages.add(url));
        LiveTemplateActivity room = RoomViews.openWith("TreasureModule");
        // Joining the current channel must leave exactly one service group subscribed.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(
                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()));
        assertEquals(Collections.singletonList("2147483678/1000"), ServiceProtocol.Factory.get().getGroups());

        // The Vivo protocol comes first and must leave no dialog, which shows that only the
        // configured flavour's protocol opens the chest.
        EntService.receive(new VivoTreasureTerminateProtocol());
        idle(0);
        assertNull(room.getSupportFragmentManager().findFragmentByTag("ObtainTicketDialog"));
        EntService.receive(new XiaomiTreasureTerminateProtocol());
        idle(0);
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ObtainTicketDialog");
        assertTrue(dialog.getDialog().isShowing());
        // One tap must both remove the dialog and open exactly one page, the Xiaomi chest URL.
        dialog.getDialog().findViewById(R.id.tv_go_roll).performClick();
        idle(0);
        assertNull(room.getSupportFragmentManager().findFragmentByTag("ObtainTicketDialog"));
        assertEquals(Collections.singletonList(UriProvider.TREASURE_CHEST_INIT_XIAOMI), pages);

        // Leaving the channel must empty the groups, and rejoining must restore the same single
        // group, so the subscription follows the channel rather than the room.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(
                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()));
        assertTrue(ServiceProtocol.Factory.get().getGroups().isEmpty());
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(
                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()));
        assertEquals(Collections.singletonList("2147483678/1000"), ServiceProtocol.Factory.get().getGroups());
    }
}
