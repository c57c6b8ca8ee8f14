/*
 * Checks that the NobleMall component keeps a noble web page hidden until the room makes it
 * visible. Once shown, the page loads the channel's noble page, and it reloads only when a
 * purchase broadcast names the logged-in user. The helpers `find` and `boughtBy` feed that flow.
 * `find` locates the nested fragment and `boughtBy` builds the purchase broadcast. Each test
 * closes its rooms afterwards, so state does not leak between tests.
 */
package com.yy.live.module.noblemall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.yy.live.module.noble.NobleWebFragment;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onBuyNobleBc_EventArgs;
import com.yy.mobile.ui.webview.Pages;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.noble.NobleProtocol;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NobleMallTest {
    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    /**
     * Searches depth-first. It checks the manager's own tag first, then recurses into each
     * fragment's child manager in order, and stops at the first match. It returns null when no
     * level holds the tag.
     */
    private static Fragment find(FragmentManager manager, String tag) {
        Fragment found = manager.findFragmentByTag(tag);
        for (int i = 0; found == null && i < manager.getFragments().size(); i++) {
            found = find(manager.getFragments().get(i).getChildFragmentManager(), tag);
        }
        return found;
    }

    private static IEntIdentityClient_onBuyNobleBc_EventArgs boughtBy(long uid) {
        // The broadcast carries only the buyer's uid, as a decimal string under the protocol's UID
        // key. That uid alone decides whether the mall reloads.
        Map<Uint32, String> info = Collections.singletonMap(NobleProtocol.BuyNobleBc.UID, String.valueOf(uid));
        return new IEntIdentityClient_onBuyNobleBc_EventArgs(info);
    }

    @Test
    public void theMallShowsTheRoomsNoblePageWhileShownAndReloadsItOnTheUsersOwnPurchase() {
        // The page URL below embeds this uid 31, and the purchase checks compare against it.
        LoginUtil.login(31);
        LiveTemplateActivity room = RoomViews.openWith("NobleMall");
        RoomViews.idle(0);
        NobleWebFragment mall = (NobleWebFragment) find(room.getSupportFragmentManager(), NobleMall.MALL_TAG);
        assertTrue(mall.isHidden());

        // Visibility is addressed by the room's hashCode and the component name. Value 0 is what
        // un-hides the mall here.
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(room.hashCode(), "NobleMall", 0));
        RoomViews.idle(0);
        assertFalse(mall.isHidden());
        ChannelInfo channel = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        String page = EntIdentity.appendUrlParams(EntIdentity.WebEntry.channelNobleOpen, 0, channel.topSid, channel.subSid, 31);
        WebView web = Pages.webViewIn(mall.getView());
        assertEquals(page, Pages.url(web));

        // Replacing the page with a blank one makes any later reload visible as a change of URL.
        web.loadUrl("about:blank");
        // A purchase by uid 32, not the logged-in 31, must leave the blank page untouched.
        RxBus.getDefault().post(boughtBy(32));
        RoomViews.idle(0);
        assertEquals("about:blank", Pages.url(web));
        RxBus.getDefault().post(boughtBy(31));
        RoomViews.idle(0);
        assertEquals(page, Pages.url(web));
    }
}
