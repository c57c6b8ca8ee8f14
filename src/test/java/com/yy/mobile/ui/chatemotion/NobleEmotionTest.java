/*
 * Tests the noble emoticon panel of the chat input: who may use it, how its pages are laid out,
 * and what taps put into the input box. Each test feeds NobleEmotionParser numbered emoticons
 * whose shortcuts are "#01", "#02" and so on. It sets the user's noble type through a replaced
 * noble core, opens the input through ChatInputs, and switches to the noble panel with an RxBus
 * event. The page helper then finds a page's grid by the shortcut of its first cell.
 */
package com.yy.mobile.ui.chatemotion;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.widget.CustomGridLayout;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.noble.INNobleCore;
import com.yymobile.core.noble.NNobleCoreImpl;
import com.yymobile.core.noble.bean.NobleInfoBean;
import com.yymobile.core.noble.emotion.ChatEmotion;
import com.yymobile.core.noble.emotion.NobleEmotionParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NobleEmotionTest {
    /** The user's noble title as the noble server told it (null: none). */
    public static class Noble extends NNobleCoreImpl {
        /**
         * Static so a test can set it before CoreFactory builds the core.
         */
        static NobleInfoBean bean;

        @Override
        public NobleInfoBean getNobleInfoBean() {
            return bean;
        }
    }

    private ChatEmotionPopupComponent input;
    private EditText box;
    private ViewPager pager;

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /** The noble emoticon panel of the chat input, for a noble of the type (0: none). */
    private void openNoblePanel(String businessId, int nobleType, int emotions) {
        List<ChatEmotion> config = new ArrayList<>();
        for (int i = 1; i <= emotions; i++) {
            // Two-digit numbering, so emoticon 7 gets "yyMobile_07" and the shortcut "#07".
            String n = String.format("%02d", i);
            config.add(new ChatEmotion("yyMobile_" + n, "#" + n, "http://img.example/" + n + ".png", null));
        }
        NobleEmotionParser.getInstance().receive(config, "5");
        // Reset on every open because the field is static and would otherwise keep the previous
        // test's title.
        Noble.bean = null;
        if (nobleType > 0) {
            Noble.bean = new NobleInfoBean();
            Noble.bean.type = nobleType;
        }
        CoreFactory.registerCoreClass(INNobleCore.class, Noble.class);
        input = ChatInputs.open(businessId);
        box = ChatInputs.view(input, R.id.input_box);
        ChatInputs.view(input, R.id.btn_emoticon).performClick();
        // the noble emoticon entrance of the template asks for the noble panel
        RxBus.getDefault().post(new IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs(false));
        RoomViews.idle(50);
        View frame = ChatInputs.view(input, R.id.emotion_frame);
        assertTrue(RoomViews.shown(frame));
        pager = RoomViews.find(frame, ViewPager.class);
    }

    /**
     * Pages hold 14 emoticons each, so page index starts at shortcut index*14+1; page 1 starts at
     * "#15". The pager may hold neighbouring pages as children in any order, hence the search by
     * shortcut.
     */
    private CustomGridLayout page(int index) {
        pager.setCurrentItem(index, false);
        RoomViews.idle(50);
        for (int i = 0; i < pager.getChildCount(); i++) {
            CustomGridLayout grid = (CustomGridLayout) pager.getChildAt(i);
            // A cell without a ChatEmotion tag gives null and is skipped.
            ChatEmotion first = (ChatEmotion) grid.getChildAt(0).getTag();
            if (first != null && first.getShortcut().equals(String.format("#%02d", index * 14 + 1))) {
                return grid;
            }
        }
        throw new AssertionError("no page " + index);
    }

    private void tap(CustomGridLayout grid, int cell) {
        grid.getChildAt(cell).performClick();
        RoomViews.idle(0);
    }

    @Test
    public void aNobleTapsEmoticonsOfTheFifteenCellPagesIntoTheInput() {
        openNoblePanel("1", 3, 20);
        // 20 emoticons at 14 per page make 2 pages.
        assertEquals(2, pager.getAdapter().getCount());
        CustomGridLayout first = page(0);
        // 15 cells: 14 emoticon cells plus the delete cell at index 14.
        assertEquals(15, first.getChildCount());

        tap(first, 0);
        // Cell 5 of page 1 is emoticon 14+5+1 = 20, so the box now reads "#01#20".
        tap(page(1), 5);
        assertEquals("#01#20", box.getText().toString());
        // The delete cell removes one character, not a whole shortcut: "#01#20" becomes "#01#2".
        page(1).getChildAt(14).findViewById(R.id.iv_emotion).performClick();
        assertEquals("#01#2", box.getText().toString());
    }

    @Test
    public void atMostThreeNobleEmoticonsGoIntoTheInput() {
        openNoblePanel("1", 3, 20);
        CustomGridLayout grid = page(0);
        tap(grid, 0);
        tap(grid, 1);
        tap(grid, 2);
        // Three emoticons go in without any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The fourth is refused with a toast, and the box keeps the first three.
        tap(grid, 3);
        assertEquals("#01#02#03", box.getText().toString());
        assertEquals("只能同时发送3个哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDeleteCellDeletesFromTheInput() {
        openNoblePanel("1", 3, 6);
        CustomGridLayout grid = page(0);
        tap(grid, 0);
        tap(grid, 1);
        // With only 6 emoticons, cell 13 has none and its image is invisible, while the delete
        // cell's image stays visible.
        View delete = grid.getChildAt(14).findViewById(R.id.iv_emotion);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.INVISIBLE, grid.getChildAt(13).findViewById(R.id.iv_emotion).getVisibility());

        delete.performClick();
        assertEquals("#01#0", box.getText().toString());
    }

    @Test
    public void aTitleAboveFiveHasOnlyThreeEmoticons() {
        // Noble type 6: the tap on cell 2 (#03) is refused with a toast, while #02 and #05 go in.
        openNoblePanel("1", 6, 6);
        CustomGridLayout grid = page(0);
        tap(grid, 2);
        assertEquals("该表情仅子爵及以上贵族用户使用", ShadowToast.getTextOfLatestToast());
        tap(grid, 1);
        tap(grid, 4);
        assertEquals("#02#05", box.getText().toString());
    }

    @Test
    public void nobodyButANobleInAChannelThatSupportsThemGetsThem() {
        // Type 0 leaves the bean null: the tap adds nothing and shows no toast.
        openNoblePanel("1", 0, 6);
        tap(page(0), 0);
        assertEquals("", box.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        LiveRooms.closeAll();
        // With a null business id the room has none; a noble's tap is refused with a toast.
        openNoblePanel(null, 3, 6);
        tap(page(0), 0);
        assertEquals("", box.getText().toString());
        assertEquals("抱歉，该频道不支持发贵族表情", ShadowToast.getTextOfLatestToast());
    }
}
