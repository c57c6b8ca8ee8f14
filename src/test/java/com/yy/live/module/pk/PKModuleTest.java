/*
 * Checks the PKModule component in two ways. It forwards PK lifecycle events as started
 * `PK_VIEW_LIVE` actions, each naming the function it passes on. Its gift popup also shows a
 * configured gift and sends it. Setup swaps in recording gift and channel cores, so sent gifts
 * land in `GiftRooms.sent`, and teardown puts the real channel core back. `lastPkAction` inspects
 * the newest started action, and `crownPopup` posts the popup event and fetches the dialog by its
 * tag.
 */
package com.yy.live.module.pk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onRemoveComponent_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_showPkSendGiftPopWindow_EventArgs;
import com.yy.android.small.Small;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.GiftRooms;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.gift.IGiftCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import static com.yy.mobile.ui.gift.GiftRooms.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PKModuleTest {
    @Before
    public void recordGifts() {
        // `sent` is static, so it is cleared before each test to keep earlier gifts out of the
        // assertions.
        sent.clear();
        CoreFactory.registerCoreClass(IGiftCore.class, GiftRooms.Gifts.class);
        CoreFactory.registerCoreClass(IChannelLinkCore.class, GiftRooms.AnchorOnMic.class);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
        CoreFactory.registerCoreClass(IChannelLinkCore.class, ChannelLinkCoreImpl.class);
    }

    private static Intent lastPkAction(String function) {
        List<Intent> actions = Small.getStartedActions();
        // Only the newest action is checked. The list must be non-empty, or `get(-1)` throws.
        Intent last = actions.get(actions.size() - 1);
        assertEquals("PK_VIEW_LIVE", last.getAction());
        assertEquals(function, last.getStringExtra("VIEW_LIFE_FUNCTION_NAME_KET"));
        // Every forwarded action must carry the live PK type in its params bundle, whatever the
        // function.
        assertEquals(PKConstant.PK_TYPE_LIVE, last.getBundleExtra("VIEW_LIFE_FUNCTION_PARAMS").getInt("PK_LIVE_TYPE"));
        return last;
    }

    private static PKSendGiftPopupComponent crownPopup(LiveTemplateActivity room, int giftType) {
        // The 66 passed here is the count that appears in the popup's tip text.
        RxBus.getDefault().post(new IPKClient_showPkSendGiftPopWindow_EventArgs(giftType, 66));
        RoomViews.idle(0);
        return (PKSendGiftPopupComponent) room.getSupportFragmentManager().findFragmentByTag("pk_send_gift_pop");
    }

    private static String text(PKSendGiftPopupComponent popup, int id) {
        return ((TextView) popup.getDialog().findViewById(id)).getText().toString();
    }

    /** PK start hands the PK panel's action the PK layer; turns and the end follow it there. */
    @Test
    public void pkStartStartsThePanelInThePkLayerAndTurnsAndTheEndArePassedOn() {
        LiveTemplateActivity room = RoomViews.openWith("PKModule");
        ViewGroup pkLayer = RoomViews.layer(room, 1);
        // The PK layer is layer 1, and its topmost child is the container the PK panel is attached
        // to.
        assertTrue(pkLayer.getChildAt(pkLayer.getChildCount() - 1) instanceof RelativeLayout);

        RxBus.getDefault().post(new IPKClient_onPKStart_EventArgs());
        // A PK start forwards an action with no function name. Only the live type is checked.
        lastPkAction(null);

        // Landscape qualifiers are set before the callback, so the core observes landscape mode
        // when the forwarded flag is true.
        RuntimeEnvironment.setQualifiers("+land");
        RoomViews.liveComponent(room.getSupportFragmentManager()).onOrientationChanged(true);
        Intent turn = lastPkAction("onOrientationChanged");
        assertTrue(turn.getBundleExtra("VIEW_LIFE_FUNCTION_PARAMS").getBoolean("ON_ORIENTATION_CHANGED_PARAMS_BOOLEAN"));
        assertTrue(((PkCoreImpl) CoreFactory.getCore(IPkCore.class)).isLandScapeMode());

        // Removing the component forwards `onDestroy` to the panel.
        RxBus.getDefault().post(new ILiveComponentClient_onRemoveComponent_EventArgs(room.hashCode(), "PKModule"));
        lastPkAction("onDestroy");
    }

    /** The crown popup shows the gift's price and icon, and Send gives one to the anchor on the mic. */
    @Test
    public void theCrownPopupShowsTheGiftAndSendsOneToTheAnchor() throws IOException {
        // The test writes a real 7x5 PNG so the popup must decode it from `iconPath`. The asserted
        // width of 7 proves the icon came from that file.
        File icon = File.createTempFile("crown", ".png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ExternalPaidGiftConfig crown = new ExternalPaidGiftConfig();
        crown.type = 20001;
        // A price of 990 is displayed as "9.9红钻" below.
        crown.price = 990;
        crown.iconPath = icon.getPath();
        GiftRooms.addConfig(crown);
        LiveTemplateActivity room = RoomViews.openWith("PKModule");

        PKSendGiftPopupComponent popup = crownPopup(room, 20001);
        assertEquals("加冕皇冠", text(popup, R.id.text));
        assertEquals("累计道具66个,给主播加冕", text(popup, R.id.tv_send_gift_tip));
        assertEquals("9.9红钻", text(popup, R.id.tv_price_gift));
        ImageView image = popup.getDialog().findViewById(R.id.img_pk_gift);
        assertEquals(7, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        popup.getDialog().findViewById(R.id.btn_send_pk_gift).performClick();
        RoomViews.idle(0);
        // One send records exactly one gift of type 20001 to uid 88. The popup is then dismissed,
        // so its tag lookup returns null.
        assertEquals(Collections.singletonList("gift 20001 x1 to 88"), sent);
        assertNull(room.getSupportFragmentManager().findFragmentByTag("pk_send_gift_pop"));
    }

    /** A gift with no config: the default price, and Send sends nothing and keeps the popup. */
    @Test
    public void withoutTheGiftsConfigSendDoesNothing() {
        LiveTemplateActivity room = RoomViews.openWith("PKModule");
        PKSendGiftPopupComponent popup = crownPopup(room, 404);
        // Type 404 has no config, so the popup falls back to the default "0.9红钻".
        assertEquals("0.9红钻", text(popup, R.id.tv_price_gift));

        popup.getDialog().findViewById(R.id.btn_send_pk_gift).performClick();
        RoomViews.idle(0);
        assertEquals(Collections.emptyList(), sent);
        assertTrue(popup.getDialog().isShowing());
    }
}
