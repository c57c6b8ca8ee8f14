/*
 * Exercises two room guides through the LiveRooms harness. The first test follows the login guide:
 * each opened room posts a show (true), and a login while a room is paused posts a hide (false)
 * without adding the flower popup. A login after every room has closed does nothing. A login in
 * the open room hides the guide and adds the flower popup, which waits 1500 ms on the computation
 * scheduler, plays one gift-icon animation of type 0 and removes itself; a second login adds no
 * flower. The second test checks the follow-guide config: it is requested once, fires its type
 * 10005 guide after the watch time, and later callers get the cached entry with no new request.
 */
package com.yy.mobile.ui.basefunction.followguide;

import com.yy.live.module.followguide.CommonConfigFactory;
import com.yy.live.module.followguide.ConfigInfo;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftIconAnim_EventArgs;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.UriProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import kotlin.Unit;

import static com.yy.mobile.ui.ylink.RoomViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginFollowGuideTest {
    /**
     * Config answer with two entries: type 10005 (id 7, watch time 30, one data item) and type
     * 10006 (id 8, watch time 5, no data); only id 7 is ever expected as a follow guide.
     */
    private static final String CONFIG = "{\"code\":0,\"message\":\"\",\"data\":["
            + "{\"type\":10005,\"id\":7,\"watchTime\":30,\"data\":[{\"id\":1,\"title\":\"喜欢就关注吧\"}]},"
            + "{\"type\":10006,\"id\":8,\"watchTime\":5,\"data\":[]}]}";

    /**
     * Also resets the RxJava hooks, because the first test replaces the computation scheduler.
     */
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
        RxJavaPlugins.reset();
    }

    @Test
    public void afterTheLoginGuideALoginFliesTheFlowerToTheGiftIcon() {
        List<Boolean> loginGuides = new ArrayList<>();
        List<Integer> giftIconAnims = new ArrayList<>();
        // Subscribed before any room opens, so the show posted by the first room is recorded.
        RxBus.getDefault().register(ShowLiveLoginGuideEventArgs.class).subscribe(e -> loginGuides.add(e.mIsShow));
        RxBus.getDefault().register(IGiftUIListener_showGiftIconAnim_EventArgs.class).subscribe(e -> giftIconAnims.add(e.type));
        // the host's login events with the room behind another page, then after it is left (the
        // account stays a guest for the next rooms); a throw would end the guide's login listening
        ActivityController<LiveTemplateActivity> behind = LiveRooms.open("1");
        behind.pause().stop();
        RxBus.getDefault().post(new IAuthClient_onLoginSucceed_EventArgs(5));
        idle(0);
        assertEquals("[true, false]", loginGuides.toString());
        // A paused room gets the hide but no flower popup.
        assertNull(behind.get().getSupportFragmentManager().findFragmentByTag(LoginGuideFlowerPopupComponent.TAG));
        LiveRooms.closeAll();
        // Opened and closed again at once, so the next login finds no live room at all.
        LiveTemplateActivity left = LiveRooms.open("1").get();
        LiveRooms.closeAll();
        RxBus.getDefault().post(new IAuthClient_onLoginSucceed_EventArgs(5));
        idle(0);
        assertEquals("[true, false, true]", loginGuides.toString());
        assertNull(left.getSupportFragmentManager().findFragmentByTag(LoginGuideFlowerPopupComponent.TAG));

        LiveTemplateActivity room = LiveRooms.open("1").get();
        // The computation scheduler is swapped only after the room has opened and before the
        // login, so the flower's 1500 ms wait runs on this virtual clock, which the test advances
        // by hand.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        assertEquals("[true, false, true, true]", loginGuides.toString());

        LoginUtil.login(5);
        idle(0);
        assertEquals("[true, false, true, true, false]", loginGuides.toString());
        assertNotNull(room.getSupportFragmentManager().findFragmentByTag(LoginGuideFlowerPopupComponent.TAG));
        // 400 ms of UI time alone starts no animation, because the virtual clock has not moved.
        idle(400);
        assertEquals(0, giftIconAnims.size());
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        // Advancing the clock 1500 ms ends the wait, and 600 ms of UI idling lets the flight
        // finish; the popup then removes itself after posting type 0 once.
        idle(600);
        assertEquals("[0]", giftIconAnims.toString());
        assertNull(room.getSupportFragmentManager().findFragmentByTag(LoginGuideFlowerPopupComponent.TAG));

        // A second login in the same room shows no flower.
        LoginUtil.login(6);
        idle(0);
        assertNull(room.getSupportFragmentManager().findFragmentByTag(LoginGuideFlowerPopupComponent.TAG));
    }

    @Test
    public void followGuideConfigIsReadOnceAndItsEntriesOfTheTypeHandedToTheCaller() {
        List<Integer> followGuides = new ArrayList<>();
        RxBus.getDefault().register(ShowFollowGuideEventArgs.class).subscribe(e -> followGuides.add(e.mType));
        LiveRooms.open("1");
        // Opening a room requests the config with uid=0 in the query.
        assertTrue(RequestManager.instance().pendingUrls().contains(UriProvider.FOLLOW_GUIDE + "?uid=0"));
        // answer must find the pending request to hand CONFIG to it.
        assertTrue(RequestManager.instance().answer(UriProvider.FOLLOW_GUIDE, CONFIG));
        // Watch time 30 means 30000 ms: nothing fires at 29000 ms, and id 7 fires after the next
        // 1000 ms.
        idle(29000);
        assertEquals(0, followGuides.size());
        idle(1000);
        assertEquals("[7]", followGuides.toString());
        // the next room (the config cached) is left before the watch time: its guides end with it
        LiveRooms.closeAll();
        LiveRooms.open("1");
        LiveRooms.closeAll();
        idle(30000);
        assertEquals("[7]", followGuides.toString());

        // Pending request count before getCommonConfig, used to show the call below sends no new
        // request.
        int waiting = RequestManager.instance().pendingUrls().size();
        List<ConfigInfo> handed = new ArrayList<>();
        // The callback runs before the call returns, with the cached entry of FOLLOW_GUIDE_TYPE
        // only.
        CommonConfigFactory.INSTANCE.getCommonConfig(CommonConfigFactory.FOLLOW_GUIDE_TYPE, info -> {
            handed.add(info);
            return Unit.INSTANCE;
        });
        assertEquals(1, handed.size());
        // The handed entry keeps the data list and title parsed from CONFIG.
        assertEquals("喜欢就关注吧", handed.get(0).getData().get(0).getTitle());
        assertEquals(waiting, RequestManager.instance().pendingUrls().size());
    }
}
