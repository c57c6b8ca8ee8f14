/*
 * Drives a live room's mic-queue dialog under Robolectric against a fake channel mic core whose
 * head and mic time are static fields, reset before every test. Setup registers MicCore with
 * CoreFactory, logs in user 7 and seeds two queue entries. The test then opens a room, takes the
 * panel from the room's IMicAndOnlineBehavior component and reads rows built straight from its
 * list adapter. Next it posts RxBus events (mic-line user info, a role change, mute-all) and
 * checks that the rows follow them. Last, it closes the panel with back and checks the show-state
 * event seen on PluginBus.
 */
package com.yy.mobile.ui.mic;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IMicAudienceClient_onOnlineShowState_EventArgs;
import com.yy.live.module.miclist.LiveMicOrderComponent;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.micinfo.ChannelMicCoreImpl;
import com.yymobile.core.channel.micinfo.IChannelMicCore;
import com.yymobile.core.channel.micinfo.MicTopInfo;
import com.yymobile.core.mic.uicore.IMicAndOnlineBehavior;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MicQueuePanelTest {
    /** The channel server's queue: its head says whether the queue is mic-controlled. */
    public static class MicCore extends ChannelMicCoreImpl {
        /**
         * Static, so the value the test sets reaches whatever MicCore instance CoreFactory
         * creates; getMicTopHeadInfo hands it back unchanged, null after setup.
         */
        static MicTopInfo head;
        /**
         * Returned by getMicTime; setup puts 30 here, which the first row first shows as 30
         * seconds left.
         */
        static int time;

        @Override
        public MicTopInfo getMicTopHeadInfo() {
            return head;
        }

        @Override
        public int getMicTime() {
            return time;
        }
    }

    @Before
    public void queue() {
        // Registered before the getCore call below, so the queue list seeded here and read by the
        // panel belongs to a MicCore.
        CoreFactory.registerCoreClass(IChannelMicCore.class, MicCore.class);
        // Static fields outlive a test, so both are reset before each one.
        MicCore.head = null;
        MicCore.time = 30;
        // User 7 is the uid the role-change event later names, which is what makes the more menu
        // appear.
        LoginUtil.login(7);
        // The queue list is mutated in place; the panel numbers its entries 1 and 2 in insertion
        // order.
        List<MicTopInfo> queue = ICoreManagerBase.getCore(IChannelMicCore.class).getMicQueueListInfo();
        queue.add(mic(11, "Ann", true, 3, false));
        // The second entry takes the other branch of every field (blank name, not speaking, no
        // noble level, followed), so the two rows cover both renderings.
        queue.add(mic(12, "", false, 0, true));
    }

    @After
    public void closeRooms() {
        // Closes every room the test opened, so no room outlives the test.
        LiveRooms.closeAll();
    }

    private static MicTopInfo mic(long uid, String name, boolean speaking, int noble, boolean followed) {
        MicTopInfo info = new MicTopInfo();
        info.uid = uid;
        info.name = name;
        info.isSpeaking = speaking;
        info.nobleLevel = noble;
        info.isSubscribe = followed;
        return info;
    }

    /**
     * The dialog comes from the room's behavior component; executePendingTransactions and
     * idleMainLooper let its view and child component exist before the caller reads them.
     */
    private static DialogFragment openPanel(LiveTemplateActivity room) {
        DialogFragment panel = ((IMicAndOnlineBehavior) room.getRoot().getComponentBehavior(IMicAndOnlineBehavior.class)).getComponent();
        panel.show(room.getSupportFragmentManager(), "mic");
        room.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return panel;
    }

    private static ListView list(DialogFragment panel) {
        return panel.getView().findViewById(R.id.mic_order_list);
    }

    /**
     * Builds a fresh row with a null convertView each call, so it always reflects the adapter's
     * current data, not what was laid out earlier.
     */
    private static View row(DialogFragment panel, int position) {
        ListView list = list(panel);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row, int id) {
        // Compares by the drawable resource id the shadow records, so assertions can use
        // R.drawable constants directly.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void panelShowsTheQueueFollowsItsEventsAndClosesOnBack() {
        List<Boolean> shown = new ArrayList<>();
        // Subscribed before the room opens so every show-state event is caught; by the end only
        // the single false from closing is expected.
        PluginBus.INSTANCE.get().register(IMicAudienceClient_onOnlineShowState_EventArgs.class).subscribe(e -> shown.add(e.getShow()));
        LiveTemplateActivity room = LiveRooms.open("1").get();
        DialogFragment panel = openPanel(room);
        assertTrue(panel.getChildFragmentManager().getFragments().get(0) instanceof LiveMicOrderComponent);

        // Three items: a title row at position 0 followed by the two queue entries at 1 and 2.
        assertEquals(3, list(panel).getAdapter().getCount());
        assertEquals("麦序（2人）", text(row(panel, 0), R.id.tv_mic_order_title));
        View first = row(panel, 1);
        assertEquals("1", text(first, R.id.tv_title_mark));
        assertEquals("Ann", text(first, R.id.tv_nick_name));
        // Noble level 3 in the seeded entry yields this drawable, and the speaking entry gets the
        // in-progress mic icon.
        assertEquals(R.drawable.icon_noble_marquis_25, icon(first, R.id.iv_icon_nobel));
        assertEquals(R.drawable.icon_mic_queue_ing, icon(first, R.id.iv_icon_mic));
        assertEquals("关注", text(first, R.id.focus));
        // The 30 comes from MicCore.time; only the first row shows a clock, while the second hides
        // it.
        assertEquals("剩余：30秒", text(first, R.id.tv_clock));
        assertEquals(View.GONE, first.findViewById(R.id.more).getVisibility());
        View second = row(panel, 2);
        assertEquals("2", text(second, R.id.tv_title_mark));
        assertEquals(View.GONE, second.findViewById(R.id.iv_icon_nobel).getVisibility());
        assertEquals(R.drawable.icon_mic_queue_wait, icon(second, R.id.iv_icon_mic));
        assertEquals("已关注", text(second, R.id.focus));
        assertEquals(View.GONE, second.findViewById(R.id.tv_clock).getVisibility());

        // the time left counts down
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // After one simulated second on the main looper the clock ticks from 30 to 29.
        assertEquals("剩余：29秒", text(row(panel, 1), R.id.tv_clock));

        // mic-line user details name the user whose queue entry has no name
        UserInfo bee = new UserInfo();
        bee.userId = 12;
        bee.nickName = "Bee";
        RxBus.getDefault().post(new IMicClient_onMicOderLineUserInfo_EventArgs(Collections.singletonMap(12L, bee)));
        // Only uid 12 is in the map, and its blank queue name is replaced by the nickname Bee.
        assertEquals("Bee", text(row(panel, 2), R.id.tv_nick_name));

        // the logged-in user made a manager: the more menu shows
        RxBus.getDefault().post(new IChannelLinkClient_onChannelRolesChange_EventArgs(7, 200));
        assertEquals(View.VISIBLE, row(panel, 1).findViewById(R.id.more).getVisibility());

        // mute-all reads the queue again
        ICoreManagerBase.getCore(IChannelMicCore.class).getMicQueueListInfo().add(mic(13, "Cy", false, 0, false));
        RxBus.getDefault().post(new IChannelLinkClient_onDisableAllText_EventArgs(true));
        assertEquals(4, list(panel).getAdapter().getCount());

        // Back dismisses the dialog; pending transactions and the looper are run so the removal is
        // finished before isAdded is checked.
        panel.getView().findViewById(R.id.back).performClick();
        room.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertFalse(panel.isAdded());
        assertEquals(Collections.singletonList(false), shown);
    }
}
