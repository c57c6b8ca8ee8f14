/*
 * Drives the chat input's noble shouting mode in a Robolectric room. open registers the Noble and
 * Words subclasses with CoreFactory, opens the input through ChatInputs and picks out the shout
 * checkbox and the text box. Noble's static bean and shouts list are shared by every test, so open
 * resets both before each one. timesLeft posts the server's count on PluginBus, and send types
 * into the box and taps send; both then idle the room views so the posted work has run before the
 * asserts. The cases cover a shout within the count, title type 6 refused, three refusal toasts,
 * and a null business id hiding the checkbox.
 */
package com.yy.mobile.ui.chatemotion;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.INNobleClient_onNobleShoutingTimesChange_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.noble.INNobleCore;
import com.yymobile.core.noble.NNobleCoreImpl;
import com.yymobile.core.noble.bean.NobleInfoBean;
import com.yymobile.core.noble.event.NobleEvent;
import com.yymobile.core.sensitivewords.ISensitiveWordsCore;
import com.yymobile.core.sensitivewords.SensitiveWordsCoreImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NobleShoutingTest {
    /** The user's noble title as the noble server told it; the shouts that go to it. */
    public static class Noble extends NNobleCoreImpl {
        /**
         * The test never holds the instance CoreFactory builds from the registered class, so the
         * title is set through this static field; open replaces it each test.
         */
        static NobleInfoBean bean;
        /**
         * Records every message sendNobleChatMsg receives, in order; open clears it so each test
         * starts from none.
         */
        static final List<String> shouts = new ArrayList<>();

        @Override
        public NobleInfoBean getNobleInfoBean() {
            return bean;
        }

        @Override
        public void sendNobleChatMsg(String msg) {
            shouts.add(msg);
        }
    }

    /** The finance-sensitive word list of the server: "贷款". */
    public static class Words extends SensitiveWordsCoreImpl {
        @Override
        public boolean containFinanceSensitiveWord(String text) {
            return text.contains("贷款");
        }
    }

    private ChatEmotionPopupComponent input;
    private CheckBox shout;
    private EditText box;

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * Registers both classes before opening the input, so cores the input fetches from then on are
     * Noble and Words.
     */
    private void open(String businessId, int nobleType) {
        Noble.shouts.clear();
        Noble.bean = new NobleInfoBean();
        Noble.bean.type = nobleType;
        CoreFactory.registerCoreClass(INNobleCore.class, Noble.class);
        CoreFactory.registerCoreClass(ISensitiveWordsCore.class, Words.class);
        input = ChatInputs.open(businessId);
        shout = ChatInputs.view(input, R.id.chk_hanhua);
        box = ChatInputs.view(input, R.id.input_box);
    }

    /** The noble server's answer: the shouts left today. */
    private void timesLeft(int times) {
        // Only the first argument, the shouts left, is checked, through the hint it puts in the
        // box.
        PluginBus.INSTANCE.get().post(new INNobleClient_onNobleShoutingTimesChange_EventArgs(times, 0, ""));
        // Idles the room views with no extra time, so what the event posted runs before the caller
        // asserts.
        RoomViews.idle(0);
    }

    private void send(String text) {
        box.setText(text);
        ChatInputs.<Button>view(input, R.id.btn_send).performClick();
        RoomViews.idle(0);
    }

    @Test
    public void aNobleShoutsWithinTheTimesLeftAndTheInputStaysOpen() {
        // Title type 3 is inside the one-to-five range, so the shout checkbox takes the click.
        open("1", 3);
        shout.performClick();
        TextView counter = ChatInputs.view(input, R.id.noble_shouting_cal);
        assertEquals(View.VISIBLE, counter.getVisibility());
        // The count of 2 is echoed into the box's hint.
        timesLeft(2);
        assertEquals("今日剩余喊话次数:2次", box.getHint().toString());

        // The text reaches Noble exactly once, and the input stays showing, unlike the refused
        // title below, where it closes.
        send("大家好");
        assertEquals(Collections.singletonList("大家好"), Noble.shouts);
        assertTrue(ChatInputs.showing(input));
    }

    @Test
    public void aTitleOutsideOneToFiveCannotShoutAndTheInputCloses() {
        // Title type 6 is one past the allowed range.
        open("1", 6);
        List<NobleEvent> events = new ArrayList<>();
        // Subscribes before the click so the NobleEvent raised while refusing is caught, and
        // disposes right after so nothing leaks into other tests.
        Disposable listening = RxBus.getDefault().register(NobleEvent.class).subscribe(events::add);
        shout.performClick();
        RoomViews.idle(0);
        listening.dispose();

        assertFalse(shout.isChecked());
        // The first event of the refusal must carry msgId 244 and message 3905, checked as raw
        // values.
        assertEquals(244, events.get(0).msgId);
        assertEquals(3905, events.get(0).getMessage());
        assertFalse(ChatInputs.showing(input));
    }

    @Test
    public void noShoutWithoutTimesLeftPastSixteenCharactersOrWithFinanceWords() {
        // No timesLeft call precedes this send, so it meets the used-up toast.
        open("1", 5);
        shout.performClick();
        send("大家好");
        assertEquals("喊话次数已使用完", ShadowToast.getTextOfLatestToast());

        timesLeft(1);
        // Seventeen characters, one past the sixteen allowed, is refused even with a shout left.
        send("12345678901234567");
        assertEquals("已超出规定字数", ShadowToast.getTextOfLatestToast());
        // Contains the word that Words matches, so the finance check refuses it.
        send("低息贷款");
        assertEquals("您发言包含敏感字符", ShadowToast.getTextOfLatestToast());
        // None of the three refused texts reach the noble core or ChatInputs.sent.
        assertTrue(Noble.shouts.isEmpty());
        assertTrue(ChatInputs.sent.isEmpty());
    }

    @Test
    public void shoutingIsOfferedInTheEntertainmentSceneOnly() {
        // A null business id, unlike "1" in the other tests, leaves the checkbox GONE.
        open(null, 3);
        assertEquals(View.GONE, shout.getVisibility());
    }
}
