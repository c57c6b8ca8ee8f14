/*
 * Exercises the chat popup over a room through the ChatInputs helper. It covers typing into the
 * box, the send button's enabled state, the emoticon grid, and the hot words that a server answer
 * supplies. Sent text is read from ChatInputs.sent, which its recording chat core fills.
 * ChatInputs.showing tells whether the popup closed after a send.
 */
package com.yy.mobile.ui.chatemotion;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.chatemotion.data.ChatFastSpeech;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.RoomViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatInputTest {
    private ChatEmotionPopupComponent input;
    private EditText box;
    private Button send;

    @Before
    public void openTheChatInput() {
        // Opening also clears ChatInputs.sent, registers the recording core and logs in uid 7, so
        // every test starts from the same state.
        input = ChatInputs.open("1");
        box = ChatInputs.view(input, R.id.input_box);
        send = ChatInputs.view(input, R.id.btn_send);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private void type(String text) {
        box.setText(text);
        // Moves the cursor to the end, because emoticons go in at the cursor.
        box.setSelection(text.length());
    }

    @Test
    public void typedTextIsSentThroughTheChatCoreAndTheInputCloses() {
        // Send stays disabled until there is text in the box.
        assertFalse(send.isEnabled());
        type("hello everyone");
        assertTrue(send.isEnabled());
        send.performClick();
        RoomViews.idle(0);

        assertEquals(Collections.singletonList("hello everyone"), ChatInputs.sent);
        assertFalse(ChatInputs.showing(input));
    }

    @Test
    public void anEmptyOrBlankMessageIsNotSent() {
        // Spaces alone keep send disabled. The forced click below still runs the check, which
        // shows the toast and leaves the popup open.
        type("   ");
        assertFalse(send.isEnabled());
        send.performClick();
        RoomViews.idle(0);

        assertTrue(ChatInputs.sent.isEmpty());
        assertEquals("发言内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ChatInputs.showing(input));
    }

    @Test
    public void anEmoticonGoesIntoTheTextAtTheCursor() {
        ChatInputs.<Button>view(input, R.id.btn_emoticon).performClick();
        ViewGroup emoticons = ChatInputs.view(input, R.id.emoticon_layout);
        assertTrue(RoomViews.shown(emoticons));
        type("hi");
        // The first cell of the first emoticon page.
        TextView smile = (TextView) ((ViewGroup) emoticons.getChildAt(0)).getChildAt(0);
        smile.performClick();
        // After type() the cursor is at the end, so the emoticon's text is appended to "hi".
        assertEquals("hi" + smile.getText(), box.getText().toString());

        send.performClick();
        assertEquals(Collections.singletonList("hi" + smile.getText()), ChatInputs.sent);
    }

    @Test
    public void aHotWordOfTheServersAnswerIsSentAsTheMessage() {
        // A single ChatFastSpeech with two short words, which both fit in the summary row.
        RxBus.getDefault().post(new IChatEmotionClient_onGetSpeechList_EventArgs(Collections.singletonList(
                new ChatFastSpeech(3, Arrays.asList("主播好", "666")))));
        RoomViews.idle(0);
        ViewGroup summary = ChatInputs.view(input, R.id.hot_words_summary);
        assertEquals(2, summary.getChildCount());
        assertEquals("666", ((TextView) summary.getChildAt(1)).getText().toString());

        // Tapping a summary word sends it as the whole message and closes the popup.
        summary.getChildAt(0).performClick();
        RoomViews.idle(0);
        assertEquals(Collections.singletonList("主播好"), ChatInputs.sent);
        assertFalse(ChatInputs.showing(input));
    }

    @Test
    public void theHotWordsPanelListsTheWordsTheSummaryRowDoesNotShowAndSendsOne() {
        List<String> words = new ArrayList<>();
        // Twelve long words, so the summary row cannot fit them all.
        for (int i = 1; i <= 12; i++) {
            words.add("song of the night " + i + " 真好听");
        }
        IChatEmotionClient_onGetSpeechList_EventArgs answer = new IChatEmotionClient_onGetSpeechList_EventArgs(
                Collections.singletonList(new ChatFastSpeech(3, words)));
        RxBus.getDefault().post(answer);
        RoomViews.idle(0);
        int inSummary = ChatInputs.<ViewGroup>view(input, R.id.hot_words_summary).getChildCount();
        assertTrue(inSummary > 0 && inSummary < words.size());

        ChatInputs.view(input, R.id.btn_hot_words).performClick();
        ViewGroup panel = ChatInputs.view(input, R.id.hot_words_frame);
        assertTrue(RoomViews.shown(panel));
        // The answer is posted again once the panel is open, and this fills the panel.
        RxBus.getDefault().post(answer);
        RoomViews.idle(0);
        TextView first = RoomViews.find(panel, TextView.class);
        // The panel starts with the first word the summary left out: if three words fit there,
        // that is words.get(3), the fourth word.
        assertEquals(words.get(inSummary), first.getText().toString());

        first.performClick();
        RoomViews.idle(0);
        assertEquals(Collections.singletonList(words.get(inSummary)), ChatInputs.sent);
    }
}
