package com.yy.mobile.ui.basicfunction;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.meidabasicvideoview.uicore.MediaVideoBasicCoreImpl;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.yy.mobile.ui.ylink.RoomViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StreamLineCodeRateTest {
    /**
     * Each quality pairs a VideoQuality with the label shown after the line number in the entry
     * and in the rows.
     */
    private final AudienceVideoQuality hd = new AudienceVideoQuality(VideoQuality.HD, "高清");
    private final AudienceVideoQuality smooth = new AudienceVideoQuality(VideoQuality.Standard, "流畅");
    private LiveTemplateActivity room;
    private TextView entry;
    private StreamLineCodeRateModule module;

    @Before
    public void roomWithTheEntry() {
        // Cleared first, because the entry stays hidden while no-live is set.
        NoLiveManager.getInstance().setCurrentNoLive(false);
        room = LiveRooms.open("1").get();
        entry = new TextView(room);
        ((ViewGroup) room.getWindow().getDecorView()).addView(entry);
        module = new StreamLineCodeRateModule(room);
        module.setComponentView(entry);
    }

    @After
    public void closeRooms() {
        // The module is destroyed before the room it was built on closes.
        module.destroy();
        LiveRooms.closeAll();
    }

    private void lines(int current, AudienceVideoQuality selected) {
        Map<Integer, List<AudienceVideoQuality>> lines = new LinkedHashMap<>();
        lines.put(1, Arrays.asList(hd, smooth));
        lines.put(2, Arrays.asList(hd));
        // current is the line number in use; -1 with a null quality means no line is selected, and
        // the entry is then hidden.
        AudienceVideoQualityManager.getInstance().onStreamLines(lines, current, selected);
    }

    /**
     * Posts and then idles the main looper, so handlers posted there have run before the assert.
     */
    private static void post(Object event) {
        RxBus.getDefault().post(event);
        idle(0);
    }

    @Test
    public void showsTheLineAndQualityAndATapSwitchesThem() {
        lines(2, hd);
        assertEquals("线路2: 高清", entry.getText().toString());
        assertEquals(View.VISIBLE, entry.getVisibility());

        // The slide-functions panel is opened first, so the tap can be seen to close it.
        ICoreManagerBase.getCore(IBasicFunctionCore.class).showSlideFunctionsComponent();
        entry.performClick();
        idle(0);
        assertFalse(ICoreManagerBase.getCore(IBasicFunctionCore.class).isSlideFunctionComponentShowing());
        Fragment popup = room.getSupportFragmentManager().findFragmentByTag("StreamLineCodeRatePopupComponent");
        RecyclerView rows = popup.getView().findViewById(com.yy.mobile.plugin.pluginunionlive.R.id.lines_recycleview);
        // Measured and laid out by hand, so the RecyclerView binds view holders that
        // findViewHolderForAdapterPosition can return.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(3, rows.getAdapter().getItemCount());
        TextView second = (TextView) rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("线路1: 流畅", second.getText().toString());

        second.performClick();
        idle(0);
        // lastSwitch records the chosen line and label as "line:label".
        assertEquals("1:流畅", AudienceVideoQualityManager.getInstance().lastSwitch());
        assertTrue(((MediaVideoBasicCoreImpl) ICoreManagerBase.getCore(IMediaVideoBasicCore.class)).isLineChangeLoading());
        assertNull(room.getSupportFragmentManager().findFragmentByTag("StreamLineCodeRatePopupComponent"));
    }

    @Test
    public void hiddenWithNoStreamInAudioModeAndWithoutALine() {
        lines(1, hd);
        // A stop switch of false hides the entry; true shows it again with unchanged text.
        post(new IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs(false));
        assertEquals(View.INVISIBLE, entry.getVisibility());
        post(new IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs(true));
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals("线路1: 高清", entry.getText().toString());

        // The stop flag works the other way round: true hides the entry and false shows it.
        post(new IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs(true));
        assertEquals(View.INVISIBLE, entry.getVisibility());
        post(new IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs(false));
        assertEquals(View.VISIBLE, entry.getVisibility());

        // A missing video stream hides the entry.
        post(new NoVideoStreamEvent());
        assertEquals(View.INVISIBLE, entry.getVisibility());

        // While no-live is set, fresh lines leave the entry hidden.
        NoLiveManager.getInstance().setCurrentNoLive(true);
        lines(1, hd);
        assertEquals(View.INVISIBLE, entry.getVisibility());

        NoLiveManager.getInstance().setCurrentNoLive(false);
        // With live back on but no current line, the entry stays hidden.
        lines(-1, null);
        assertEquals(View.INVISIBLE, entry.getVisibility());
    }
}
