/*
 * Tests the two combo buttons of a room with the gift component: the small combo view and the paid
 * combo button (link_comble_btn inside its parent, "comble"). Gifts records each sendGift call
 * into the static sent list, and IGiftCore is registered before every test so the button's sends
 * land there. Each test builds its room with roomWithGiftComponent, posts gift and task events,
 * and moves time with ShadowLooper to check the count, the hiding after the combo ends and the
 * release of held task tips.
 */
package com.yy.mobile.ui.streamlight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onSendComboGift_EventArgs;
import com.yy.live.basic.LiveComponentName;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowTaskFinishTips_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onClickSmallCombo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.widget.comble.LinkGiftCombleController;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.gift.GiftCoreImpl;
import com.yymobile.core.gift.IGiftCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComboTest {
    /**
     * Static because CoreFactory creates Gifts itself. Each entry reads "gift id xnum to uid
     * detailInfo".
     */
    static final List<String> sent = new ArrayList<>();

    public static class Gifts extends GiftCoreImpl {
        @Override
        public void sendGift(int giftNum, long receiveUid, int giftId, int businessType, Map<String, String> detailInfo) {
            sent.add("gift " + giftId + " x" + giftNum + " to " + receiveUid + " " + detailInfo);
        }
    }

    @Before
    public void recordGifts() {
        sent.clear();
        CoreFactory.registerCoreClass(IGiftCore.class, Gifts.class);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /** The room with the gift component module added by its name. */
    private static ViewGroup roomWithGiftComponent() {
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        // The module is added by its component name after the room has opened, and the buttons are
        // then looked for in layer0.
        ELModulesManager.addModule("com.yy.live.livetemplate.LiveComponent", LiveComponentName.GiftComponentModule);
        return activity.findViewById(R.id.layout_module_view_layer0);
    }

    /**
     * Looks only at direct children of the area and returns the first SmallComboView, or null when
     * there is none.
     */
    private static SmallComboView smallCombo(ViewGroup area) {
        for (int i = 0; i < area.getChildCount(); i++) {
            if (area.getChildAt(i) instanceof SmallComboView) {
                return (SmallComboView) area.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void leavingTheChannelHidesBothComboButtons() {
        ViewGroup area = roomWithGiftComponent();
        RxBus.getDefault().post(new IGiftUIListener_onClickSmallCombo_EventArgs());
        // The arguments are gift 20, count 1, receiver 5, as the recorded send "gift 20 x1 to 5"
        // in the next test shows.
        PluginBus.INSTANCE.get().post(new IGiftClient_onSendComboGift_EventArgs(20, 1, 5));
        assertTrue(smallCombo(area) != null);
        assertTrue(LinkGiftCombleController.CombleVisibility);

        // Leaving with a null argument hides both buttons. The paid button's parent ends
        // INVISIBLE, not the GONE it had before any combo, and the static visibility flag is
        // cleared.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(null));
        assertNull(smallCombo(area));
        assertFalse(GiftComboController.getInstance().isShow());
        assertFalse(LinkGiftCombleController.CombleVisibility);
        assertEquals(View.INVISIBLE, ((View) area.findViewById(R.id.link_comble_btn).getParent()).getVisibility());
    }

    @Test
    public void thePaidComboButtonSendsTheGiftAgainCountsTheCoresAnswersAndHoldsTheTaskTipTillItsEnd() {
        List<String> tips = new ArrayList<>();
        RxBus.getDefault().register(ICavalierClient_onShowTaskFinishTips_EventArgs.class).subscribe(e -> tips.add(e.getKey()));
        ViewGroup area = roomWithGiftComponent();
        View button = area.findViewById(R.id.link_comble_btn);
        View comble = (View) button.getParent();
        // Before any gift, the paid button's parent is GONE.
        assertEquals(View.GONE, comble.getVisibility());

        PluginBus.INSTANCE.get().post(new IGiftClient_onSendComboGift_EventArgs(20, 1, 5));
        assertEquals(View.VISIBLE, comble.getVisibility());
        assertEquals("x1", text(comble, R.id.link_comble_num));
        // A task tip with key "32" arrives while the combo runs and is expected to be held back.
        RxBus.getDefault().post(new ICavalierClient_onTaskFinishDelayTips_EventArgs("32"));

        // After 2000 ms a click sends gift 20 once more to receiver 5. detailInfo carries combo=2,
        // the count this click makes.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        button.performClick();
        assertEquals("[gift 20 x1 to 5 {combo=2}]", sent.toString());
        // The core's answer for the same gift moves the shown count to x2. A different gift (21)
        // restarts it at x1.
        PluginBus.INSTANCE.get().post(new IGiftClient_onSendComboGift_EventArgs(20, 1, 5));
        assertEquals("x2", text(comble, R.id.link_comble_num));
        // another gift starts a new combo
        PluginBus.INSTANCE.get().post(new IGiftClient_onSendComboGift_EventArgs(21, 1, 5));
        assertEquals("x1", text(comble, R.id.link_comble_num));

        // 2500 ms after the last gift the button still shows and no tip has been released. After
        // 4500 ms in total it is INVISIBLE, so the combo ends between the two.
        ShadowLooper.idleMainLooper(2500, MILLISECONDS);
        assertEquals(View.VISIBLE, comble.getVisibility());
        assertTrue(tips.isEmpty());
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertEquals(View.INVISIBLE, comble.getVisibility());
        assertFalse(LinkGiftCombleController.CombleVisibility);
        // each combo of the room (the stream light's, the gift component's) holds it till its end
        assertEquals("[32]", new ArrayList<>(new java.util.TreeSet<>(tips)).toString());
    }
}
