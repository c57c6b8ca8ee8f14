/*
 * Tests the live red packet page that is shown to a new user. RewardServer replaces the reward
 * core. It records each claim as "anchorUid packetId" and hands back a fresh SingleSubject, so the
 * test decides when the claim answer arrives and what it says. A logged-out viewer sees the
 * packet's login message on a button and no packet. Logging in makes the page claim by itself, and
 * the answer decides whether the packet or a failure tip shows. Sending to the anchor opens the
 * gift panel and closes the page, and pushing to the packet store shrinks the page away over time.
 */
package com.yy.mobile.ui.redpacket;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.redpacket.newuserpacket.LiveRedPacketComponent;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.gift.ShowGiftCompoentEventArgs;
import com.yymobile.core.redpacket.homereward.IRewardCore;
import com.yymobile.core.redpacket.homereward.RewardCoreImpl;
import com.yymobile.core.redpacket.homereward.protos.PacketInfo;
import com.yymobile.core.redpacket.homereward.protos.RewardProtocol;
import com.yymobile.core.redpacket.newuserpacket.event.ReceiveLiveRedPacketEventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import static com.yy.mobile.ui.redpacket.RedPackets.click;
import static com.yy.mobile.ui.redpacket.RedPackets.later;
import static com.yy.mobile.ui.redpacket.RedPackets.shown;
import static com.yy.mobile.ui.redpacket.RedPackets.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LiveRedPacketComponentTest {
    /**
     * Static because the core instance is created through CoreFactory, not by the test, so the
     * test can only reach what it records through static state.
     */
    static final List<String> claims = new ArrayList<>();
    /**
     * Replaced on every claim, so it always refers to the latest one. It stays null until a claim
     * is made, so completing it before login would fail.
     */
    static SingleSubject<RewardProtocol.LiveGetPacketResp> answer;

    public static class RewardServer extends RewardCoreImpl {
        @Override
        public Single<RewardProtocol.LiveGetPacketResp> getLivePacket(long anchorUid, long packetId, Map<String, String> extend) {
            claims.add(anchorUid + " " + packetId);
            answer = SingleSubject.create();
            return answer;
        }
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static PacketInfo packet() {
        PacketInfo info = new PacketInfo();
        // Id 9 shows up in the recorded claim "500 9", and the unlogin message is the text of the
        // login button.
        info.id = 9;
        info.unloginMsg = "log in to take it";
        return info;
    }

    /**
     * In these tests resultCode 0 with popType 1 shows the packet, and resultCode 1 shows the
     * failure tip.
     */
    private static RewardProtocol.LiveGetPacketResp resp(int code, int popType, String message) {
        RewardProtocol.LiveGetPacketResp resp = new RewardProtocol.LiveGetPacketResp();
        resp.resultCode = code;
        resp.popType = popType;
        resp.message = message;
        return resp;
    }

    private static int visibility(Fragment page, int id) {
        return page.getView().findViewById(id).getVisibility();
    }

    @Test
    public void aLoggedOutViewerLogsInToClaimAndSendsItToTheAnchor() {
        List<Context> logins = new ArrayList<>();
        // The login API is replaced with a recorder, so the login tap adds the context to logins
        // instead of opening a login page.
        CoreApiManager.getInstance().registerApi(BaseFragmentApi.class, logins::add);
        // Registered before the room opens, so the component's claim goes to RewardServer.
        CoreFactory.registerCoreClass(IRewardCore.class, RewardServer.class);
        List<Boolean> giftPanels = new ArrayList<>();
        // Records isShowPackage of every gift panel request, to check that send-to-anchor opens
        // the package panel.
        RxBus.getDefault().register(ShowGiftCompoentEventArgs.class).subscribe(e -> giftPanels.add(e.isShowPackage()));
        LiveTemplateActivity room = RedPackets.open(0);
        LiveRedPacketComponent.showNewinstance(room, new ReceiveLiveRedPacketEventArgs(true, "", packet(), 0));
        RedPackets.idle();
        Fragment page = shown(room, "LiveRedPacketComponent");
        assertEquals("log in to take it", text(page, R.id.live_redpacket_login));
        // Until a claim succeeds the packet container is hidden.
        assertEquals(View.GONE, visibility(page, R.id.live_redpacket_packetcontainer));
        click(page, R.id.live_redpacket_login);
        assertEquals(1, logins.size());

        // No tap is needed after login: once pending work runs, the page has claimed packet 9 for
        // anchor 500.
        LoginUtil.login(42);
        RedPackets.idle();
        assertEquals("[500 9]", claims.toString());
        // A successful answer shows the packet and hides the login button.
        answer.onSuccess(resp(0, 1, null));
        assertEquals(View.VISIBLE, visibility(page, R.id.live_redpacket_packetcontainer));
        assertEquals(View.GONE, visibility(page, R.id.live_redpacket_login));

        // Sends one gift panel request with isShowPackage true and removes the page.
        click(page, R.id.live_redpacket_sendtoanchor);
        assertEquals("[true]", giftPanels.toString());
        assertNull(shown(room, "LiveRedPacketComponent"));
    }

    @Test
    public void aFailedClaimShowsWhyAndAStoredPacketShrinksAway() {
        CoreFactory.registerCoreClass(IRewardCore.class, RewardServer.class);
        LiveTemplateActivity room = RedPackets.open(0);
        LiveRedPacketComponent.showNewinstance(room, new ReceiveLiveRedPacketEventArgs(true, "", packet(), 0));
        RedPackets.idle();
        Fragment page = shown(room, "LiveRedPacketComponent");
        LoginUtil.login(42);
        RedPackets.idle();
        // A result code of 1 with an empty message shows a fixed failure text in the tip.
        answer.onSuccess(resp(1, 0, ""));
        assertEquals(View.VISIBLE, visibility(page, R.id.live_redpacket_tipmsg));
        assertEquals("红包领取失败", text(page, R.id.live_redpacket_tipmsg));
        click(page, R.id.live_redpacket_close);
        assertNull(shown(room, "LiveRedPacketComponent"));

        // Shown again after the first page closed, so a new page instance is looked up.
        LiveRedPacketComponent.showNewinstance(room, new ReceiveLiveRedPacketEventArgs(true, "", packet(), 0));
        RedPackets.idle();
        page = shown(room, "LiveRedPacketComponent");
        // Pushing to the packet store keeps the page for at least 400 ms and removes it within
        // 1000 ms in total.
        click(page, R.id.live_redpacket_pushtopacket);
        later(400);
        assertEquals(page, shown(room, "LiveRedPacketComponent"));
        later(600);
        assertNull(shown(room, "LiveRedPacketComponent"));
    }
}
