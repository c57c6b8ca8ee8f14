/*
 * Robolectric tests for the common notice module, which puts text into the public chat, a timed
 * marquee and a frame animation, driven by page-script calls through the ui API module and by bus
 * events. Setup replaces the IO scheduler with a trampoline so frame downloads finish inside the
 * call, opens a room with the module, and finds the marquee and animation views on layer 3.
 * Teardown closes the rooms and resets the Rx plugins so the scheduler swap does not reach later
 * tests. Time is advanced with RoomViews.idle, and display lengths come from the
 * CommonFuncNoticeController constants.
 */
package com.yy.live.module.commonfuncnotice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.pk.PkChannelMessage;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.util.javascript.apiModule.ApiModules;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.comfunctionnotice.CommonFuncNoticeEventArgs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonFuncNoticeTest {
    private LiveTemplateActivity room;
    private TextView marquee;
    private ImageView animation;

    @Before
    public void openRoomWithNotices() {
        // downloads run at once, so the frames are there when the call returns
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        room = RoomViews.openWith("CommonFuncNoticeModule");
        marquee = RoomViews.layer(room, 3).findViewById(R.id.common_func_notice_marquee);
        animation = RoomViews.layer(room, 3).findViewById(R.id.common_func_notice_animation);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
        RxJavaPlugins.reset();
    }

    /**
     * Calls a method of the ui API module the way a web page would, passing the JSON param as
     * given and ignoring the result.
     */
    private static void js(String method, String param) {
        ApiModules.invoke("ui", method, param, result -> { }, RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a file URL to a PNG in the module's drawable sources, resolved against the working
     * directory, so a frame can load without any network.
     */
    private static String frame(String drawable) {
        return "file://" + new File("src/main/res/drawable/" + drawable + ".png").getAbsolutePath();
    }

    /**
     * A PK message that carries only text. Posting it on the bus is enough to put it on the
     * marquee.
     */
    private static PkChannelMessage pk(String text) {
        PkChannelMessage message = new PkChannelMessage();
        message.text = text;
        return message;
    }

    @Test
    public void webPagesAndPkMessagesPutNoticesInTheChatTheMarqueeAndAnAnimation() {
        List<String> chat = new ArrayList<>();
        // Collects the text of every message appended to the chat, so the test can check which
        // calls reach it.
        RxBus.getDefault().register(AppendChannelMessageEvent.class).subscribe(e -> chat.add(e.getMessage().text));

        js("sendToPublicChat", "{\"text\":\"welcome\"}");
        assertEquals("[welcome]", chat.toString());

        // The page's marquee has duration 3, which the idle below takes as 3000 ms. The PK text
        // waits behind it, then shows for MARQUEE_MILLIS, and after that the marquee hides.
        js("sendToPublicMarque", "{\"text\":\"first\",\"duration\":3}");
        RxBus.getDefault().post(pk("pk starts"));
        RoomViews.idle(0);
        assertTrue(RoomViews.shown(marquee));
        assertEquals("first", marquee.getText().toString());
        RoomViews.idle(3000);
        assertEquals("pk starts", marquee.getText().toString());
        RoomViews.idle(CommonFuncNoticeController.MARQUEE_MILLIS);
        assertFalse(RoomViews.shown(marquee));

        // Of the three URLs, the middle one does not load, so the drawable holds 2 frames. At
        // interval 50, those two frames take 100 ms, after which the animation hides.
        js("playCommonAnimation", "{\"urls\":[\"" + frame("confession_flash_1") + "\",\"http://frames.example/2.png\",\""
                + frame("confession_flash_2") + "\"],\"interval\":50}");
        RoomViews.idle(0);
        assertTrue(RoomViews.shown(animation));
        assertEquals(2, ((AnimationDrawable) animation.getDrawable()).getNumberOfFrames());
        RoomViews.idle(100);
        assertFalse(RoomViews.shown(animation));
        // Neither the marquee nor the animation adds to the chat, so it still holds only the first
        // line.
        assertEquals("[welcome]", chat.toString());
    }

    @Test
    public void aMarqueeOfAnotherChannelAsksToSwitchAndJoinsOnOk() throws Exception {
        // Joining 1000/1001 first makes the first marquee's sid the current channel, so clicking
        // it opens no dialog.
        ICoreManagerBase.getChannelLinkCore().joinChannel(1000, 1001);
        RxBus.getDefault().post(new CommonFuncNoticeEventArgs("通用跑马灯", 2, new JSONObject("{\"text\":\"here\",\"sid\":1000}")));
        marquee.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The test waits out the first marquee so the second one is on screen when it is clicked.
        RoomViews.idle(CommonFuncNoticeController.MARQUEE_MILLIS);
        RxBus.getDefault().post(new CommonFuncNoticeEventArgs("通用跑马灯", 2, new JSONObject("{\"text\":\"there\",\"sid\":77,\"ssid\":78}")));
        marquee.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing OK in the dialog joins the sid and ssid from the marquee's JSON, here 77 and
        // 78.
        assertEquals("是否切换频道？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RoomViews.idle(0);
        assertEquals(77, ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid);
        assertEquals(78, ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid);
    }

    @Test
    public void anAnimationWhilePlayingIsDroppedAndOneWithNoFrameShowsNothing() throws Exception {
        // The only URL does not load, so there is no frame and the view stays gone.
        RxBus.getDefault().post(new CommonFuncNoticeEventArgs("通用动画", 6, new JSONObject("{\"urls\":[\"http://frames.example/1.png\"]}")));
        RoomViews.idle(0);
        assertEquals(View.GONE, animation.getVisibility());

        RxBus.getDefault().post(new CommonFuncNoticeEventArgs("通用动画", 6, new JSONObject("{\"urls\":[\"" + frame("confession_flash_1") + "\"]}")));
        // This animation arrives while the one-frame animation plays and is dropped, not queued.
        // The drawable keeps 1 frame, and after one FRAME_MILLIS the view is gone.
        RxBus.getDefault().post(new CommonFuncNoticeEventArgs("通用动画", 6, new JSONObject("{\"urls\":[\"" + frame("confession_flash_2")
                + "\",\"" + frame("confession_flash_3") + "\"]}")));
        RoomViews.idle(0);
        assertEquals(1, ((AnimationDrawable) animation.getDrawable()).getNumberOfFrames());
        RoomViews.idle(CommonFuncNoticeController.FRAME_MILLIS);
        assertEquals(View.GONE, animation.getVisibility());
    }
}
