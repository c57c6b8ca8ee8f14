/*
 * Drives the turntable through viewer 7's room, with Treasures standing in for the server and the
 * frame clock. The tests cover the entry opening the turntable, a lottery spinning to a prize
 * dialog and a win broadcast line. They also cover a failed lottery that leaves the pointer still,
 * and the entry following the slide panel and the server. The last two cover the attached activity
 * that hosts the turntable outside a room, and the guide and entry tip shown only on the first
 * opening. Rooms are closed and the viewer logged out after each test.
 */
package com.yy.mobile.ui.turntable;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onLottery_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableEntry_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.turntable.guide.TurnTableGuideDialogFragment;
import com.yy.mobile.ui.turntable.v2.TurnTableFragment;
import com.yy.mobile.ui.turntable.v2.dialog.LuckyLotteryDialog;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.gift.GiftConfigParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TurnTableTest {
    /**
     * Holds the gift icon file that the first test writes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void close() {
        LiveRooms.closeAll();
        // Logging out with uid 0 keeps viewer 7 from carrying over into the next test.
        LoginUtil.login(0);
    }

    /** The room of viewer 7 with the turntable module, whose entry the server shows. */
    private static LiveTemplateActivity roomWithEntry() {
        LiveTemplateActivity room = Treasures.open(7, "NewTurnTableModule");
        // The server's entry answer is true, so the entry icon is shown.
        PluginBus.INSTANCE.get().post(new IChannelTurntableClient_onQueryTurnTableEntry_EventArgs(true));
        Treasures.idle(0);
        return room;
    }

    static TurnTableFragment turnTable(FragmentActivity activity) {
        // Null while no turntable fragment is attached under TurnTableFragment.TAG.
        return (TurnTableFragment) activity.getSupportFragmentManager().findFragmentByTag(TurnTableFragment.TAG);
    }

    private static void tap(View view) {
        view.performClick();
        Treasures.idle(0);
    }

    /** The pointer turns on the render thread: the main thread's clock runs along until the prize shows. */
    private static LuckyLotteryDialog waitForPrize(TurnTableFragment turnTable) {
        // The 20-second limit is wall-clock time, since the spin does not follow the looper's
        // clock alone.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Treasures.idle(16) still runs 48 ms, three frames per round.
            Treasures.idle(16);
            LuckyLotteryDialog prize = (LuckyLotteryDialog) turnTable.getChildFragmentManager().findFragmentByTag(LuckyLotteryDialog.TAG);
            // The dialog counts as shown only once its view exists, not merely when the fragment
            // is added.
            if (prize != null && prize.getView() != null) {
                return prize;
            }
            if (System.currentTimeMillis() > end) {
                fail("no prize shown");
            }
            try {
                // The real sleep gives the other thread time to move, since idling only advances
                // the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void theEntryOpensTheTurntableWhoseLotterySpinsToThePrizeAndAWinIsAnnounced() throws Exception {
        File icon = folder.newFile("rose.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            // A real 4x4 PNG is written so the gift config's icon path decodes and the prize's
            // icon gets a drawable.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ExternalPaidGiftConfig rose = new ExternalPaidGiftConfig();
        rose.type = 21;
        rose.name = "玫瑰";
        rose.iconPath = icon.getPath();
        // Gift type 21 gets the name 玫瑰, which the prize dialog and the win broadcast line both
        // show.
        GiftConfigParser.getInstance().addExternalGiftConfig(Collections.singletonList(rose), false);

        LiveTemplateActivity room = roomWithEntry();
        View entry = room.findViewById(R.id.turntable_entry_icon);
        assertTrue(RoomViews.shown(entry));
        tap(entry);
        TurnTableFragment turnTable = turnTable(room);
        assertNotNull(turnTable);

        tap(turnTable.getView().findViewById(R.id.turntable_start));
        // The start button asks the server for exactly one lottery, recorded by Grabs.
        assertEquals(Collections.singletonList("lottery 1"), Treasures.grabs);
        // Result 0 with gift type 21 and count 2 must end with the pointer at 135 degrees and the
        // prize reading 玫瑰x2.
        PluginBus.INSTANCE.get().post(new IChannelTurntableClient_onLottery_EventArgs(0, 3, 21, 2));
        LuckyLotteryDialog prize = waitForPrize(turnTable);
        assertEquals(135f, turnTable.getView().findViewById(R.id.turntable_pointer).getRotation(), 0.01f);
        assertEquals("玫瑰x2", ((TextView) prize.getView().findViewById(R.id.gift_name)).getText().toString());
        assertNotNull(((ImageView) prize.getView().findViewById(R.id.gift_icon)).getDrawable());

        // The winner's name, gift type and count are filled into the announcement, with the gift
        // name taken from the config.
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs("Ann", 21, 5));
        Treasures.idle(0);
        assertEquals("恭喜Ann抽中玫瑰x5", ((TextView) turnTable.getView().findViewById(R.id.turntable_broadcast)).getText().toString());
    }

    @Test
    public void aFailedLotteryDoesNotSpinAndTheEntryFollowsTheServerAndTheSlidePanel() {
        LiveTemplateActivity room = roomWithEntry();
        View entry = room.findViewById(R.id.turntable_entry_icon);
        // An open slide panel hides the entry, and closing it shows the entry again.
        RxBus.getDefault().post(new IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs(true));
        Treasures.idle(0);
        assertFalse(RoomViews.shown(entry));
        RxBus.getDefault().post(new IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs(false));
        Treasures.idle(0);
        assertTrue(RoomViews.shown(entry));

        tap(entry);
        TurnTableFragment turnTable = turnTable(room);
        // A non-zero first argument is a failure: a toast appears and the pointer stays at 0
        // degrees.
        PluginBus.INSTANCE.get().post(new IChannelTurntableClient_onLottery_EventArgs(1, 3, 21, 2));
        // idle(500) runs 32 frames, 512 ms, long enough for any spin to have started.
        Treasures.idle(500);
        assertEquals("抽奖失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0f, turnTable.getView().findViewById(R.id.turntable_pointer).getRotation(), 0.01f);

        // The server's false entry answer hides the entry even with the slide panel closed.
        PluginBus.INSTANCE.get().post(new IChannelTurntableClient_onQueryTurnTableEntry_EventArgs(false));
        Treasures.idle(0);
        assertFalse(RoomViews.shown(entry));
    }

    @Test
    public void outsideARoomTheAttachedActivityHostsTheTurntable() {
        Application app = RuntimeEnvironment.getApplication();
        Host.start();
        LoginUtil.login(7);
        // Outside a room, navigation only records a started intent, which is checked and then
        // built into the activity.
        LiveNavigationUtils.toTurnTableAttachedActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TurnTableAttachedActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TurnTableAttachedActivity> controller = Robolectric.buildActivity(TurnTableAttachedActivity.class, intent).setup();
        Treasures.idle(0);
        // The flag is true while the attached activity is alive and is cleared once it is
        // destroyed.
        assertTrue(TurnTableDataHolder.isCreateTurnTableAttachedActivity);
        TurnTableFragment turnTable = turnTable(controller.get());
        assertTrue(turnTable.isShowing());
        assertNotNull(turnTable.getView().findViewById(R.id.turntable_start));
        // Dismissing the turntable finishes its hosting activity.
        turnTable.dismiss();
        Treasures.idle(0);
        assertTrue(controller.get().isFinishing());

        controller.pause().stop().destroy();
        assertFalse(TurnTableDataHolder.isCreateTurnTableAttachedActivity);
    }

    @Test
    public void theGuidePageShowsOnceADayAndTheTipOnceInThreeDays() {
        LiveTemplateActivity room = roomWithEntry();
        // On the first opening the entry tip shows, and tapping the entry hides it and opens the
        // guide dialog.
        assertTrue(RoomViews.shown(room.findViewById(R.id.turntable_entry_tip)));
        tap(room.findViewById(R.id.turntable_entry_icon));
        assertFalse(RoomViews.shown(room.findViewById(R.id.turntable_entry_tip)));
        assertNotNull(room.getSupportFragmentManager().findFragmentByTag(TurnTableGuideDialogFragment.TAG));

        LiveRooms.closeAll();
        // A second room in the same test shows no tip, and the tap opens the turntable directly
        // with no guide.
        room = roomWithEntry();
        assertFalse(RoomViews.shown(room.findViewById(R.id.turntable_entry_tip)));
        tap(room.findViewById(R.id.turntable_entry_icon));
        assertNotNull(turnTable(room));
        assertNull(room.getSupportFragmentManager().findFragmentByTag(TurnTableGuideDialogFragment.TAG));
    }
}
