/*
 * Checks how ShareUtils builds the share info for the host's share dialog. Constructing ShareUtils
 * asks the user core for the top-mic anchor's details. onShare then requests a thumb from the
 * share info URL and passes text, link and image to the YY2MIShareAction registered on ApiBridge.
 * Each test registers TopMic so the anchor is uid 77, and the registered action records the
 * toString of each YYShareInfo into dialogs. Open rooms are closed after each test.
 */
package com.yy.share;

import android.content.Context;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.miapi.YY2MIShareAction;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LinkUriProvider;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserCoreImpl;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    private final List<String> dialogs = new ArrayList<>();

    /** Anchor 77 is on the top mic. */
    public static class TopMic extends ChannelLinkCoreImpl {
        @Override
        public long getCurrentTopMicId() {
            return 77;
        }
    }

    /** Anchor 77 is on the top mic, and the core has no current channel info. */
    public static class NoChannelInfo extends TopMic {
        @Override
        public ChannelInfo getCurrentChannelInfo() {
            return null;
        }
    }

    @Before
    public void shareDialog() {
        CoreFactory.registerCoreClass(IChannelLinkCore.class, TopMic.class);
        // Comparing the toString of the recorded info checks the title, text, link, image and room
        // fields all at once.
        ApiBridge.register(YY2MIShareAction.class, (Context context, com.yy.mobile.miapi.YYShareInfo info, com.yy.mobile.miapi.YYShareCallback callback) -> dialogs.add(info.toString()));
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * The expected share text uses reserve1 (the stage name), not nickName, as the assertions
     * below show.
     */
    private static UserInfo anchor(String stageName) {
        UserInfo info = new UserInfo();
        info.nickName = "nick";
        info.reserve1 = stageName;
        return info;
    }

    @Test
    public void topMicAnchorsDetailsMakeTheShareTextAndThumbForTheHostsShareDialog() {
        LiveTemplateActivity room = LiveRooms.open(LiveRooms.launchIntent(12, "1")).get();
        LoginUtil.login(5);
        ShareUtils share = new ShareUtils();
        assertTrue(((UserCoreImpl) ICoreManagerBase.getCore(IUserCore.class)).requests().contains(77L));
        // The reply for uid 78 is ignored, and only anchor 77's stage name reaches the text;
        // idling the main looper lets both replies be handled before onShare.
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(78, anchor("别人")));
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(77, anchor("小明")));
        ShadowLooper.idleMainLooper();

        share.onShare(room);
        // The URL carries the logged-in uid 5, the room's sid 12 and ssid 13, and anchor 77.
        String url = LinkUriProvider.SHARE_INFO_URL + "?uid=5&sid=12&ssid=13&aid=77";
        assertTrue(RequestManager.instance().pendingUrls().contains(url));
        // A code-0 answer supplies the thumb that the dialog shows.
        RequestManager.instance().answer(url, "{\"code\":0,\"data\":{\"thumb\":\"http://thumb.example/77.png\"}}");
        assertEquals("[小明正在直播 | 我正在看小明的精彩直播，一起来围观吧 | https://web.example/share/live?sid=12&ssid=13&uid=5"
                + " | http://thumb.example/77.png | 12/13 anchor 77]", dialogs.toString());

        share.onShare(room);
        // A non-zero code makes the dialog fall back to a head image, while the text and link stay
        // the same.
        RequestManager.instance().answer(url, "{\"code\":1}");
        assertEquals("小明正在直播 | 我正在看小明的精彩直播，一起来围观吧 | https://web.example/share/live?sid=12&ssid=13&uid=5"
                + " | https://img.example/head/10001.png | 12/13 anchor 77", dialogs.get(1));
    }

    @Test
    public void withoutCurrentChannelInfoTheShareInfoIsAskedForChannelZero() {
        // With no current channel info, sid and ssid are sent as 0 while the anchor still comes
        // from the top mic; onShare gets the application context rather than a room activity.
        CoreFactory.registerCoreClass(IChannelLinkCore.class, NoChannelInfo.class);
        LoginUtil.login(5);
        new ShareUtils().onShare(RuntimeEnvironment.getApplication());
        assertTrue(RequestManager.instance().pendingUrls().contains(
                LinkUriProvider.SHARE_INFO_URL + "?uid=5&sid=0&ssid=0&aid=77"));
    }
}
