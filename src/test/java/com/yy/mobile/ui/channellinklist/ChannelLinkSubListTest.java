/*
 * Drives the sub-channel picker inside a Robolectric room. Setup opens a room and starts the
 * picker from it for a result. It then posts the online counts and the channel tree on RxBus so
 * the expandable list fills. The channel core is replaced by a recorder that still runs the real
 * change and logs each call into a shared static list, which is how the tests read what a tap
 * asked for. Teardown registers the real core class again. One test follows a tap through the
 * channel-type answer to the join and the result intent; the other checks how each change error
 * code is handled.
 */
package com.yy.mobile.ui.channellinklist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IDispenseChannelClient_onRequestChannelType_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.CoreError;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sub-channel list as the room opens it: the channel tree, and a tap that changes sub-channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLinkSubListTest {
    /**
     * Static because CoreFactory builds the core, not the test; setup clears it so each test
     * starts empty. Each entry is "subSid password templateId extendInfo", so an empty password
     * shows as two spaces in a row.
     */
    static final List<String> changes = new ArrayList<>();

    public static class RecordingChannelCore extends ChannelLinkCoreImpl {
        @Override
        public void changeSubChannel(long topSid, long subSid, boolean hasPassword, String password, String templateId,
                                     Map<String, String> extendInfo) {
            // The real change runs first, so an entry is added only after it returns; if it
            // throws, nothing is logged.
            super.changeSubChannel(topSid, subSid, hasPassword, password, templateId, extendInfo);
            changes.add(subSid + " " + password + " " + templateId + " " + extendInfo);
        }
    }

    private LiveTemplateActivity room;
    private ChannelLinkSubListActivity list;

    @Before
    public void openList() {
        changes.clear();
        // Registered before the room and picker are built, so anything they fetch from CoreFactory
        // after this point is the recording core.
        CoreFactory.registerCoreClass(IChannelLinkCore.class, RecordingChannelCore.class);
        room = LiveRooms.open("1").get();
        room.startActivityForResult(new Intent(room, ChannelLinkSubListActivity.class),
                ChannelLinkSubListActivity.REQUEST_CODE_FROM_CHANNEL);
        // Robolectric does not launch the started activity itself, so the intent the room recorded
        // is replayed into a picker that is built and fully set up.
        Intent started = shadowOf(room).getNextStartedActivity();
        list = Robolectric.buildActivity(ChannelLinkSubListActivity.class, started).setup().get();

        // the online counts come at most every 4 s; then the server's channel tree
        RoomViews.idle(5000);
        // Sub-sid 1002 has 5 online and 1003 has 2; these become the "（5人）" and "（2人）" suffixes
        // the first test expects.
        TreeMap<Long, Integer> online = new TreeMap<>();
        online.put(1002L, 5);
        online.put(1003L, 2);
        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs(7, online));
        // 1001 and 1002 have the top channel 1000 as parent, so they become the two groups; 1003's
        // parent is 1002, so it is Stage's child.
        RxBus.getDefault().post(new IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs(Arrays.asList(
                channel(1001, 1000, "Hall"), channel(1002, 1000, "Stage"), channel(1003, 1002, "Seat")), null));
        // Runs the queued handlers of both posts before any test reads the list.
        RoomViews.idle(0);
    }

    @After
    public void close() {
        LiveRooms.closeAll();
        // Puts the real core back so later test classes do not get the recorder.
        CoreFactory.registerCoreClass(IChannelLinkCore.class, ChannelLinkCoreImpl.class);
    }

    /**
     * Every channel is under top channel 1000 with template id "1"; a change uses that id when no
     * channel-type answer gives another.
     */
    private static ChannelInfo channel(long subSid, long pid, String name) {
        ChannelInfo info = new ChannelInfo();
        info.topSid = 1000;
        info.subSid = subSid;
        info.pid = pid;
        info.channelName = name;
        info.templateid = "1";
        return info;
    }

    private ExpandableListView tree() {
        return list.findViewById(R.id.list_sub_channel);
    }

    /**
     * Reads row text by flat position: once group 1 is expanded, position 2 is its first child,
     * Seat.
     */
    private String row(int position) {
        ExpandableListView tree = tree();
        return ((TextView) tree.getAdapter().getView(position, null, tree)).getText().toString();
    }

    @Test
    public void aTapAsksTheChannelTypeAndChangesSubChannel() {
        ExpandableListView tree = tree();
        // Only Hall and Stage are groups; Seat sits under Stage.
        assertEquals(2, tree.getExpandableListAdapter().getGroupCount());
        assertEquals("Stage（5人）", row(1));
        tree.expandGroup(1);
        assertEquals("Seat（2人）", row(2));

        // The tap alone records nothing; the change waits for the channel-type answer posted next
        // on PluginBus.
        tree.performItemClick(null, 1, tree.getItemIdAtPosition(1));
        assertTrue(changes.isEmpty());
        PluginBus.INSTANCE.get().post(new IDispenseChannelClient_onRequestChannelType_EventArgs("1000", "1002", "1000",
                "1002", 1, 0, Collections.singletonMap("template_id", "268435460")));
        // The template id in the answer's map replaces the channel's own "1", the password is
        // empty, and the extra map carries channel_from=18.
        assertEquals(Collections.singletonList("1002  268435460 {channel_from=18}"), changes);

        // Join success finishes the picker with RESULT_OK and puts the top sid, the sub sid and
        // the template id in the result intent.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(channel(1002, 1000, "Stage")));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(1000L, result.getLongExtra("channel_sid", 0));
        assertEquals(1002L, result.getLongExtra("channel_ssid", 0));
        assertEquals("268435460", result.getStringExtra("channel_templateId"));
    }

    @Test
    public void changeErrorsAskThePasswordOrSayWhy() {
        ExpandableListView tree = tree();
        tree.expandGroup(1);
        tree.performItemClick(null, 2, tree.getItemIdAtPosition(2));
        // no channel type within 5 s: the change goes ahead
        RoomViews.idle(5000);
        // Without an answer, the channel's own template id "1" is used.
        assertEquals(Collections.singletonList("1003  1 {channel_from=18}"), changes);

        // Error 401 opens the password dialog; its OK retries the same sub-channel with the typed
        // text, which adds a second entry.
        RxBus.getDefault().post(new IChannelLinkClient_onChangeChannelError_EventArgs(1000, 1003, null, new CoreError(401, "")));
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该频道需要密码", shadowOf(password).getTitle().toString());
        ((EditText) shadowOf(password).getView()).setText("pw");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("1003 pw 1 {channel_from=18}", changes.get(1));

        // Codes 6, 405 and 403 each show a toast text of their own rather than a dialog.
        RxBus.getDefault().post(new IChannelLinkClient_onChangeChannelError_EventArgs(1000, 1003, null, new CoreError(6, "")));
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        RxBus.getDefault().post(new IChannelLinkClient_onChangeChannelError_EventArgs(1000, 1003, null, new CoreError(405, "")));
        assertEquals("抱歉，该频道人数已达到上限", ShadowToast.getTextOfLatestToast());
        RxBus.getDefault().post(new IChannelLinkClient_onChangeChannelError_EventArgs(1000, 1003, null, new CoreError(403, "")));
        assertEquals("该频道禁止游客进入", ShadowToast.getTextOfLatestToast());
    }
}
