/*
 * Tests the page shown after a mobile live show ends. Each test builds a
 * MobileLiveLeaveBundleInfo, passes its bundle through the host's START_ACTION_MOBILE_LIVE entry,
 * and builds the activity from the intent the host started. The core's request log and posted
 * achievement and record-need events stand in for the server. Cases cover the normal summary, the
 * config-gated record button, a kick by another client and a server kick dialog. After each test
 * the static config flag is reset and the activity is torn down.
 */
package com.yy.mobile.ui.mobilelive;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.configcenter.Publess;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_isNeedRecordResponse_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onGetLiveOverAchievement_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.config.model.MobileLiveConfigData;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveCoreImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobileLiveLeaveActivityTest {
    /**
     * Kept in a field so that close can drive the page through pause, stop and destroy; open sets
     * it.
     */
    private ActivityController<MobileLiveLeaveActivity> mPage;

    @After
    public void close() {
        // The config data is shared across tests, so the flag goes back to false for the next one.
        Publess.of(MobileLiveConfigData.class).getData().showTinyVideoRecord = false;
        mPage.pause().stop().destroy();
    }

    /** The host's launch action START_ACTION_MOBILE_LIVE with the page's extras opens the page. */
    private MobileLiveLeaveActivity open(MobileLiveLeaveBundleInfo info) {
        Application app = RuntimeEnvironment.getApplication();
        // mainEntry starts an activity, and the page is built from that started intent so it gets
        // the extras the host forwarded.
        Host.start().mainEntry(app, new Intent("START_ACTION_MOBILE_LIVE").putExtras(MobileLiveLeaveActivity.getBundle(info)));
        mPage = Robolectric.buildActivity(MobileLiveLeaveActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return mPage.get();
    }

    private static String text(MobileLiveLeaveActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theEndPageShowsTheAnchorsSummaryItsLinkAndItsButtons() {
        // Set before open so the page reads it when built, which shows the record button.
        Publess.of(MobileLiveConfigData.class).getData().showTinyVideoRecord = true;
        MobileLiveLeaveBundleInfo info = new MobileLiveLeaveBundleInfo(77).setLiveInfo(0, 900, 5, 0, 600)
                .setReplayInfo(true, "live-9", "", "");
        MobileLiveLeaveActivity page = open(info);
        MobileLiveCoreImpl core = (MobileLiveCoreImpl) ICoreManagerBase.getCore(IMobileLiveCore.class);
        // The replay's live id live-9 leads the page to ask at start whether recording is needed.
        assertTrue(core.requests.contains("isNeedRecord live-9"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.record_smallvideo).getVisibility());

        Map<String, String> extend = new HashMap<>();
        extend.put("bottom_show", "1");
        extend.put("bottom_text", "看看我的周报");
        // 3725 seconds shows as 01:02:05 (3600 + 120 + 5); the count 3 sits between the left and
        // right text, while 12000, 15 and 88 are shown as given.
        RxBus.getDefault().post(new IMobileLiveClient_onGetLiveOverAchievement_EventArgs(new Uint32(3), new Uint32(3725),
                new Uint32(12000), 15, 88, "这是你的第3次直播", "官方推荐了你", "", extend));
        RxBus.getDefault().post(new IMobileLiveClient_isNeedRecordResponse_EventArgs(true));
        // Lets the posted events' UI updates run before the views are read.
        RoomViews.idle(0);

        assertEquals("这是你的第 3 次直播 | 01:02:05 12000 15 88 | 官方推荐了你",
                text(page, R.id.live_count_left) + " " + text(page, R.id.live_count) + " " + text(page, R.id.live_count_right)
                        + " | " + text(page, R.id.live_total_time) + " " + text(page, R.id.live_total_watcher)
                        + " " + text(page, R.id.live_increased_fans) + " " + text(page, R.id.live_blue_diamond)
                        + " | " + text(page, R.id.official_recommend));
        // bottom_show "1" brings up the link layout, titled with bottom_text.
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_jump_link_layout).getVisibility());
        assertEquals("看看我的周报", text(page, R.id.bottom_link_text));
        assertEquals(View.GONE, page.findViewById(R.id.less_share).getVisibility());

        // Not saving deletes the live-9 replay through the core and finishes the page.
        page.findViewById(R.id.unSaveReplay).performClick();
        assertTrue(core.requests.contains("deleteMobileLiveReplayHistories " + Collections.singletonList("live-9")));
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutTheRecordConfigTheRecordButtonIsHiddenAndHomeLeaves() {
        MobileLiveLeaveActivity page = open(new MobileLiveLeaveBundleInfo(77).setLiveInfo(0, 20000, 5, 0, 600));
        assertEquals(View.GONE, page.findViewById(R.id.record_smallvideo).getVisibility());
        // 20000 viewers shows as 2W, counted in units of ten thousand.
        assertEquals("2W", text(page, R.id.live_total_watcher));
        page.findViewById(R.id.back_homepage).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aKickByAnotherClientShowsTheErrorAndItsNotice() {
        // A not-normal end hides the normal view and shows the second text as the error status.
        MobileLiveLeaveActivity page = open(new MobileLiveLeaveBundleInfo(77).setType(false, 11)
                .setText("", "本次直播已在别处结束"));
        assertEquals(View.GONE, page.findViewById(R.id.normal_end_view).getVisibility());
        assertEquals("本次直播已在别处结束", text(page, R.id.error_status_text));
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.str_kicked_by_other_client), shadowOf(notice).getMessage().toString());
    }

    @Test
    public void aServerKickShowsItsReasonWithThePrivacyPolicyButton() {
        MobileLiveLeaveBundleInfo info = new MobileLiveLeaveBundleInfo(77).setText("", "涉嫌违规，直播已被关闭")
                .setKickOff(true, true);
        MobileLiveLeaveActivity page = open(info);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("涉嫌违规，直播已被关闭", shadowOf(dialog).getMessage().toString());
        assertEquals(page.getString(R.string.default_pricy_btn_name),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
