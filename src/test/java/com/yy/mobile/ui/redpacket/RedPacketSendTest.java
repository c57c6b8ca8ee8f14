/*
 * Drives the red-packet send flow end to end in a Robolectric room built by RedPackets, once as a
 * viewer and once as the top-mic anchor. Each test calls RedPackets.open, which clears `sent` and
 * installs recording cores. Outgoing requests are then checked as strings in `sent`. Server
 * replies are posted with RedPackets.server, which also runs the main looper. The pre-request
 * reply must arrive before amounts are typed, because the minimum amount and the popularity in the
 * send come from it. The @After method closes every room so one test's room cannot receive the
 * next test's bus events.
 */
package com.yy.mobile.ui.redpacket;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.duowan.mobile.entlive.events.IRedPacketClient_onPreRedPacketRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSendRedPacketRsp_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.redpacket.adredpacket.ui.AdRedPacketAnchorSetComponent;
import com.yy.mobile.ui.redpacket.ui.RedPacketAnchorSetPopupComponent;
import com.yy.mobile.ui.redpacket.ui.RedPacketUserSetPopupComponent;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.redpacket.AdConfigInfo;
import com.yymobile.core.redpacket.PreSetPacketInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.yy.mobile.ui.redpacket.RedPackets.click;
import static com.yy.mobile.ui.redpacket.RedPackets.lastToast;
import static com.yy.mobile.ui.redpacket.RedPackets.sent;
import static com.yy.mobile.ui.redpacket.RedPackets.server;
import static com.yy.mobile.ui.redpacket.RedPackets.shown;
import static com.yy.mobile.ui.redpacket.RedPackets.text;
import static com.yy.mobile.ui.redpacket.RedPackets.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedPacketSendTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * realPopularity 77 reappears as the popularity field of every "send" string; minAmount
     * becomes the lower bound the popup checks and shows.
     */
    private static PreSetPacketInfo preset(int minAmount) {
        PreSetPacketInfo info = new PreSetPacketInfo();
        info.realPopularity = 77;
        info.redPacketMinAmount = minAmount;
        info.words = new ArrayList<>(java.util.Arrays.asList("恭喜发财", ""));
        return info;
    }

    @Test
    public void viewerSendsARedPacketAndIsAskedToTopUp() {
        List<Context> logins = new ArrayList<>();
        CoreApiManager.getInstance().registerApi(BaseFragmentApi.class, logins::add);
        // uid 0 means logged out, so the first click on the entry goes to the login API recorded
        // in `logins` and no popup is added.
        LiveTemplateActivity room = RedPackets.open(0);
        RedPacketView entry = new RedPacketView(room);
        entry.getView().performClick();
        assertEquals(1, logins.size());
        assertNull(shown(room, "redpacket_set_user"));

        LoginUtil.login(42);
        entry.getView().performClick();
        // The popup is added through a fragment transaction posted to the main looper, so the
        // looper must run before it can be found by tag.
        RedPackets.idle();
        RedPacketUserSetPopupComponent popup = shown(room, "redpacket_set_user");
        assertTrue(popup.getDialog().isShowing());
        // The viewer's pre-request carries type 1; the anchor's in the next test carries type 2.
        assertEquals("[pre 1]", sent.toString());
        server(new IRedPacketClient_onPreRedPacketRsp_EventArgs(preset(30)));
        assertEquals("金额不低于30", text(popup, R.id.redpacket_set_money_info));

        type(popup, R.id.redpacket_set_money_value, "25");
        type(popup, R.id.redpacket_set_cmd_value, "恭喜发财");
        assertFalse(popup.getView().findViewById(R.id.redpacket_set_send_btn).isEnabled());
        click(popup, R.id.redpacket_set_send_btn);
        assertEquals("红包金额低于下限", lastToast());
        // The input keeps one decimal digit, so "30.55" is cut to "30.5" before the minimum check
        // runs.
        type(popup, R.id.redpacket_set_money_value, "30.55");
        assertEquals("30.5", text(popup, R.id.redpacket_set_money_value));
        assertTrue(popup.getView().findViewById(R.id.redpacket_set_send_btn).isEnabled());
        click(popup, R.id.redpacket_set_send_btn);
        // Fields are topMicId, packType, popularity, cmd, amount, count and word: 500 comes from
        // TopMicChannel, 77 from the preset, and 30.5 is sent as 30500 (×1000). The viewer's count
        // is 0.
        assertEquals("[pre 1, send 500 1 77 2 30500 0 恭喜发财]", sent.toString());

        // Result code 2 for a viewer opens a top-up dialog rather than a toast; the 30500 amount
        // is shown as the whole number 30.
        server(new IRedPacketClient_onSendRedPacketRsp_EventArgs(2, 30500, null));
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pay.isShowing());
        assertEquals("余额不足，需要 30，去充值？", shadowOf(pay).getMessage().toString());
    }

    @Test
    public void anchorSetsAmountCountAndPasswordBeforeSending() {
        // Logging in as TOP_MIC makes the viewer the top-mic user, so the module acts as the
        // anchor and requests list type 2 on joining.
        LiveTemplateActivity room = RedPackets.open(RedPackets.TOP_MIC);
        assertEquals("[list 2]", sent.toString());
        // Cleared so that the later assertions see only the requests made by the entry and the
        // send.
        sent.clear();
        RedPacketController controller = RedPacketController.getInstatnce();
        controller.showRedpacketEntry(room);
        RedPackets.idle();
        RedPacketAnchorSetPopupComponent popup = shown(room, "redpacket_set_anchor");
        assertEquals("[pre 2]", sent.toString());
        server(new IRedPacketClient_onPreRedPacketRsp_EventArgs(preset(0)));

        type(popup, R.id.redpacket_set_money_value, "5");
        type(popup, R.id.redpacket_set_size_value, "60");
        // 60 is over the cap of 50, so the size info line turns into the error text while the
        // value stays typed.
        assertEquals("红包个数不能超过50个", text(popup, R.id.redpacket_set_size_info));
        type(popup, R.id.redpacket_set_size_value, "20");
        assertFalse(popup.getView().findViewById(R.id.redpacket_set_send_btn).isEnabled());
        // A disabled button still gets a click through performClick, and the popup answers it with
        // a toast naming the missing field.
        click(popup, R.id.redpacket_set_send_btn);
        assertEquals("请输入红包口令", lastToast());
        type(popup, R.id.redpacket_set_cmd_value, "恭喜发财");
        assertTrue(popup.getView().findViewById(R.id.redpacket_set_send_btn).isEnabled());
        click(popup, R.id.redpacket_set_send_btn);
        // Trace: amount 5 → 5000, count 20, packType 2 for the anchor; topMicId and popularity are
        // the same as for the viewer.
        assertEquals("[pre 2, send 500 2 77 2 5000 20 恭喜发财]", sent.toString());

        server(new IRedPacketClient_onSendRedPacketRsp_EventArgs(2, 5000, null));
        // The same code 2 that opened a top-up dialog for the viewer only toasts for the anchor.
        assertEquals("金库余额不足", lastToast());
        server(new IRedPacketClient_onSendRedPacketRsp_EventArgs(0, 5000, null));
        assertEquals("红包发送成功", lastToast());
        // A success reply (code 0) removes the anchor popup.
        assertNull(shown(room, "redpacket_set_anchor"));

        PreSetPacketInfo withAds = preset(0);
        AdConfigInfo ad = new AdConfigInfo();
        withAds.adConfigInfos = Collections.singletonList(ad);
        // This pre reply is posted before the entry is opened again; because it carries one
        // AdConfigInfo, the entry shows the ad choice fragment instead of the plain anchor popup.
        server(new IRedPacketClient_onPreRedPacketRsp_EventArgs(withAds));
        controller.showRedpacketEntry(room);
        RedPackets.idle();
        Fragment choice = shown(room, "AdRedPacketAnchorSetComponent");
        assertTrue(choice instanceof AdRedPacketAnchorSetComponent);
        assertNull(shown(room, "redpacket_set_anchor"));
    }

    @Test
    public void aCountOfZeroKeepsTheAnchorsSendButtonDisabled() {
        LiveTemplateActivity room = RedPackets.open(RedPackets.TOP_MIC);
        RedPacketController.getInstatnce().showRedpacketEntry(room);
        RedPackets.idle();
        RedPacketAnchorSetPopupComponent popup = shown(room, "redpacket_set_anchor");
        server(new IRedPacketClient_onPreRedPacketRsp_EventArgs(preset(0)));
        type(popup, R.id.redpacket_set_cmd_value, "恭喜发财");
        // The count is typed before the amount, so the last change is a valid amount; the zero
        // count alone has to keep the button disabled.
        type(popup, R.id.redpacket_set_size_value, "0");
        type(popup, R.id.redpacket_set_money_value, "5");
        assertFalse(popup.getView().findViewById(R.id.redpacket_set_send_btn).isEnabled());
    }
}
