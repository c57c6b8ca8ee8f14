/*
 * Checks the gift panel's noble wealth strip, its upgrade animation and the noble page's growth
 * cards, all against a noble core whose data each test sets. Each test stores a NobleInfoBean in
 * the static sBean before opening a room, and the registered Noble core hands that bean back on
 * every query. Setup logs in as user 7 and registers that core before any room opens, and every
 * room is closed afterwards. The panel helpers idle the main looper so that posted UI work and
 * animations finish before the assertions run.
 */
package com.yy.mobile.ui.gift;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelGrowupCardRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleHonourChanged_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.noble.INNobleCore;
import com.yymobile.core.noble.NNobleCoreImpl;
import com.yymobile.core.noble.bean.NobleInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.yy.mobile.ui.gift.GiftRooms.roomWithGiftModule;
import static com.yy.mobile.ui.gift.GiftRooms.tap;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GiftNobleTest {
    /**
     * Shared by the tests and the Noble core. It must be assigned before the panel opens, and a
     * later change to one of its fields shows up the next time the UI reads the bean.
     */
    static NobleInfoBean sBean;

    /** What the noble server told of the user. */
    public static class Noble extends NNobleCoreImpl {
        /**
         * Returns the shared object itself, so a field a test changes mid-test is what the next
         * refresh sees.
         */
        @Override
        public NobleInfoBean getNobleInfoBean() {
            return sBean;
        }
    }

    @Before
    public void noble() {
        // The login comes before the core is registered and before any room opens, so every room
        // here treats user 7 as logged in.
        LoginUtil.login(7);
        CoreFactory.registerCoreClass(INNobleCore.class, Noble.class);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * Sets the current title (type, level), the next title, and the current and needed asset. For
     * example, 3000 of 12000 shows as 3.0/12.0 with a progress of 25.
     */
    private static NobleInfoBean bean(int type, int level, int nextType, int nextLevel, long asset, long nextAsset) {
        NobleInfoBean bean = new NobleInfoBean();
        bean.type = type;
        bean.level = level;
        bean.nextType = nextType;
        bean.nextLevel = nextLevel;
        bean.asset = asset;
        bean.nextAsset = nextAsset;
        return bean;
    }

    private static String text(LiveTemplateActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    /**
     * Taps the gift icon of a room that has the gift module, which opens the panel. The tap also
     * idles the looper, so the strip is already filled when this returns.
     */
    private static LiveTemplateActivity roomWithPanel() {
        LiveTemplateActivity room = roomWithGiftModule();
        tap(room, R.id.gift_module_icon);
        return room;
    }

    /**
     * Hides the panel through the gift UI core rather than by a view tap, then idles so the hide
     * and any animation it stops can settle.
     */
    private static void hidePanel() {
        ICoreManagerBase.getCore(IGiftUICore.class).hideGiftComponent();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theWealthStripShowsTheWayToTheNextTitle() {
        // Asset 3000 of 12000: the text divides both by 1000 to give 3.0/12.0, and the bar gets
        // 3000*100/12000 = 25. The button names the next title, type 4 level 2.
        sBean = bean(5, 2, 4, 2, 3000, 12000);
        LiveTemplateActivity room = roomWithPanel();
        assertEquals(View.VISIBLE, room.findViewById(R.id.vulgar_layout).getVisibility());
        assertEquals("3.0/12.0", text(room, R.id.progress_tv));
        assertEquals(25, ((SeekBar) room.findViewById(R.id.vulgar_progress)).getProgress());
        assertEquals("升级为伯爵", text(room, R.id.vulgar_btn_tv));
    }

    @Test
    public void anUpgradePlaysItsStepsOnceAndStopsWhenThePanelHides() {
        // The asset has reached the next asset and the effect flag is set, so opening the panel
        // plays the upgrade steps: first the tip, then the button.
        sBean = bean(1002, 4, 7, 2, 12000, 12000);
        sBean.needPlayIconEffect = true;
        sBean.animationType = NobleInfoBean.AnimationType.CAN_TONNOBLE;
        // idling plays the animations to their end
        LiveTemplateActivity room = roomWithPanel();
        assertEquals("可升级骑士4", text(room, R.id.upgrade_tip_tv));
        assertEquals(View.INVISIBLE, room.findViewById(R.id.upgrade_over).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.vulgar_btn_tv).getVisibility());
        assertEquals("升级为勋爵", text(room, R.id.vulgar_btn_tv));
        // played once: shown again, the strip is at rest
        hidePanel();
        tap(room, R.id.gift_module_icon);
        assertEquals(View.INVISIBLE, room.findViewById(R.id.upgrade_tip_tv).getVisibility());

        // another upgrade, cut short by hiding the panel at once: its later steps never come
        sBean.needPlayIconEffect = true;
        // The flag is set again, and the panel is hidden first so the next click reopens it and
        // starts a fresh animation.
        hidePanel();
        // performClick does not idle, so the panel opens but the animation's later steps have not
        // run before the hide.
        room.findViewById(R.id.gift_module_icon).performClick();
        hidePanel();
        // The button step would have made the button visible. Because it stays invisible, the hide
        // must have dropped the pending steps.
        assertEquals(View.INVISIBLE, room.findViewById(R.id.vulgar_btn_tv).getVisibility());
    }

    @Test
    public void theNoblePageShowsTheGrowthCardsAndFollowsTheUsersTitle() {
        sBean = bean(5, 2, 4, 2, 3000, 12000);
        LiveTemplateActivity room = roomWithPanel();
        // A growth-card response with a count of 3 shows the card label with that count.
        RxBus.getDefault().post(new IEntIdentityClient_onNobelGrowupCardRsp_EventArgs(0, 3));
        assertEquals(View.VISIBLE, room.findViewById(R.id.gift_noble_card).getVisibility());
        assertEquals("成长卡 x3", text(room, R.id.gift_noble_card));

        // The asset is raised before the events so that any refresh would show 6.0/12.0.
        sBean.asset = 6000;
        // An honour change for uid 8, not the logged-in 7, leaves the strip at the old 3.0/12.0.
        RxBus.getDefault().post(new IEntIdentityClient_onNobleHonourChanged_EventArgs(8, 5, 2));
        assertEquals("3.0/12.0", text(room, R.id.progress_tv));
        // The same change for uid 7 makes the strip reread the bean and show the new asset.
        RxBus.getDefault().post(new IEntIdentityClient_onNobleHonourChanged_EventArgs(7, 5, 2));
        assertEquals("6.0/12.0", text(room, R.id.progress_tv));

        // Leaving the channel clears the noble parts: the card becomes GONE and the strip
        // INVISIBLE.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(new ChannelInfo()));
        assertEquals(View.GONE, room.findViewById(R.id.gift_noble_card).getVisibility());
        assertEquals(View.INVISIBLE, room.findViewById(R.id.vulgar_layout).getVisibility());
    }
}
