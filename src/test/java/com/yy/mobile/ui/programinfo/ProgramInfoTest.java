/*
 * Drives a room under Robolectric and checks two pieces of its UI by posting bus events and
 * reading views. The voice room's programme bar changes its name line as anchor-info and user-info
 * events arrive. The strip over a second video is built by hand through its controller, then
 * follows the stream list, login state, follow answers and the cleared-screen flag. Each post is
 * followed by RoomViews.idle so subscribers have run before an assertion. The @After step and the
 * logouts at the end of tests reset shared state, because rooms, streams and login live in
 * singletons that outlive a test.
 */
package com.yy.mobile.ui.programinfo;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.social.events.AnchorInfoUpdate_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.uicore.ITouchCore;
import com.yymobile.core.uicore.TouchCoreImpl;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The voice room's programme bar and the second anchor's strip over the second video. */
@RunWith(RobolectricTestRunner.class)
public class ProgramInfoTest {
    /**
     * The room opened here is the only one in these tests with the programme bar; room "1" has
     * none.
     */
    private static final String SOCIAL = "268435460";

    @After
    public void close() {
        // Closes every open room so the next test starts with no activity left over.
        LiveRooms.closeAll();
        // Clears the stream list on the shared singleton; a second stream left by one test would
        // otherwise make the strip show in the next.
        VideoStreamCompat.getInstance().setVideoStreams();
    }

    /**
     * Answers a user-info request for uid with a UserInfo that has only the id and nickname. It
     * then idles the main looper so views already show the name when the caller asserts.
     */
    private static void userInfo(long uid, String nick) {
        UserInfo info = new UserInfo();
        info.userId = uid;
        info.nickName = nick;
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(uid, info));
        RoomViews.idle(0);
    }

    @Test
    public void voiceRoomProgrammeBarFollowsTheAnchorOnTheMic() {
        LiveTemplateActivity room = LiveRooms.open(SOCIAL).get();
        RoomViews.idle(0);
        TextView name = room.findViewById(R.id.program_info_anchor_name);
        // Before any anchor event the bar shows the off-mic text.
        assertEquals("主播暂时不在麦上", name.getText().toString());
        // The returned list keeps every text the view takes from now on, so the test checks the
        // sequence and not only the end state.
        List<String> shown = RoomViews.texts(room, R.id.program_info_anchor_name);

        // Anchor 7 arrives before its nickname is known, so the first recorded text is blank. The
        // user-info post then fills in "Anna", and anchor 0 (nobody on the mic) brings back the
        // off-mic text, giving three entries.
        RxBus.getDefault().post(new AnchorInfoUpdate_EventArgs(7));
        RoomViews.idle(0);
        userInfo(7, "Anna");
        RxBus.getDefault().post(new AnchorInfoUpdate_EventArgs(0));
        RoomViews.idle(0);
        assertEquals(Arrays.asList("", "Anna", "主播暂时不在麦上"), shown);

        // the anchor's name known already is shown at once
        RxBus.getDefault().post(new AnchorInfoUpdate_EventArgs(7));
        RoomViews.idle(0);
        // No user-info post comes before this check, so the name must come from what the bar
        // learned earlier.
        assertEquals("Anna", name.getText().toString());
    }

    @Test
    public void otherRoomsHaveNoProgrammeBar() {
        LiveTemplateActivity room = LiveRooms.open("1").get();
        RoomViews.idle(0);
        // The bar's view is not in this room at all, not merely hidden.
        assertNull(room.findViewById(R.id.program_info_anchor_name));
    }

    /** The strip as the room's video component adds it, over the second video. */
    private static SecondVideoInfoComponent strip(LiveTemplateActivity room) {
        // Gives the strip the container its controller looks for, under the id the video component
        // would use, inside the activity's content view.
        RelativeLayout container = new RelativeLayout(room);
        container.setId(R.id.second_video_userinfo_component);
        ((ViewGroup) room.findViewById(android.R.id.content)).addView(container);
        // Creating the controller adds the strip fragment. The idle lets that transaction run
        // before the fragment is looked up by its TAG.
        new SecondVideoUserInfoController(room.getSupportFragmentManager());
        RoomViews.idle(0);
        return (SecondVideoInfoComponent) room.getSupportFragmentManager().findFragmentByTag(SecondVideoInfoComponent.TAG);
    }

    @Test
    public void secondAnchorStripShowsNameAndFollows() {
        // The lambda is registered as the BaseFragmentApi, so each login request it gets adds its
        // context to this list.
        List<Context> logins = new ArrayList<>();
        CoreApiManager.getInstance().registerApi(BaseFragmentApi.class, logins::add);
        // Streams 5 and 8: the second stream's uid, 8, is the anchor the strip is about.
        VideoStreamCompat.getInstance().setVideoStreams(5, 8);
        LiveTemplateActivity room = LiveRooms.open("1").get();
        SecondVideoInfoComponent strip = strip(room);
        View root = strip.getView();
        assertTrue(RoomViews.shown(root));
        // The nickname reaches the strip only through this event, after the strip exists.
        userInfo(8, "Bert");
        TextView name = root.findViewById(R.id.right_mic_txt);
        View follow = root.findViewById(R.id.mic_pic_bg);
        assertEquals("Bert", name.getText().toString());
        assertTrue(RoomViews.shown(follow));

        // logged out, follow asks to log in
        follow.performClick();
        // One login request, made with the room as its context, and nothing posted to the server.
        assertEquals(Collections.singletonList(room), logins);

        // logged in, follow goes to the server; its answer hides the button
        LoginUtil.login(3);
        follow.performClick();
        // A successful subscribe answer for uid 8. The button becomes INVISIBLE rather than GONE,
        // so the strip keeps its layout.
        RxBus.getDefault().post(new ISubscribeClient_onSubscribeResult_EventArgs(8, true, ""));
        RoomViews.idle(0);
        assertEquals(View.INVISIBLE, follow.getVisibility());

        // the name opens the anchor's card
        name.performClick();
        RoomViews.idle(0);
        // The card is added to the strip's own child fragment manager, not to the activity's.
        Fragment card = strip.getChildFragmentManager().findFragmentByTag("PersonalInfoCard");
        assertNotNull(card);
        // Logs out again; login is global and would carry into the next test.
        LoginUtil.login(0);
    }

    @Test
    public void secondAnchorStripFollowsTheSecondStreamAndHidesOnAClearedScreen() {
        // Logged in from the start, so the batch follow query is answered for user 3.
        LoginUtil.login(3);
        VideoStreamCompat.getInstance().setVideoStreams(5);
        LiveTemplateActivity room = LiveRooms.open("1").get();
        SecondVideoInfoComponent strip = strip(room);
        View root = strip.getView();
        // With one stream there is no second anchor, so the strip is not shown.
        assertFalse(RoomViews.shown(root));

        // a second stream: its anchor, followed already as the server says
        VideoStreamCompat.getInstance().setVideoStreams(5, 9);
        RoomViews.idle(0);
        assertTrue(RoomViews.shown(root));
        // Server answer for user 3: anchor 9 is followed already, so the follow button is made
        // invisible.
        RxBus.getDefault().post(new IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(3,
                Collections.singletonMap(9L, true)));
        RoomViews.idle(0);
        assertEquals(View.INVISIBLE, root.findViewById(R.id.mic_pic_bg).getVisibility());

        // the second stream leaves
        VideoStreamCompat.getInstance().setVideoStreams(5);
        RoomViews.idle(0);
        // Going back to one stream hides the whole strip again.
        assertFalse(RoomViews.shown(root));

        // on a cleared screen a new second stream shows no strip
        ((TouchCoreImpl) ICoreManagerBase.getCore(ITouchCore.class)).setClearScreenState(true);
        VideoStreamCompat.getInstance().setVideoStreams(5, 10);
        RoomViews.idle(0);
        // While the screen is cleared, a new second stream (uid 10) does not bring the strip back.
        assertFalse(RoomViews.shown(root));
        ((TouchCoreImpl) ICoreManagerBase.getCore(ITouchCore.class)).setClearScreenState(false);
        LoginUtil.login(0);
    }
}
