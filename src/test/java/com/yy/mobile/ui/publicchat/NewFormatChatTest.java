/*
 * Runs the chat with the flavour system property set, and with Broadcasting registered as the
 * mobile-live core. Through the static sLiveType, each test controls whether the logged-in user
 * counts as broadcasting and in what way. Each test opens room "1", joins, waits for the notice,
 * then posts gifts or enter events and compares the lines.
 */
package com.yy.mobile.ui.publicchat;

import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onUserEnterChannel_EventArgs;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveCoreImpl;
import com.yymobile.core.mobilelive.MobileLiveType;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The MeiPai flavour's rooms have the new-format chat. */
@RunWith(RobolectricTestRunner.class)
public class NewFormatChatTest {
    /**
     * Null means the user is not broadcasting. This static is shared between Broadcasting and the
     * tests, and is reset in openRoom.
     */
    static MobileLiveType sLiveType;

    /**
     * Answers the chat's broadcast questions from sLiveType, so a test can switch modes between
     * events without any server.
     */
    public static class Broadcasting extends MobileLiveCoreImpl {
        @Override
        public boolean isLoginUserMobileLive() {
            return sLiveType != null;
        }

        @Override
        public MobileLiveType getMobileLiveType() {
            return sLiveType;
        }
    }

    private LiveTemplateActivity room;

    @BeforeClass
    public static void meiPai() {
        // Set once before any room opens; nothing here clears it.
        System.setProperty("spdt.flavor", "MEIPAI");
    }

    @Before
    public void openRoom() {
        // Registered before the room opens, so the room gets this core and not the default one.
        CoreFactory.registerCoreClass(IMobileLiveCore.class, Broadcasting.class);
        // Reset because the static outlives each test.
        sLiveType = null;
        room = LiveRooms.open("1").get();
        Chats.joined();
        Chats.waitForLast(room, PublicChatTest.NOTICE);
    }

    @After
    public void closeRooms() {
        LiveRooms.closeAll();
    }

    private static GiftChannelMessage gift(GiftChannelMessage.GiftType type, int number, int combo) {
        GiftChannelMessage gift = Chats.line(new GiftChannelMessage(), 2, "Eve", "送了礼物");
        gift.type = type;
        // Type id 12 matches the config registered in the gift test, so the line can name the
        // gift.
        gift.giftTypeId = 12;
        gift.giftNumber = number;
        gift.giftComboNumber = combo;
        return gift;
    }

    private static void enters(String nick) {
        RxBus.getDefault().post(new IChannelLinkClient_onUserEnterChannel_EventArgs(Chats.line(new ChannelMessage(), 3, nick, null)));
    }

    @Test
    public void onlyComboGiftsShowAsTheyAreFormatted() {
        ExternalPaidGiftConfig rose = new ExternalPaidGiftConfig();
        rose.type = 12;
        rose.name = "玫瑰";
        // Registers a gift config for type 12 with the name the formatted lines show.
        GiftConfigParser.getInstance().addExternalGiftConfig(Collections.singletonList(rose), false);
        // A normal gift makes no line. Combo gifts show as number x combo groups: number 1 with
        // combo 5 gives "1x5组", and 10 with 2 gives "10x2组".
        Chats.fromServer(gift(GiftChannelMessage.GiftType.NormalGift, 1, 1));
        Chats.fromServer(gift(GiftChannelMessage.GiftType.ComboGift, 1, 5));
        Chats.fromServer(gift(GiftChannelMessage.GiftType.ComboGift, 10, 2));

        Chats.waitForLast(room, "Eve 送了玫瑰10x2组");
        assertEquals("[" + PublicChatTest.NOTICE + ", Eve 送了玫瑰1x5组, Eve 送了玫瑰10x2组]", Chats.lines(room).toString());
    }

    @Test
    public void enterLinesShowOnlyToAnAnchorBroadcastingAlone() {
        // Carl enters while not broadcasting and Dora while in LIAN_MAI mode; neither gets a line.
        // Only Ed, entering under NORMAL, is shown.
        enters("Carl");
        sLiveType = MobileLiveType.MOBILE_LIVE_TYPE_LIAN_MAI;
        enters("Dora");
        sLiveType = MobileLiveType.MOBILE_LIVE_TYPE_NORMAL;
        enters("Ed");
        Chats.waitForLast(room, "Ed 来了");
        assertEquals("[" + PublicChatTest.NOTICE + ", Ed 来了]", Chats.lines(room).toString());
    }
}
