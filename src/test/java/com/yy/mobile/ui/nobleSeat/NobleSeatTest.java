/*
 * Robolectric tests drive the noble-seat module of a live room through bus events and check the
 * seat row it renders. The @Before method opens a room with that module, lets posted work run, and
 * keeps the first child of the room's HListView as the seat container. Each test posts a
 * contribution list through contributors and inspects the seat views or the empty-list prompt
 * fragment. find searches nested fragment managers depth-first, so the prompt is found at whatever
 * level it is attached. The @After method closes every room so each test starts from a fresh one.
 */
package com.yy.mobile.ui.nobleSeat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs;
import com.duowan.mobile.entlive.events.INobleSeatClient_onNobleSeatInfoRsp_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.contribution.core.ContributionListRspEvent;
import com.yy.mobile.ui.nobleSeat.core.NobleSeatProtocol;
import com.yy.mobile.ui.nobleSeat.ui.NobodyInCTBListPopComponent;
import com.yy.mobile.ui.widget.horizontallist.HListView;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.gift.ShowGiftCompoentEventArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NobleSeatTest {
    private LiveTemplateActivity room;
    private ViewGroup seats;

    @Before
    public void openRoomWithTheNobleSeats() {
        // The module name chooses what the room loads, and idle(0) lets posted work run so the
        // seat list exists before it is looked up.
        room = RoomViews.openWith("NobleSeatModule");
        RoomViews.idle(0);
        // Every assertion counts or indexes the children of this view group, so each child is one
        // seat item.
        seats = (ViewGroup) RoomViews.find(RoomViews.layer(room, 0), HListView.class).getChildAt(0);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * Posts a ranking of count contributors to PluginBus and then idles so subscribers render it.
     * A count of 0 posts an empty list, which is the case that brings up the gift prompt.
     */
    private static void contributors(int count) {
        List<ContributionListRspEvent.Contributor> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Uids start at 100 and amounts fall by 10000 from 250000, so i = 1 gives uid 101 with
            // 240000 and i = 19 gives uid 119 with 60000.
            list.add(new ContributionListRspEvent.Contributor(100 + i, "", 250000 - i * 10000));
        }
        PluginBus.INSTANCE.get().post(new ContributionListRspEvent(list));
        RoomViews.idle(0);
    }

    @Test
    public void theContributionListFillsTwentySeatsWithCrownsForTheFirstThree() {
        // Twenty-five contributors are posted but only twenty seats are expected, so the row is
        // capped at twenty.
        contributors(25);
        assertEquals(20, seats.getChildCount());
        // Only the first three seats show a crown, each with its own drawable; the check on seat 3
        // proves the fourth hides it.
        int[] crowns = {R.drawable.liveroom_ctb_1, R.drawable.liveroom_ctb_2, R.drawable.liveroom_ctb_3};
        for (int i = 0; i < 3; i++) {
            View crown = seats.getChildAt(i).findViewById(R.id.icon_ctb_rank);
            assertEquals(View.VISIBLE, crown.getVisibility());
            // shadowOf reports which resource the background drawable was created from, which
            // tells the three crowns apart.
            assertEquals(crowns[i], shadowOf(crown.getBackground()).getCreatedFromResId());
        }
        assertEquals(View.GONE, seats.getChildAt(3).findViewById(R.id.icon_ctb_rank).getVisibility());
        // Seat 0 holds 250000 and seat 19 holds 250000 - 19 * 10000 = 60000; both are shown as
        // whole units of ten thousand with the unit suffix.
        assertEquals("25万", ((TextView) seats.getChildAt(0).findViewById(R.id.tv_ctb_value)).getText().toString());
        assertEquals("6万", ((TextView) seats.getChildAt(19).findViewById(R.id.tv_ctb_value)).getText().toString());
        // A non-empty list must not attach the empty-list prompt anywhere in the fragment tree.
        assertNull(find(room.getSupportFragmentManager(), NobleSeatController.NOBODY_TAG));
    }

    /** The fragment of the tag in the manager or the managers of its fragments (the room's component holds the seats). */
    private static Fragment find(FragmentManager manager, String tag) {
        // The manager's own tag is checked first, then each fragment's child manager is searched
        // recursively, stopping at the first hit; null comes back when no level holds the tag.
        Fragment found = manager.findFragmentByTag(tag);
        for (int i = 0; found == null && i < manager.getFragments().size(); i++) {
            found = find(manager.getFragments().get(i).getChildFragmentManager(), tag);
        }
        return found;
    }

    @Test
    public void theNoblesOnTheSeatsGetTheirIconsUntilTheyLeave() {
        // Seat 0 now holds uid 100 and seat 1 holds uid 101, so the noble info below targets the
        // second seat.
        contributors(2);
        View icon = seats.getChildAt(1).findViewById(R.id.nobleIcon);
        assertEquals(View.GONE, icon.getVisibility());
        NobleSeatProtocol.MobileNobleInfo noble = new NobleSeatProtocol.MobileNobleInfo();
        noble.uid = 101;
        noble.grade = 3;
        PluginBus.INSTANCE.get().post(new INobleSeatClient_onNobleSeatInfoRsp_EventArgs(Collections.singletonList(noble)));
        RoomViews.idle(0);
        // Only the seat whose uid matches the noble info gets the icon; seat 0 stays hidden, so
        // icons follow uid rather than position.
        assertEquals(View.VISIBLE, seats.getChildAt(1).findViewById(R.id.nobleIcon).getVisibility());
        assertEquals(View.GONE, seats.getChildAt(0).findViewById(R.id.nobleIcon).getVisibility());
        // A remove event carrying the same uid hides the icon on that seat again.
        PluginBus.INSTANCE.get().post(new INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs(101));
        RoomViews.idle(0);
        assertEquals(View.GONE, seats.getChildAt(1).findViewById(R.id.nobleIcon).getVisibility());
    }

    @Test
    public void anEmptyListAsksForAGiftWhoseButtonOpensTheGiftPanel() {
        List<ShowGiftCompoentEventArgs> giftPanel = new ArrayList<>();
        // The subscription must exist before the empty list is posted, or the gift-panel request
        // from the prompt would be missed.
        RxBus.getDefault().register(ShowGiftCompoentEventArgs.class).subscribe(giftPanel::add);
        contributors(0);
        // An empty list leaves no seats and shows the prompt dialog instead.
        assertEquals(0, seats.getChildCount());
        NobodyInCTBListPopComponent prompt = (NobodyInCTBListPopComponent) find(room.getSupportFragmentManager(), NobleSeatController.NOBODY_TAG);
        assertTrue(prompt.getDialog().isShowing());
        assertTrue(((TextView) prompt.getView().findViewById(R.id.tv_ctb_gonsend_gift_tip)).getText().toString().startsWith("赠送任意付费礼物"));
        // One click must post exactly one gift-panel request and dismiss the prompt, so it is no
        // longer added.
        prompt.getView().findViewById(R.id.btn_ctb_send_gift).performClick();
        RoomViews.idle(0);
        assertEquals(1, giftPanel.size());
        assertFalse(prompt.isAdded());
    }
}
