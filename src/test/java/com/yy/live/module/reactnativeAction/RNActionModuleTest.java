/*
 * Checks how the RN action module answers ShowUserCardAction dispatched to YYStore. It looks at
 * whether the module claims the action, whether it asks the profile core only once for an uncached
 * uid, and whether a personal card fragment opens only when the matching profile arrives. Cards
 * are read back from the room's fragment manager.
 */
package com.yy.live.module.reactnativeAction;

import android.support.v4.app.Fragment;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.ui.personalcard.component.BasePersonalCardComponent;
import com.yy.mobile.ui.webview.Pages;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.profile.ProfileCoreImpl;
import com.yymobile.core.rn.ShowUserCardAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.yy.mobile.ui.ylink.RoomViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RNActionModuleTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * Runs idle(0) before listing fragments. It then renders each personal-card component as its
     * builder's string, so one equality check covers the uid and every flag.
     */
    private static List<String> cards(LiveTemplateActivity room) {
        idle(0);
        List<String> cards = new ArrayList<>();
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BasePersonalCardComponent) {
                cards.add(((BasePersonalCardComponent) fragment).getBuilder().toString());
            }
        }
        return cards;
    }

    /**
     * Minimal profile with only uid and userType set; the uid decides whether it matches the uid
     * the module is waiting for.
     */
    private static EntUserInfo profile(long uid, int userType) {
        EntUserInfo info = new EntUserInfo();
        info.uid = uid;
        info.userType = userType;
        return info;
    }

    @Test
    public void showUserCardActionShowsTheCardAfterTheProfileWhenNotCached() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        // Before the module is added, the store returns false because nothing claims the action.
        assertFalse(YYStore.INSTANCE.dispatch(new ShowUserCardAction(42)));
        Pages.addModule(room, "RNActionModule");
        List<Long> requests = ((ProfileCoreImpl) ICoreManagerBase.getCore(IProfileCore.class)).requests();

        // Two dispatches for the same uncached uid 42 are both accepted but lead to a single
        // profile request, and no card opens before the profile arrives.
        assertTrue(YYStore.INSTANCE.dispatch(new ShowUserCardAction(42)));
        assertTrue(YYStore.INSTANCE.dispatch(new ShowUserCardAction(42)));
        assertEquals("[42]", requests.toString());
        assertEquals(0, cards(room).size());
        // A profile for uid 41 does not match the uid being waited for, so still no card opens.
        RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(profile(41, 0)));
        assertEquals(0, cards(room).size());
        // The profile for 42 opens exactly one card, carrying the uid, a null icon and every flag
        // true.
        RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(profile(42, 1)));
        assertEquals("[card uid=42 icon=null signAnchor=true dim=true trueLove=true contribution=true noble=true]", cards(room).toString());

        // Uid 41's profile has already been delivered, so its card opens at once with no new
        // request, giving two cards in total.
        assertTrue(YYStore.INSTANCE.dispatch(new ShowUserCardAction(41)));
        assertEquals("[42]", requests.toString());
        assertEquals(2, cards(room).size());
        // Uid 0 is refused.
        assertFalse(YYStore.INSTANCE.dispatch(new ShowUserCardAction(0)));
    }
}
