/*
 * Checks a guest's view of the week-task room module: no login is made, so the new-user tip is
 * expected. The tip is held back while the chat input is open, shows the diamond count once the
 * input closes, and a tap on it opens login. LoginApi and BaseFragmentApi both record into logins
 * under different labels, so the final assertion tells which of the two the tap used.
 */
package com.yy.mobile.ui.startask;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A guest (not logged in) in the room: the new-user tip and the login it leads to. */
@RunWith(RobolectricTestRunner.class)
public class WeekTaskGuestTest {
    private final List<String> logins = new ArrayList<>();

    @Before
    public void hostWithLogin() {
        // "page" marks the full login page and "dialog" the fragment-based login. The test expects
        // only "dialog".
        CoreApiManager.getInstance().registerApi(LoginApi.class, (Context context) -> logins.add("page"));
        CoreApiManager.getInstance().registerApi(BaseFragmentApi.class, (Context context) -> logins.add("dialog"));
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    @Test
    public void theNewUserTipShowsTheDiamondsAndATapOpensTheLogin() {
        LiveTemplateActivity room = RoomViews.openWith("StarTaskModule");
        // The chat input is opened first. A tip posted while it is open must stay hidden.
        RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(true));
        RoomViews.idle(0);
        RxBus.getDefault().post(new ICavalierClient_onTaskNickGuid_EventArgs(0, 1, 12));
        ViewGroup box = room.findViewById(R.id.layout_module_view_box);
        TextView message = box.findViewById(R.id.txt_message);
        // The tip is the grandparent of its message text, and that whole view is what shows, hides
        // and takes the click.
        View tip = (View) message.getParent().getParent();
        assertFalse(RoomViews.shown(tip));

        RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(false));
        RoomViews.idle(0);
        // The same event after the input closes shows the tip. Its third argument, 12, is the
        // diamond count in the text.
        RxBus.getDefault().post(new ICavalierClient_onTaskNickGuid_EventArgs(0, 1, 12));
        assertTrue(RoomViews.shown(tip));
        assertEquals("12碎钻待领取", message.getText().toString());
        assertTrue(WeekTaskRewardView.shouldGiftNewGuidShow);

        // A tap hides the tip and records "dialog" exactly once.
        tip.performClick();
        assertFalse(RoomViews.shown(tip));
        assertEquals("[dialog]", logins.toString());
    }
}
