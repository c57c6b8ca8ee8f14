/*
 * Checks the MagicHatModule's two overlays through the Treasures helpers: the hat, broadcast with
 * type "402", and the crystal ball, broadcast with type "403". A test opens a room for a uid,
 * broadcasts a treasure by id and type, taps the overlay's container and answers the grab. It then
 * idles the clock to see the overlay time out. FreeGifts replaces the gift core so that free gift
 * queries are counted rather than sent. Teardown closes the rooms, logs in uid 0 and restores the
 * real gift core class.
 */
package com.yy.mobile.ui.magichat;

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
import com.yymobile.core.CoreFactory;
import com.yymobile.core.gift.GiftCoreImpl;
import com.yymobile.core.gift.IGiftCore;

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
public class MagicHatTest {
    /**
     * Static because the core is created from the class registered with CoreFactory. The test that
     * reads it resets it to 0 first.
     */
    static int freeGiftQueries;

    public static class FreeGifts extends GiftCoreImpl {
        @Override
        public void queryFreeGift() {
            freeGiftQueries++;
        }
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
        LoginUtil.login(0);
        // Puts GiftCoreImpl back, so FreeGifts stays out of the other tests.
        CoreFactory.registerCoreClass(IGiftCore.class, GiftCoreImpl.class);
    }

    private static String text(LiveTemplateActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    @Test
    public void theHatOfItsBroadcastIsGrabbedWithATapAndShowsWhatWasGot() {
        freeGiftQueries = 0;
        CoreFactory.registerCoreClass(IGiftCore.class, FreeGifts.class);
        LiveTemplateActivity room = Treasures.open(7, "MagicHatModule");
        Treasures.broadcast("t1", "402", "Ann");
        // The hat overlay is the parent of rl_magic. It is the view whose visibility and taps are
        // checked.
        View hat = (View) room.findViewById(R.id.rl_magic).getParent();
        assertTrue(RoomViews.shown(hat));
        assertEquals("Ann", text(room, R.id.magic_user_name));
        assertEquals("5x3组", text(room, R.id.tv_tip));

        // A second tap sends no second grab: only "t1 402" is recorded. A grab answer of "12" adds
        // the amount won to the tip and sets off exactly one free gift query.
        Treasures.touch(hat);
        Treasures.touch(hat);
        assertEquals(Collections.singletonList("t1 402"), Treasures.grabs);
        Treasures.grabAnswer("t1", "12");
        assertEquals("5x3组，您抢得12魔术帽", text(room, R.id.tv_tip));
        assertEquals(1, freeGiftQueries);

        // At 8500 ms the hat is gone. The second hat's answer is null, so the tip says it was too
        // slow, and the gift query count stays at 1.
        Treasures.idle(8500);
        assertFalse(RoomViews.shown(hat));
        Treasures.broadcast("t2", "402", "Bob");
        assertTrue(RoomViews.shown(hat));
        Treasures.touch(hat);
        Treasures.grabAnswer("t2", null);
        assertEquals("5x3组，您下手慢了", text(room, R.id.tv_tip));
        assertEquals(1, freeGiftQueries);
    }

    @Test
    public void aSecondHatBeforeTheFirstGoesStaysForItsOwnTime() {
        LiveTemplateActivity room = Treasures.open(7, "MagicHatModule");
        Treasures.broadcast("t6", "402", "Ann");
        Treasures.idle(7000);
        Treasures.broadcast("t7", "402", "Bob");
        Treasures.idle(1500);
        assertTrue(RoomViews.shown((View) room.findViewById(R.id.rl_magic).getParent()));
        assertEquals("Bob", text(room, R.id.magic_user_name));
    }

    @Test
    public void theCrystalBallOfItsBroadcastIsGrabbedWithATapAndGoesAfterItsTime() {
        LiveTemplateActivity room = Treasures.open(7, "MagicHatModule");
        // The ball overlay is the parent of tv_crystal_user_name. A null rl_magic shows that a
        // "403" broadcast never puts the hat's views in the tree.
        View ball = (View) room.findViewById(R.id.tv_crystal_user_name).getParent();
        assertFalse(RoomViews.shown(ball));
        Treasures.broadcast("t3", "403", "Cat");
        assertTrue(RoomViews.shown(ball));
        assertNull("the hat stays away", room.findViewById(R.id.rl_magic));
        assertEquals("Cat", text(room, R.id.tv_crystal_user_name));
        assertEquals("×1，戳水晶球抢红钻！", text(room, R.id.tv_crystal_tip));

        // An answer for id "t0" leaves the ball's tip unchanged, because answers are matched to
        // the broadcast's id.
        Treasures.grabAnswer("t0", "99");
        assertEquals("another overlay's grab is not the ball's", "×1，戳水晶球抢红钻！", text(room, R.id.tv_crystal_tip));
        Treasures.touch(ball);
        Treasures.touch(ball);
        assertEquals(Collections.singletonList("t3 403"), Treasures.grabs);
        Treasures.grabAnswer("t3", "8");
        assertEquals("×1，您抢得8活动红钻", text(room, R.id.tv_crystal_tip));

        Treasures.idle(8500);
        assertFalse(RoomViews.shown(ball));
    }

    @Test
    public void aLoggedOutTapOnTheHatOrTheBallAsksToLogIn() {
        List<Context> logins = new ArrayList<>();
        CoreApiManager.getInstance().registerApi(BaseFragmentApi.class, logins::add);
        LiveTemplateActivity room = Treasures.open(0, "MagicHatModule");
        Treasures.broadcast("t4", "402", "Dan");
        Treasures.touch((View) room.findViewById(R.id.rl_magic).getParent());
        Treasures.broadcast("t5", "403", "Eve");
        Treasures.touch((View) room.findViewById(R.id.tv_crystal_user_name).getParent());
        assertEquals(2, logins.size());
        assertEquals(room, logins.get(0));
        assertTrue(Treasures.grabs.isEmpty());
    }
}
