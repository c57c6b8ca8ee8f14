/*
 * Robolectric tests that drive the week-task room module ("StarTaskModule") through bus events and
 * check what it puts into the host: the slide-menu entry and its award badge, the menu red dot,
 * the task dialogs it opens and the lines it adds to chat. The host's menu and channel cores are
 * replaced by subclasses that record into static collections, and navigation and login are
 * recorded into an instance list. Each test opens a room with the module, posts events on RxBus or
 * PluginBus, then asserts on what was recorded. The collections are cleared before each test and
 * every room is closed after it.
 */
package com.yy.mobile.ui.startask;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ICavalierClient_onNComboTaskFinishRsp_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_addNormalMessage_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_appendGiftDanMu_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBroadcast_EventArgs;
import com.yy.live.basic.LiveComponentName;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onToBeNobleByKnight_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onClickSmallCombo_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCoreImpl;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.streamlight.GiftComboController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.webview.Pages;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.cavalier.NTCommonInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeekTaskEntryTest {
    /**
     * Keyed by action tag, so a later setAction with the same tag replaces the earlier entry. The
     * field is static because CoreFactory creates Menu itself and the test never holds that
     * instance.
     */
    static final Map<String, ActionInfo> entries = new HashMap<>();
    static final Set<String> redDots = new HashSet<>();
    static final List<String> chat = new ArrayList<>();
    /**
     * JUnit builds a new test instance for each test, so this list starts empty without being
     * cleared. Navigation adds "title url" and login adds "login".
     */
    private final List<String> pages = new ArrayList<>();

    /** The host's slide-function menu as the test sees it: its entries and red dots. */
    public static class Menu extends BasicFunctionCoreImpl {
        @Override
        public void setAction(ActionInfo actionInfo) {
            entries.put(actionInfo.actionTag, actionInfo);
        }

        @Override
        public void addSlideMenuRedDot(String key) {
            redDots.add(key);
        }

        @Override
        public void removeSlideMenuRedDot(String key) {
            redDots.remove(key);
        }
    }

    /** The channel's public chat as the test sees it. */
    public static class Channel extends ChannelLinkCoreImpl {
        @Override
        public void appendChannelMsg(ChannelMessage message) {
            chat.add(message.text);
        }
    }

    @Before
    public void hostWithMenu() {
        entries.clear();
        redDots.clear();
        chat.clear();
        // registerCoreClass maps each interface to a recording subclass. This is done before any
        // room opens, so the module's CoreFactory lookups get these subclasses.
        CoreFactory.registerCoreClass(IChannelLinkCore.class, Channel.class);
        CoreFactory.registerCoreClass(IBasicFunctionCore.class, Menu.class);
        // Records the title first and then the url, which is the form the first test matches with
        // startsWith.
        CoreApiManager.getInstance().registerApi(NavigationUtilApi.class,
                (Context context, String url, String title) -> pages.add(title + " " + url));
        CoreApiManager.getInstance().registerApi(LoginApi.class, context -> pages.add("login"));
        // Uid 7 is logged in, so the task-list link is expected to carry uid=7.
        LoginUtil.login(7);
    }

    @After
    public void closeRooms() {
        // Closes every room this test opened, so the next test starts without one.
        LiveRooms.closeAll();
    }

    private static View entry() {
        // The first test keeps the award view from one call and clicks the result of a later call,
        // so it relies on onSetView handing back the same view each time.
        return entries.get("week_task_entry").mActionViewCallBack.onSetView();
    }

    private static Fragment dialog(LiveTemplateActivity room, int type) {
        // idle(0) runs pending main-looper work, so a dialog transaction that has been committed
        // has completed before the lookup. The tag ends with the dialog type, so each type is
        // found on its own.
        RoomViews.idle(0);
        return room.getSupportFragmentManager().findFragmentByTag("WeekTaskDialogFragment" + type);
    }

    @Test
    public void theEntryShowsTheRewardsAndOpensTheRewardPageOrTheTaskList() {
        LiveTemplateActivity room = RoomViews.openWith("StarTaskModule");
        TextView award = entry().findViewById(R.id.week_task_award);
        // With no reward yet, the award badge is hidden.
        assertEquals(View.GONE, award.getVisibility());

        // With no reward, a click goes to the host's navigation: exactly one page, the task list
        // for the logged-in uid.
        entry().performClick();
        assertEquals(1, pages.size());
        assertTrue(pages.get(0), pages.get(0).startsWith("任务 https://web.example/tasksystem/taskList.html?"));
        assertTrue(pages.get(0), pages.get(0).contains("&uid=7&dateStr="));

        // A reward count of 2 shows the badge. After that a click opens the reward dialog inside
        // the room instead of navigating, so pages stays at one entry.
        RxBus.getDefault().post(new ICavalierClient_onTaskReward_EventArgs(2));
        assertEquals(View.VISIBLE, award.getVisibility());
        entry().performClick();
        Fragment reward = dialog(room, WeekTaskAccess.UnInit);
        assertTrue(Pages.url(Pages.webViewIn(reward.getView())).startsWith("https://web.example/tasksystem/weekReward.html?"));
        assertEquals(1, pages.size());

        // A count of 0 hides the badge again.
        RxBus.getDefault().post(new ICavalierClient_onTaskReward_EventArgs(0));
        assertEquals(View.GONE, award.getVisibility());
    }

    @Test
    public void aFinishedTaskPutsARedDotOnTheMenuUntilTheMenuOpens() {
        RoomViews.openWith("StarTaskModule");
        // A finished task is expected both to add the menu's red-dot key and to show the award
        // badge on the entry.
        RxBus.getDefault().post(new ICavalierClient_onTaskFinish_EventArgs(3, 9, 10, "签到", "日常"));
        assertTrue(redDots.contains("WEEKTASK_MORE_REDDOC"));
        assertEquals(View.VISIBLE, entry().findViewById(R.id.week_task_award).getVisibility());

        // The menu opening (state true) removes the red dot.
        RxBus.getDefault().post(new IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs(true));
        assertFalse(redDots.contains("WEEKTASK_MORE_REDDOC"));
    }

    /**
     * Builds the common-task result with its weight and the page url in extInfo. It goes out on
     * PluginBus, not RxBus, because that is the bus this event is read from.
     */
    private static void commonTaskFinished(String weight, String page) {
        NTCommonInfo info = new NTCommonInfo();
        info.weight = weight;
        info.extInfo.put("url", page);
        PluginBus.INSTANCE.get().post(new ICavalierClient_onNComboTaskFinishRsp_EventArgs(info));
    }

    @Test
    public void aCommonTaskPageWaitsForTheGiftComboAndTheNextOneComesWhenItIsClosed() {
        LiveTemplateActivity room = RoomViews.openWith("StarTaskModule");
        // The gift component module supplies the combo that the small-combo click shows.
        ELModulesManager.addModule("com.yy.live.livetemplate.LiveComponent", LiveComponentName.GiftComponentModule);
        RxBus.getDefault().post(new IGiftUIListener_onClickSmallCombo_EventArgs());
        assertTrue(GiftComboController.getInstance().isShow());

        // While the gift combo shows, the task page is not opened.
        commonTaskFinished("1", "https://web.example/task.html?w=300&h=200");
        assertNull(dialog(room, WeekTaskAccess.CommonTaskWebViewDialogType));
        // After 5000 ms the combo is gone and the waiting page opens.
        RoomViews.idle(5000);
        assertFalse(GiftComboController.getInstance().isShow());
        WeekTaskDialogFragment page = (WeekTaskDialogFragment) dialog(room, WeekTaskAccess.CommonTaskWebViewDialogType);
        // The w and h parameters are taken out of the loaded url. Width 300 sets the dialog window
        // to 300 dp in the room's pixels, e.g. 450 px at density 1.5.
        assertEquals("https://web.example/task.html", Pages.url(Pages.webViewIn(page.getView())));
        assertEquals(DensityUtil.dip2px(room, 300), page.getDialog().getWindow().getAttributes().width);
        // This static flag stays true for as long as a task page is open.
        assertTrue(WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow);

        // one task page at a time: the next waits until this one is closed
        commonTaskFinished("2", "https://web.example/next.html");
        // A second task must not replace the open page; the same fragment instance is still there.
        assertTrue(dialog(room, WeekTaskAccess.CommonTaskWebViewDialogType) == page);
        // The close event removes the page and clears the static flag.
        RxBus.getDefault().post(new IWebViewClient_onCloseTaskWebDialog_EventArgs());
        assertNull(dialog(room, WeekTaskAccess.CommonTaskWebViewDialogType));
        assertFalse(WeekTaskDialogFragment.WeekTaskDialogFragmentIsShow);
        // The test posts the second task again after the close, rather than expecting the first
        // post of it to have been kept. Its url has no size parameters.
        commonTaskFinished("2", "https://web.example/next.html");
        page = (WeekTaskDialogFragment) dialog(room, WeekTaskAccess.CommonTaskWebViewDialogType);
        assertEquals("https://web.example/next.html", Pages.url(Pages.webViewIn(page.getView())));
    }

    @Test
    public void turnChairAndKnightBroadcastsGoToTheGiftAreaAndThePublicChat() {
        List<String> giftArea = new ArrayList<>();
        // Each subscription prefixes what reaches the gift area with the kind of message, so the
        // assertion also checks which of the two kinds each broadcast used.
        PluginBus.INSTANCE.get().register(IGiftClient_appendGiftDanMu_EventArgs.class).subscribe(e -> giftArea.add("danmu " + e.mMessage.text));
        PluginBus.INSTANCE.get().register(IGiftClient_addNormalMessage_EventArgs.class).subscribe(e -> giftArea.add("message " + e.mMessage.text));
        RoomViews.openWith("StarTaskModule");

        // An empty turn-chair broadcast is expected to add nothing anywhere; only the non-empty
        // one appears below.
        PluginBus.INSTANCE.get().post(new ITurnChairClient_onTurnChairBroadcast_EventArgs(""));
        PluginBus.INSTANCE.get().post(new ITurnChairClient_onTurnChairBroadcast_EventArgs("Ann 转椅赢了 500 碎钻"));
        // The knight event carries a uid string and a nick. The expected message is built from the
        // nick.
        RxBus.getDefault().post(new ICavalierClient_onToBeNobleByKnight_EventArgs("9", "Bob"));

        // The turn-chair text goes to the gift area as danmu and unchanged to public chat. The
        // knight text goes to both as a normal message. Both lists keep the order the events were
        // posted in.
        assertEquals("[danmu Ann 转椅赢了 500 碎钻, message 恭喜Bob 通过悬赏任务,免费晋升勋爵]", giftArea.toString());
        assertEquals("[Ann 转椅赢了 500 碎钻, 恭喜Bob 通过悬赏任务,免费晋升勋爵]", chat.toString());
    }
}
