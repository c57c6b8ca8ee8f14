/*
 * Checks the hot-ball module. A broadcast of the right gift type floats a balloon naming its
 * sender, and a tap sends one grab. The grab's answer, or the news that it came too late, then
 * replaces the tip, and the balloon leaves when its timer runs out. Rooms are opened and driven
 * through Treasures, which records grabs and idles time. After each test the rooms are closed and
 * the login reset to 0.
 */
package com.yy.mobile.ui.gift.hotball;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.turntable.Treasures;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;

import org.junit.After;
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

@RunWith(RobolectricTestRunner.class)
public class HotBallTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
        // Resets to user 0, the same id the logged-out test opens its room with.
        LoginUtil.login(0);
    }

    private static String text(LiveTemplateActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    @Test
    public void theBalloonOfItsBroadcastIsGrabbedWithATapAndShowsTheDiamondsGot() {
        // Opens as user 7 with the hot-ball module; gift type 401 brings a balloon.
        LiveTemplateActivity room = Treasures.open(7, "HotBallModule");
        Treasures.broadcast("t1", "401", "Ann");
        // The balloon is the parent of the tower image, and touches go to it.
        View balloon = (View) room.findViewById(R.id.iv_tower).getParent();
        assertTrue(RoomViews.shown(balloon));
        assertEquals("Ann", text(room, R.id.ball_user_name));
        assertEquals("×1，戳热气球抢红钻！", text(room, R.id.tv_tip));

        // Two touches record only one grab request, for t1 with gift 401.
        Treasures.touch(balloon);
        Treasures.touch(balloon);
        assertEquals(Collections.singletonList("t1 401"), Treasures.grabs);
        // An answer of 20 replaces the prompt with the diamonds got.
        Treasures.grabAnswer("t1", "20");
        assertEquals("×1，您抢得20活动红钻", text(room, R.id.tv_tip));
    }

    @Test
    public void aLateGrabSaysSoAndTheBalloonFliesOffAfterItsTime() {
        LiveTemplateActivity room = Treasures.open(7, "HotBallModule");
        Treasures.broadcast("t2", "5170", "Bob");
        View balloon = (View) room.findViewById(R.id.iv_tower).getParent();
        Treasures.touch(balloon);
        // A null answer counts as a late grab, and the tip says so.
        Treasures.grabAnswer("t2", null);
        assertEquals("×1，您下手慢了", text(room, R.id.tv_tip));

        // 9 s outlasts the balloon, so it is gone. The next broadcast shows the same view again.
        Treasures.idle(9000);
        assertFalse(RoomViews.shown(balloon));
        Treasures.broadcast("t3", "5170", "Cat");
        assertTrue(RoomViews.shown(balloon));
        // The new balloon starts with the grab prompt, not the earlier result.
        assertEquals("×1，戳热气球抢红钻！", text(room, R.id.tv_tip));
    }

    @Test
    public void aSecondBalloonWhileTheFirstFadesStaysForItsOwnTime() {
        LiveTemplateActivity room = Treasures.open(7, "HotBallModule");
        Treasures.broadcast("t6", "401", "Ann");
        // At 5.5 s the first balloon is still up when the second arrives.
        Treasures.idle(5500);
        Treasures.broadcast("t7", "401", "Bob");
        // 7 s after the first broadcast the view still shows and names the second sender, so the
        // second balloon kept its own timer.
        Treasures.idle(1500);
        assertTrue(RoomViews.shown((View) room.findViewById(R.id.iv_tower).getParent()));
        assertEquals("Bob", text(room, R.id.ball_user_name));
    }

    @Test
    public void aLoggedOutTapAsksToLogInAndOtherGiftsBringNoBalloon() {
        // The login API is replaced by a lambda that only adds the context it is given to this
        // list.
        List<Context> logins = new ArrayList<>();
        CoreApiManager.getInstance().registerApi(BaseFragmentApi.class, logins::add);
        LiveTemplateActivity room = Treasures.open(0, "HotBallModule");
        // Gift type 402 brings no balloon, so the tower view was never added.
        Treasures.broadcast("t4", "402", "Hat");
        assertNull(room.findViewById(R.id.iv_tower));

        Treasures.broadcast("t5", "401", "Dan");
        // A logged-out tap calls the login API with the room and sends no grab.
        Treasures.touch((View) room.findViewById(R.id.iv_tower).getParent());
        assertEquals(Collections.singletonList(room), logins);
        assertTrue(Treasures.grabs.isEmpty());
    }
}
