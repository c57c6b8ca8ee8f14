/*
 * Drives the lucky-list popup that follows a treasure grab. grabbed opens viewer 7's room,
 * broadcasts treasure t1, taps the balloon and answers the grab. luckyList then posts the server's
 * list on RxBus and idles. popup searches the fragment tree for the popup, and rows reads back
 * each rendered row. The @After step closes every room and logs in as uid 0, so no test starts
 * with another test's room or user.
 */
package com.yy.mobile.ui.turntable.popuptips;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.Treasures;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LuckyListTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
        LoginUtil.login(0);
    }

    /** The room of viewer 7 with the balloon and the lucky list; the balloon of t1 from Ann is grabbed. */
    private static LiveTemplateActivity grabbed(String diamonds) {
        // The room gets only the balloon module and the lucky-list module, so no other module
        // reacts to the events below.
        LiveTemplateActivity room = Treasures.open(7, "HotBallModule", "LuckyListModule");
        Treasures.broadcast("t1", "401", "Ann");
        Treasures.touch((View) room.findViewById(R.id.iv_tower).getParent());
        // The grab answer carries the diamonds the viewer won; this becomes the amount on the
        // viewer's own row.
        Treasures.grabAnswer("t1", diamonds);
        return room;
    }

    /** The server's lucky list of the treasure: "uid:nick:amount" winners, by amount. */
    private static void luckyList(String treasureId, String... winners) {
        Map<String, String> info = new HashMap<>();
        info.put("treasure_id", treasureId);
        // This member count is rendered as the "7人抢到" header asserted below.
        info.put("mem_count", "7");
        info.put("gift_id", "401");
        info.put("gift_type", "1");
        List<Map<String, String>> list = new ArrayList<>();
        for (String winner : winners) {
            // Each winner string must hold three colon-separated parts (uid, nick, amount); fewer
            // parts throw ArrayIndexOutOfBoundsException.
            String[] parts = winner.split(":");
            Map<String, String> row = new HashMap<>();
            row.put("uid", parts[0]);
            row.put("nick_name", parts[1]);
            row.put("grab_val", parts[2]);
            list.add(row);
        }
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs(0, info, list));
        // Idling lets the posted event be handled and the popup be added before the caller looks
        // for it.
        Treasures.idle(0);
    }

    /**
     * Depth-first search that checks each fragment before its children and returns the first popup
     * found. Null means no popup exists, which the tests assert after a list for another treasure
     * and after the next broadcast.
     */
    private static LuckyListPopupComponent popup(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof LuckyListPopupComponent) {
                return (LuckyListPopupComponent) fragment;
            }
            LuckyListPopupComponent inner = popup(fragment.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows shown: rank text (empty for the top three's badges), name, amount. */
    private static List<String> rows(View root) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = root.findViewById(R.id.ll_luckylist_rows);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The trim drops the leading space when the rank text is empty (a top-three badge), so
            // " Amy 30" becomes "Amy 30".
            rows.add((text(row, R.id.tv_rank) + " " + text(row, R.id.tv_name) + " " + text(row, R.id.tv_num)).trim());
        }
        return rows;
    }

    @Test
    public void afterAGrabTheLuckyListShowsTheWinnersWithTheViewersRowFirstBelowTheTop() {
        LiveTemplateActivity room = grabbed("5");
        luckyList("t1", "1:Amy:30", "2:Ben:20", "3:Cid:8", "4:Dot:6");
        View list = popup(room.getSupportFragmentManager()).getView();
        assertEquals("Ann的宝箱", text(list, R.id.tv_luckylist_title));
        assertEquals("7人抢到", text(list, R.id.tv_luckylist_count));
        // Viewer 7 grabbed 5 and is not among the winners, so its own row comes first with rank
        // "4+", followed only by the top three; Dot, in fourth place, is not shown.
        assertEquals(Arrays.asList("4+ 手机YY新人 5", "Amy 30", "Ben 20", "Cid 8"), rows(list));
    }

    @Test
    public void aViewerInTheTopSeesTheTopThreeAndTheNextTreasureTakesTheListAway() {
        LiveTemplateActivity room = grabbed("9");
        luckyList("t9", "1:Amy:30", "7:Me:9", "3:Cid:8");
        // A list for t9 is ignored because the viewer grabbed t1.
        assertNull("not the treasure grabbed", popup(room.getSupportFragmentManager()));

        luckyList("t1", "1:Amy:30", "7:Me:9", "3:Cid:8", "4:Dot:6");
        View list = popup(room.getSupportFragmentManager()).getView();
        // Viewer 7 is in the top three with 9, so no separate own row is added, and only three
        // rows are shown out of four winners.
        assertEquals(Arrays.asList("Amy 30", "Me 9", "Cid 8"), rows(list));

        Treasures.broadcast("t2", "401", "Bob");
        // A new treasure's broadcast removes the popup once the main looper has run for 500 ms.
        Treasures.idle(500);
        assertNull(popup(room.getSupportFragmentManager()));
    }
}
