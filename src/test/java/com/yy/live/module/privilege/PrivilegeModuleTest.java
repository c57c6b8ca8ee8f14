/*
 * Checks that PrivilegeModule turns a queued noble-mall warning into a notice. The notice shows
 * the warning's text and opens its URL through the navigation API when clicked. It hides once the
 * message's delay has passed. Navigation is captured by registering a `NavigationUtilApi` lambda
 * that records each URL.
 */
package com.yy.live.module.privilege;

import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.live.module.noble.core.NobleCoreImpl;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivilegeModuleTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    @Test
    public void aNobleMallWarningShowsItsTextOpensItsPageAndHidesAfterItsDelay() {
        List<String> pages = new ArrayList<>();
        // Recording the URL instead of navigating lets the click be checked through the `pages`
        // list.
        CoreApiManager.getInstance().registerApi(NavigationUtilApi.class, (context, url, title) -> pages.add(url));
        LiveTemplateActivity room = RoomViews.openWith("PrivilegeModule");
        RoomViews.idle(0);
        NobleCoreImpl.NobleMallWarnInfo warn = new NobleCoreImpl.NobleMallWarnInfo();
        warn.text = "您的坐骑即将到期";
        warn.url = "https://mall.example/renew";
        QueueMessage message = new QueueMessage(warn);
        // The notice stays up for this delay of 3000 ms, and the idle steps below bracket that
        // boundary.
        message.delay = 3000;
        PluginBus.INSTANCE.get().post(new IQueueClient_onExecute_EventArgs(message));
        RoomViews.idle(0);

        View notice = room.findViewById(R.id.layout_noble_mall_container);
        assertEquals("您的坐骑即将到期", ((TextView) notice.findViewById(R.id.noble_notice_txt)).getText().toString());
        assertTrue(RoomViews.shown(notice));
        notice.performClick();
        assertEquals("[https://mall.example/renew]", pages.toString());
        // After 2990 ms the notice is still shown. The next 10 ms bring the total to exactly 3000,
        // and the notice hides.
        RoomViews.idle(2990);
        assertTrue(RoomViews.shown(notice));
        RoomViews.idle(10);
        assertFalse(RoomViews.shown(notice));
    }
}
