/*
 * Drives FullSeviceBoradCastModule's banners: each test opens a room with that module and holds
 * the banner text and channel line of its first layer. Events from PluginBus and RxBus for hour
 * ranks, gold and diamond red packets, notices, week stars, true love and combo gifts all queue
 * into one BroadcastLinearLayout. That layout shows them one at a time for
 * DiamondBroadcastViewController.BANNER_MILLIS each and hides when the queue is empty. The second
 * test covers the diamond reminder bubble, a swipe dropping queued banners, and visibility events
 * that hide the layout while banners keep updating.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.BroadcastClient_onPRedPacketDiamondBC_EventArgs;
import com.duowan.mobile.entlive.events.BroadcastClient_onPRedPacketDiamondRemindBC_EventArgs;
import com.duowan.mobile.entlive.events.BroadcastClient_onPRedPacketGoldBC_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.duowan.mobile.entlive.events.IMessageQueueClient_onBroadCastNotify_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onHourRankBC_EventArgs;
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarBrocastNotify_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.gift.GiftConfigParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FullServiceBroadcastTest {
    private LiveTemplateActivity room;
    private TextView banner;
    private TextView channel;

    @Before
    public void openRoomWithBroadcasts() {
        room = RoomViews.openWith("FullSeviceBoradCastModule");
        banner = RoomViews.layer(room, 0).findViewById(R.id.tv_boardcast_bc_info);
        channel = RoomViews.layer(room, 0).findViewById(R.id.tv_boardcast_bc_sid);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    @Test
    public void allChannelBroadcastsShowTheirBannersOneAfterAnother() {
        // Combo banners name the gift from its config, so type 20 gets the name the last banner
        // shows.
        ExternalPaidGiftConfig rose = new ExternalPaidGiftConfig();
        rose.type = 20;
        rose.name = "玫瑰";
        GiftConfigParser.getInstance().addExternalGiftConfig(Collections.singletonList(rose), false);
        List<String> shown = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        // The channel line changes once per banner, so each change records the banner text with
        // its channel and the uptime at which it appeared.
        channel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(banner.getText() + " | " + s);
                times.add(SystemClock.uptimeMillis());
            }
        });

        PluginBus.INSTANCE.get().post(new IRichTopClient_onHourRankBC_EventArgs("C", 1, 34));
        PluginBus.INSTANCE.get().post(new BroadcastClient_onPRedPacketGoldBC_EventArgs("D", 56));
        PluginBus.INSTANCE.get().post(new BroadcastClient_onPRedPacketDiamondBC_EventArgs("E", 78));
        // A notice carries no channel, so the fourth expected entry has nothing after the bar.
        PluginBus.INSTANCE.get().post(new IMessageQueueClient_onBroadCastNotify_EventArgs("全服公告", 0, "http://banner.example/1.png"));
        PluginBus.INSTANCE.get().post(new IWeekStarClient_onWeekStarBrocastNotify_EventArgs("F 成为本周周星", 90));
        // True love comes on RxBus rather than PluginBus, yet joins the same queue in its turn.
        RxBus.getDefault().post(new ITrueLoveClient_onQueryMobPushRsp_EventArgs("G 开通了真爱团", 91));
        // Posted last and shown last: banners keep arrival order whatever their kind.
        PluginBus.INSTANCE.get().post(new IGiftClient_onComboAllChannelNotify_EventArgs("A", "B", 20, 99, 12));
        assertTrue(RoomViews.shown(RoomViews.find(RoomViews.layer(room, 0), BroadcastLinearLayout.class)));
        // Seven banners need seven periods; the eighth lets the layout hide after the last.
        RoomViews.idle(8 * DiamondBroadcastViewController.BANNER_MILLIS);

        assertEquals(Arrays.asList("恭喜 C 获得小时榜第1名 | 频道: 34", "D 发了一个金豆红包，快来抢 | 频道: 56",
                "E 发了一个钻石红包，快来抢 | 频道: 78", "全服公告 | ", "F 成为本周周星 | 频道: 90", "G 开通了真爱团 | 频道: 91",
                "A 送给 B 玫瑰 x99 | 频道: 12"), shown);
        // Each banner appears at least one period after the one before, so none is cut short.
        for (int i = 1; i < times.size(); i++) {
            assertTrue(times.get(i) - times.get(i - 1) >= DiamondBroadcastViewController.BANNER_MILLIS);
        }
        assertFalse(RoomViews.shown(RoomViews.find(RoomViews.layer(room, 0), BroadcastLinearLayout.class)));
    }

    @Test
    public void theReminderBubblesFiveSecondsSwipingAwayDropsWaitingBannersAndTheModuleHidesThem() {
        TextView remind = RoomViews.layer(room, 0).findViewById(R.id.vault_tip_txt);
        // The reminder bubble shows its text and is gone after 5000 ms.
        PluginBus.INSTANCE.get().post(new BroadcastClient_onPRedPacketDiamondRemindBC_EventArgs("钻石红包马上开抢"));
        assertTrue(RoomViews.shown(remind));
        assertEquals("钻石红包马上开抢", remind.getText().toString());
        RoomViews.idle(5000);
        assertFalse(RoomViews.shown(remind));
        PluginBus.INSTANCE.get().post(new BroadcastClient_onPRedPacketDiamondRemindBC_EventArgs("again"));
        // Tapping the gift button hides a reminder that has just arrived.
        RxBus.getDefault().post(new IGiftUIListener_onGiftButtonClick_EventArgs());
        assertFalse(RoomViews.shown(remind));

        PluginBus.INSTANCE.get().post(new IWeekStarClient_onWeekStarBrocastNotify_EventArgs("first", 1));
        PluginBus.INSTANCE.get().post(new IWeekStarClient_onWeekStarBrocastNotify_EventArgs("second", 2));
        // The swipe hides the layout and drops the queued second week star, so a full period later
        // the layout is still hidden and still reads "first".
        RxBus.getDefault().post(new ITouchComponentClient_onSwipeVertical_EventArgs());
        View broadcast = RoomViews.find(RoomViews.layer(room, 0), BroadcastLinearLayout.class);
        assertFalse(RoomViews.shown(broadcast));
        RoomViews.idle(DiamondBroadcastViewController.BANNER_MILLIS);
        assertFalse(RoomViews.shown(broadcast));
        assertEquals("first", banner.getText().toString());

        // Visibility 2 for this room hides the module; a new banner still sets its text but the
        // layout stays hidden until visibility 0.
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(room.hashCode(), "FullSeviceBoradCastModule", 2));
        PluginBus.INSTANCE.get().post(new IWeekStarClient_onWeekStarBrocastNotify_EventArgs("third", 3));
        assertEquals("third", banner.getText().toString());
        assertFalse(RoomViews.shown(broadcast));
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(room.hashCode(), "FullSeviceBoradCastModule", 0));
        assertTrue(RoomViews.shown(broadcast));
    }
}
