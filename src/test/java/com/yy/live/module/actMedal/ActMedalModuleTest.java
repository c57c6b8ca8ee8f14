/*
 * Robolectric tests that the activity-medal module shows the logged-in user's medal text while it
 * sits in a room. The tests log a user in and swap the medal core for MedalCore, which knows only
 * uid 321. Then they add or remove the module through RxBus events addressed to the room's
 * hashCode, and count texts under the content view. The real core class is registered again after
 * each test.
 */
package com.yy.live.module.actMedal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onRemoveComponent_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.actmedal.core.ActMedalCoreImpl;
import com.yy.mobile.ui.actmedal.core.ActMedalInfo;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.CoreFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActMedalModuleTest {
    /** The host's activity-medal core once its server told of the user's medal. */
    public static class MedalCore extends ActMedalCoreImpl {
        @Override
        public ActMedalInfo getActMedalInfoByUid(long uid) {
            // Only uid 321 gets a medal; any other uid gets null, which is the no-medal case.
            return uid == 321 ? new ActMedalInfo("春节活动 Lv.3", "http://medal.example/3.png") : null;
        }
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
        // Restoring ActMedalCoreImpl keeps the fake core from reaching later tests.
        CoreFactory.registerCoreClass(IActMedalCore.class, ActMedalCoreImpl.class);
    }

    /**
     * Collects the text of every TextView under the view, depth first; other leaf views add
     * nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void theUsersActivityMedalShowsInTheRoomWhileTheModuleIsThere() {
        CoreFactory.registerCoreClass(IActMedalCore.class, MedalCore.class);
        LoginUtil.login(321);
        LiveTemplateActivity room = LiveRooms.open("1").get();
        View content = room.findViewById(android.R.id.content);
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.hashCode(), "ActMedalModule"));
        // The medal text appears exactly once once the module is added.
        assertEquals(1, texts(content).stream().filter("春节活动 Lv.3"::equals).count());

        RxBus.getDefault().post(new ILiveComponentClient_onRemoveComponent_EventArgs(room.hashCode(), "ActMedalModule"));
        // Removing the module takes the medal text out of the tree.
        assertEquals(0, texts(content).stream().filter("春节活动 Lv.3"::equals).count());
    }

    @Test
    public void noMedalIsShownForAUserWithout() {
        CoreFactory.registerCoreClass(IActMedalCore.class, MedalCore.class);
        LoginUtil.login(322);
        LiveTemplateActivity room = LiveRooms.open("1").get();
        // For uid 322 the core returns null, so adding the module must not change the number of
        // texts.
        int before = texts(room.findViewById(android.R.id.content)).size();
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.hashCode(), "ActMedalModule"));
        assertEquals(before, texts(room.findViewById(android.R.id.content)).size());
    }
}
