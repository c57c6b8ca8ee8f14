/*
 * Checks the song-choose module's hand-off to the song plug-in. Adding or removing the module
 * through RxBus component events starts a seat action, which Small.getStartedActions records, and
 * the action's bundle carries the live type. Each assertion reads the latest such action, and the
 * add step also checks that the seat view sits in the main layer.
 */
package com.yy.live.module.songchoose;

import android.content.Intent;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onRemoveComponent_EventArgs;
import com.yy.android.small.Small;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SongChooseModuleTest {
    private static final String SEAT = "SONG_CHOOSE_SEAT_VIEW_LIVE";

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static Intent lastSeatAction() {
        // Returns the most recently started action and fails unless it is the seat action; an
        // empty list throws IndexOutOfBoundsException.
        List<Intent> actions = Small.getStartedActions();
        Intent last = actions.get(actions.size() - 1);
        assertEquals(SEAT, last.getAction());
        return last;
    }

    private static int type(Intent action) {
        // Reads the live type nested in the VIEW_LIFE_FUNCTION_PARAMS bundle; if that bundle is
        // missing, the call throws NullPointerException.
        return action.getBundleExtra("VIEW_LIFE_FUNCTION_PARAMS").getInt("SONG_CHOOSE_SEAT_LIVE_TYPE");
    }

    /** The seat's view goes to the song plug-in in the main layer; single-mic 1, multi-mic 2. */
    @Test
    public void seatViewIsHandedToTheSongPluginSingleOrMultiMic() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        int context = room.hashCode();
        ViewGroup mainLayer = (ViewGroup) ((ViewGroup) room.findViewById(R.id.layout_module_view_box)).getChildAt(0);

        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(context, "SongChooseModule"));
        Intent start = lastSeatAction();
        assertEquals(1, type(start));
        // The start action has no function name, which sets it apart from the later destroy
        // action.
        assertNull(start.getStringExtra("VIEW_LIFE_FUNCTION_NAME_KET"));
        assertNotNull(mainLayer.findViewById(R.id.song_choose_seat));

        // Removing the module sends onDestroy, still carrying type 1.
        RxBus.getDefault().post(new ILiveComponentClient_onRemoveComponent_EventArgs(context, "SongChooseModule"));
        Intent destroy = lastSeatAction();
        assertEquals("onDestroy", destroy.getStringExtra("VIEW_LIFE_FUNCTION_NAME_KET"));
        assertEquals(1, type(destroy));

        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(context, "MultiMicSongChooseModule"));
        // Adding the multi-mic variant to the same room starts another seat action.
        assertEquals(2, type(lastSeatAction()));
    }
}
