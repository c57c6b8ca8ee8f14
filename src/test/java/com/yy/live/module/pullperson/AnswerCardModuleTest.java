/*
 * Drives the answer-card module inside a Robolectric live room by posting events on the live bus
 * and the page bus. It then checks the card container, its web view, the JavaScript pushed into
 * that page and the card core's stored state. Each test opens room "1" with the module attached
 * and feeds it a state entity built by state. Every live post is followed by one second of
 * main-looper time, so posted and delayed work has run before the assertions.
 */
package com.yy.live.module.pullperson;

import android.view.View;
import android.webkit.WebView;

import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDismissWebDialog_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.webview.Pages;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LiveRxBus;
import com.yymobile.core.pullperson.AnswerCardEntity;
import com.yymobile.core.pullperson.AnswerCardPushTuWebEventArgs;
import com.yymobile.core.pullperson.AnswerCardStateEventArgs;
import com.yymobile.core.pullperson.IAnswerCardCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.yy.mobile.ui.webview.Pages.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnswerCardModuleTest {
    @After
    public void closeRooms() {
        // Closes every room opened by the test so the next test does not find this one's views or
        // card.
        LiveRooms.closeAll();
    }

    /**
     * Posts on the live bus, then idles the main looper for one second of fake time, so handlers
     * and runnables posted with short delays finish before the caller asserts.
     */
    private static void live(Object event) {
        LiveRxBus.getInstance().post(event);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Builds a state with isShow true and fixed url, json and extendInfo values; activityType is
     * the only field the tests vary (0 in the display test, 1001 in the quiz test).
     */
    private static AnswerCardEntity state(int activityType) {
        AnswerCardEntity state = new AnswerCardEntity();
        state.isShow = true;
        state.activityType = activityType;
        state.url = "https://card.example/quiz";
        state.json = "{\"q\":1}";
        state.extendInfo = "ext";
        return state;
    }

    private static LiveTemplateActivity roomWithAnswerCard() {
        // Opens room "1" and attaches the module under test by name, returning the activity so
        // tests can look the card container up by id.
        LiveTemplateActivity room = LiveRooms.open("1").get();
        Pages.addModule(room, "AnswerCardModule");
        return room;
    }

    @Test
    public void theCardPreloadsShowsRisesOverTheKeyboardHidesAndCloses() {
        LiveTemplateActivity room = roomWithAnswerCard();
        // A shown state first preloads the page: the container stays INVISIBLE while its web view
        // already holds the state's url.
        live(state(0));
        View card = room.findViewById(R.id.webviewcontainer);
        assertEquals(View.INVISIBLE, card.getVisibility());
        WebView page = Pages.webViewIn(card);
        assertEquals("https://card.example/quiz", Pages.url(page));
        // When loading finishes, the state's json is passed as a quoted JS string, so its inner
        // quotes arrive escaped: {"q":1} becomes refreshJSWithData("{\"q\":1}").
        Pages.finishLoading(page);
        assertEquals("javascript:refreshJSWithData(\"{\\\"q\\\":1}\")", Pages.js(page));

        // Only SHOW makes the container VISIBLE.
        live(new AnswerCardEventArgs(AnswerCardEventArgs.SHOW));
        assertEquals(View.VISIBLE, card.getVisibility());
        // Opening the chat input lifts the card to a negative translationY, and dismissing the
        // emotion component brings it back to 0 within 0.1.
        post(new IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(card.getTranslationY() < 0);
        post(new IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, card.getTranslationY(), 0.1);

        // A push payload goes in unchanged: "next" already carries its quotes, so the call reads
        // refreshJSWithData("next") with no further escaping.
        live(new AnswerCardPushTuWebEventArgs("\"next\""));
        assertEquals("javascript:refreshJSWithData(\"next\")", Pages.js(page));
        AnswerCardEventArgs hide = new AnswerCardEventArgs(AnswerCardEventArgs.HIDE);
        hide.animated = true;
        // Even an animated HIDE ends INVISIBLE within the one second that live idles.
        live(hide);
        assertEquals(View.INVISIBLE, card.getVisibility());

        // CLOSE removes the web view from the container.
        live(new AnswerCardEventArgs(AnswerCardEventArgs.CLOSE));
        assertNull(Pages.webViewIn(card));
    }

    @Test
    public void theQuizActivityStateIsPassedOnAndAPageDismissClosesTheCardAndForgetsIt() {
        List<String> states = new ArrayList<>();
        // Records each state event as "result isShow extendInfo", so the whole sequence can be
        // compared as one string.
        LiveRxBus.getInstance().register(AnswerCardStateEventArgs.class).subscribe(e -> states.add(e.result + " " + e.isShow + " " + e.extendInfo));
        LiveTemplateActivity room = roomWithAnswerCard();
        // activityType 1001 makes the module report its state back once, with result 0 and the
        // same isShow and extendInfo.
        live(state(1001));
        assertEquals("[0 true ext]", states.toString());
        View card = room.findViewById(R.id.webviewcontainer);

        // Leaving the channel hides the web view itself (GONE), not the container.
        post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(null));
        assertEquals(View.GONE, Pages.webViewIn(card).getVisibility());
        // A dismiss with flag 0 keeps the stored state. Only flag 1 clears it from the card core
        // and leaves the container INVISIBLE.
        post(new IMobileLiveClient_onDismissWebDialog_EventArgs("{\"flag\":0}"));
        assertEquals("https://card.example/quiz", ICoreManagerBase.getCore(IAnswerCardCore.class).getAnswerCardState().url);
        post(new IMobileLiveClient_onDismissWebDialog_EventArgs("{\"flag\":1}"));
        assertNull(ICoreManagerBase.getCore(IAnswerCardCore.class).getAnswerCardState());
        assertEquals(View.INVISIBLE, card.getVisibility());
    }
}
