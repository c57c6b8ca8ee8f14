/*
 * Builds a plain host home page in which a RelativeLayout page holds a card, then attaches the
 * plug-in's TaskManager hints to the page and a RechargeTaskProgressController to the card. The
 * tests post task events on RxBus and PluginBus and check what the page, the card, the tab red-dot
 * events and the navigation calls show. setCurrentTag switches between the home tab and the "Me"
 * tab, which changes how finished tasks and rewards are shown. The red-dot subscriber and
 * navigation API are registered before the controllers are built, so the events those controllers
 * send at creation are captured too.
 */
package com.yy.mobile.ui.startask;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ICavalierClient_onTaskProgress_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskAwardRedDotState_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.Host;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.webview.Pages;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.cavalier.TaskProgressInfo;
import com.yymobile.core.noble.EntIdentity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The host's home page ("Me" tab included) with the plug-in's task hints and task-progress card. */
@RunWith(RobolectricTestRunner.class)
public class TaskHintsTest {
    /**
     * Every red-dot state posted on RxBus, in order.
     */
    private final List<Boolean> tabRedDot = new ArrayList<>();
    /**
     * Each navigation recorded as "title url".
     */
    private final List<String> pages = new ArrayList<>();
    private FragmentActivity home;
    private RelativeLayout page;
    private RelativeLayout card;
    private AbsTaskManager hints;
    private AbsRechargeTaskProgressController progress;

    @Before
    public void hostHomePage() {
        Host.start();
        LoginUtil.login(7);
        // The navigation API records the page instead of opening it, so a click can be checked
        // through `pages`.
        CoreApiManager.getInstance().registerApi(NavigationUtilApi.class,
                (Context context, String url, String title) -> pages.add(title + " " + url));
        RxBus.getDefault().register(ICavalierClient_onTaskAwardRedDotState_EventArgs.class)
                .subscribe(e -> tabRedDot.add(e.getShow()));
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new RelativeLayout(home);
        card = new RelativeLayout(home);
        page.addView(card);
        home.setContentView(page);
        hints = new TaskManager();
        // The hints draw over `page`, and `card` is a child of page, so page lookups find hint
        // views and card lookups find progress views.
        hints.initTaskEffect(home, page, null);
        hints.setCurrentTag("/YY5LiveIndex/Home");
        progress = new RechargeTaskProgressController(home, card, 0);
    }

    @After
    public void closePage() {
        // Both are torn down after every test, since @Before builds a new pair for each test.
        hints.deInit();
        progress.onDisponse();
    }

    /**
     * value is the completed count and upgradeValue the remainder; for example task(2, 3, 5, 10,
     * 20) gives value 3, upgradeValue 2 and awards {10, 20}.
     */
    private static TaskProgressInfo task(int type, int done, int count, int... awards) {
        TaskProgressInfo info = new TaskProgressInfo();
        info.taskType = type;
        info.completeCount = done;
        info.taskCount = count;
        info.awardCount = awards;
        info.value = done;
        info.upgradeValue = count - done;
        return info;
    }

    private String row(int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void aFinishedTaskHintsOnTheHomePageAndTheMeCardShowsTheRewardAndTheProgress() {
        RxBus.getDefault().post(new ICavalierClient_onTaskFinish_EventArgs(1, 5, 6, "签到", "日常"));
        View hint = page.findViewById(R.id.task_icon_small);
        assertTrue(RoomViews.shown(hint));
        // The finish shows the small icon at once and posts a red-dot event with false.
        assertEquals(Arrays.asList(false), tabRedDot);
        RoomViews.idle(1000);
        // After 1000 and then 15100 ms the hint's parent is invisible and a second red-dot event,
        // true, has been posted.
        RoomViews.idle(15100);
        assertEquals(View.INVISIBLE, ((View) hint.getParent()).getVisibility());
        assertEquals(Arrays.asList(false, true), tabRedDot);

        // on the "Me" tab the card's red dot shows the reward, and the progress comes from the server
        hints.setCurrentTag("/Me/Home");
        // Switching to the "Me" tab shows the card's award red dot for the task that finished
        // earlier.
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_accept_award_red_dot).getVisibility());
        PluginBus.INSTANCE.get().post(new ICavalierClient_onTaskProgress_EventArgs(0,
                Arrays.asList(task(256, 2, 8, 5, 10), task(2, 3, 5, 10, 20))));
        // The star row shows the type-2 task with 3/5 and x20 from its awards, while the recharge
        // row shows the title of the type-256 task.
        assertEquals("日常任务(3/5)", row(R.id.star_task_title_tv));
        assertEquals("x20", row(R.id.star_reward_tv));
        assertEquals("打赏任务", row(R.id.recharge_task_title_tv));

        // After 5000 ms the rows rotate, and the star row now shows the reward task's title.
        RoomViews.idle(4500 + 500);
        assertEquals("打赏任务", row(R.id.star_task_title_tv));
        card.findViewById(R.id.star_task_layout).performClick();
        assertEquals(1, pages.size());
        // A click on the star row navigates once to the task list page; only the start and end of
        // the URL are fixed.
        assertTrue(pages.get(0), pages.get(0).startsWith("任务 https://web.example/tasksystem/taskList.html?"));
        assertTrue(pages.get(0), pages.get(0).endsWith("&ver=2"));
    }

    @Test
    public void theStartUpTaskOnTheMeTabOpensItsRewardPageAndClearsTheCardsRedDot() {
        hints.setCurrentTag("/Me/Home");
        RxBus.getDefault().post(new ICavalierClient_onTaskReward_EventArgs(1));
        // A reward event while on the "Me" tab shows the card's red dot.
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_accept_award_red_dot).getVisibility());

        RxBus.getDefault().post(new ICavalierClient_onTaskFinish_EventArgs(1, 2, 3, "开机", "日常"));
        RoomViews.idle(0);
        WeekTaskDialogFragment reward = (WeekTaskDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("WeekTaskDialogFragment" + WeekTaskAccess.UnInit);
        assertEquals(EntIdentity.TASK_FIRSTLOGIN_REWARD_URL + "?dateStr=", Pages.url(Pages.webViewIn(reward.getView())));
        // Opening the reward page clears the card's red dot, and the small home-page hint is
        // either absent or hidden.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.tv_accept_award_red_dot).getVisibility());
        assertTrue(page.findViewById(R.id.task_icon_small) == null
                || !RoomViews.shown(page.findViewById(R.id.task_icon_small)));
    }
}
