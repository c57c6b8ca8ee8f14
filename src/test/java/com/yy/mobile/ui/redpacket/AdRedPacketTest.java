/*
 * Robolectric tests cover the ad red-packet flow in a live room, from the anchor sending a packet
 * built from preset configs to viewers grabbing one. Viewers grab by a button, by answering a
 * question, or by typing a word, both logged in and logged out. The tests then check the none, ok
 * and award result pages and skin updates. Small builders make entities, answers and prizes.
 * `server` delivers client events, `sent` records outgoing requests as strings, `shown` finds a
 * page fragment by tag and `later` advances queued time. Assertions compare `sent` with the
 * requests each step should have produced, in order.
 */
package com.yy.mobile.ui.redpacket;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRedPacketClient_onAdRedPacketBC_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGrabAdRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onPreRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSendAdRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onUpdateAdSkin_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.redpacket.adredpacket.ui.AdRedPacketTemplate;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.redpacket.AdConfigInfo;
import com.yymobile.core.redpacket.AdRedPacketAnswer;
import com.yymobile.core.redpacket.AdRedPacketResult;
import com.yymobile.core.redpacket.AdRedpacketEntity;
import com.yymobile.core.redpacket.AdSkinConfig;
import com.yymobile.core.redpacket.GrabRedPacketInfo;
import com.yymobile.core.redpacket.PreSetPacketInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.yy.mobile.ui.redpacket.RedPackets.click;
import static com.yy.mobile.ui.redpacket.RedPackets.lastToast;
import static com.yy.mobile.ui.redpacket.RedPackets.later;
import static com.yy.mobile.ui.redpacket.RedPackets.sent;
import static com.yy.mobile.ui.redpacket.RedPackets.server;
import static com.yy.mobile.ui.redpacket.RedPackets.shown;
import static com.yy.mobile.ui.redpacket.RedPackets.text;
import static com.yy.mobile.ui.redpacket.RedPackets.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdRedPacketTest {
    /**
     * The logged-in viewer's uid; it shows up as `uid="42"` in the chat message and as `uid=42` in
     * the award URL.
     */
    private static final long ME = 42;

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static AdConfigInfo config(long id, String name) {
        AdConfigInfo config = new AdConfigInfo();
        config.id = id;
        config.name = name;
        return config;
    }

    /**
     * The tests pair `grabWay` 1 with the rob page, 2 with the question page and 3 with the word
     * page.
     */
    private static AdRedpacketEntity ad(String id, int grabWay) {
        AdRedpacketEntity entity = new AdRedpacketEntity();
        entity.adRPId = id;
        entity.grabWay = grabWay;
        entity.name = "ad " + id;
        return entity;
    }

    private static AdRedPacketAnswer answer(int id, String text) {
        AdRedPacketAnswer answer = new AdRedPacketAnswer();
        answer.id = id;
        answer.answer = text;
        return answer;
    }

    private static GrabRedPacketInfo prize(String id, String giftId, int giftType) {
        GrabRedPacketInfo info = new GrabRedPacketInfo();
        info.redPacketId = id;
        // With no gift id the result stays null, and the test shows this leads to the none-result
        // page.
        if (giftId != null) {
            info.adRedPacketResult = new AdRedPacketResult();
            info.adRedPacketResult.giftId = giftId;
            info.adRedPacketResult.giftType = giftType;
        }
        return info;
    }

    /** A question packet: "what colour?", red or blue, blue is right. */
    private static AdRedpacketEntity colourQuestion(String id) {
        AdRedpacketEntity question = ad(id, 2);
        question.choiceQuestion = new AdRedpacketEntity.ChoiceQuestion();
        question.choiceQuestion.question = "what colour?";
        question.choiceQuestion.answers = Arrays.asList(answer(1, "red"), answer(2, "blue"));
        // `rightAnswer` matches the answer's id, so 2 ("blue") is the right answer. With only two
        // answers, the third button is hidden.
        question.choiceQuestion.rightAnswer = 2;
        return question;
    }

    /** The ad packet arrives as a broadcast and its page shows within a tick of the queue. */
    private static <T extends Fragment> T arrive(LiveTemplateActivity room, AdRedpacketEntity entity, String tag) {
        server(new IRedPacketClient_onAdRedPacketBC_EventArgs(entity));
        later(5000);
        return shown(room, tag);
    }

    @Test
    public void anchorSendsAnAdRedPacketFromAConfig() {
        LiveTemplateActivity room = RedPackets.open(RedPackets.TOP_MIC);
        // Cleared after opening the room so only the send request itself is checked.
        sent.clear();
        PreSetPacketInfo preset = new PreSetPacketInfo();
        // The popularity value ends up in the send request: "[ad 500 77 12]" carries 77 and the
        // chosen config id 12.
        preset.realPopularity = 77;
        preset.adConfigInfos = Arrays.asList(config(11, "first"), config(12, "second"));
        server(new IRedPacketClient_onPreRedPacketRsp_EventArgs(preset));
        RedPacketController.getInstatnce().showRedpacketEntry(room);
        RedPackets.idle();
        // Tapping this entry closes the set page and opens the send page.
        click(shown(room, "AdRedPacketAnchorSetComponent"), R.id.fl_2);
        assertNull(shown(room, "AdRedPacketAnchorSetComponent"));

        Fragment send = shown(room, "AdRedPacketSendComponent");
        // With nothing selected, sending only shows a toast and issues no request.
        click(send, R.id.btn_send);
        assertEquals("请选择要发放的红包", lastToast());
        ListView list = send.getView().findViewById(R.id.list);
        // Position 1 is config 12 ("second").
        list.setItemChecked(1, true);
        click(send, R.id.btn_send);
        assertEquals("[ad 500 77 12]", sent.toString());

        // A zero result code disables only the config that was sent, disables its list row and
        // clears the selection, while config 11 stays enabled.
        server(new IRedPacketClient_onSendAdRedPacketRsp_EventArgs(0, 0, null));
        assertFalse(preset.adConfigInfos.get(1).enable);
        assertTrue(preset.adConfigInfos.get(0).enable);
        assertFalse(list.getAdapter().isEnabled(1));
        assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
    }

    @Test
    public void viewerGrabsByButtonOrByTheRightAnswer() {
        LiveTemplateActivity room = RedPackets.open(ME);
        Fragment rob = arrive(room, ad("a1", 1), "AdRedPacketRobComponent");
        ((ViewGroup) rob.getView().findViewById(R.id.conetent_template)).getChildAt(0).performClick();
        RedPackets.idle();
        assertEquals("[list 1, grab a1 {key_get_ad_redpacket=1}]", sent.toString());
        server(new IRedPacketClient_onGrabAdRedPacketRsp_EventArgs(prize("a1", null, 0)));
        assertTrue(shown(room, "AdRedPacketResultNoneComponent") != null);

        Fragment page = arrive(room, colourQuestion("a2"), "AdRedPacketQuestionComponent");
        assertEquals("what colour?", text(page, R.id.tv_title));
        assertEquals(View.GONE, page.getView().findViewById(R.id.rb3).getVisibility());
        // A wrong answer rewrites that button's label and sends nothing; only the right answer
        // sends the grab.
        click(page, R.id.rb1);
        assertEquals("你的选择不对哦", text(page, R.id.rb1));
        assertEquals("[list 1, grab a1 {key_get_ad_redpacket=1}]", sent.toString());
        click(page, R.id.rb2);
        assertEquals("[list 1, grab a1 {key_get_ad_redpacket=1}, grab a2 {key_get_ad_redpacket=1}]", sent.toString());

        GrabRedPacketInfo ok = prize("a2", "g1", 1);
        // 5000 is shown grouped as "5,000" in the ok page's result text.
        ok.adRedPacketResult.giftGrabRediamond = 5000;
        server(new IRedPacketClient_onGrabAdRedPacketRsp_EventArgs(ok));
        assertEquals("5,000活动红钻", text(shown(room, "AdRedPacketResultOkComponent"), R.id.tv_result_1));
    }

    @Test
    public void aLoggedOutViewerTapsTheRightAnswerAgainAfterLoggingIn() {
        // Uid 0 opens the room logged out, so tapping the right answer sends no grab.
        LiveTemplateActivity room = RedPackets.open(0);
        Fragment page = arrive(room, colourQuestion("a4"), "AdRedPacketQuestionComponent");
        sent.clear();
        click(page, R.id.rb2);
        assertEquals("[]", sent.toString());

        // After login, the same page sends the grab when the answer is tapped again.
        LoginUtil.login(ME);
        RedPackets.idle();
        sent.clear();
        click(page, R.id.rb2);
        assertEquals("[grab a4 {key_get_ad_redpacket=1}]", sent.toString());
    }

    @Test
    public void viewerGrabsByTheWordAndTakesTheAwardInASkin() throws IOException {
        List<String> pages = new ArrayList<>();
        // Records each navigation URL instead of opening a page, so the award link can be checked.
        CoreApiManager.getInstance().registerApi(NavigationUtilApi.class, (Context context, String url, String title) -> pages.add(url));
        LiveTemplateActivity room = RedPackets.open(ME);
        AdRedpacketEntity word = ad("a3", 3);
        word.word = "open sesame";
        Fragment page = arrive(room, word, "AdRedPacketWordComponent");
        // The input box starts filled with the packet's word.
        assertEquals("open sesame", text(page, R.id.input_box));
        // "open" does not match "open sesame", so a toast is shown and no request follows.
        type(page, R.id.input_box, "open");
        click(page, R.id.btn_send);
        assertEquals("口令输入有误!", lastToast());
        assertEquals("[list 1]", sent.toString());
        type(page, R.id.input_box, "open sesame");
        click(page, R.id.btn_send);
        // The matching word is sent as a chat message first, then the grab.
        assertEquals("[list 1, chat <msg uid=\"42\" noble=\"0\" knight=\"0\" cba=\"false\">open sesame</msg>, "
                + "grab a3 {key_get_ad_redpacket=1}]", sent.toString());

        GrabRedPacketInfo award = prize("a3", "g2", 2);
        award.adRedPacketResult.giftName = "rose";
        award.adRedPacketResult.giftAwardUrl = "https://award.example/take";
        server(new IRedPacketClient_onGrabAdRedPacketRsp_EventArgs(award));
        Fragment result = shown(room, "AdRedPacketResultAwardComponent");
        assertEquals("rose", text(result, R.id.tv_result));

        // Skin text channels 1, 2 and 3 become the opaque colour 0xFF010203 on the result page's
        // title.
        AdSkinConfig skin = new AdSkinConfig();
        skin.textR = 1;
        skin.textG = 2;
        skin.textB = 3;
        server(new IRedPacketClient_onUpdateAdSkin_EventArgs("/skins/ad", skin));
        assertEquals(0xFF010203, ((TextView) result.getView().findViewById(R.id.tv_title)).getCurrentTextColor());

        click(result, R.id.btn_send);
        // The award URL gets uid 42, the room's top and sub channel ids 1000 and 1001, and the
        // packet id a3 appended as query parameters.
        assertEquals("[https://award.example/take?uid=42&topCid=1000&subCid=1001&adRPId=a3]", pages.toString());
        // About 400ms after the tap, the award page is gone.
        later(400);
        assertNull(shown(room, "AdRedPacketResultAwardComponent"));
        // The skin's background loads after the closed page left its activity.
        File background = File.createTempFile("skin", ".png");
        // A 4×4 PNG written to a temp file serves as both the background and the button image. No
        // assertion follows: the call only has to complete on the detached fragment without
        // throwing.
        YYFileUtils.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), background.getPath(), Bitmap.CompressFormat.PNG, 100);
        skin.background2 = background.getName();
        skin.button2 = background.getName();
        ((AdRedPacketTemplate) result).onUpdateAdSkin(background.getParent(), skin);
    }
}
