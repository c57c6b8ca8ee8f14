// Stand-in for the host's channel message type: someone sent a gift.
package com.yymobile.core.gift;

import com.yymobile.core.channel.ChannelMessage;

import java.util.HashMap;
import java.util.Map;

public class GiftChannelMessage extends ChannelMessage {
    public enum GiftType {
        NormalGift,
        ComboGift,
        FreeGift
    }

    public GiftType type = GiftType.NormalGift;
    public int giftTypeId;
    public int giftNumber;
    /** How many times the gift was sent in a row. */
    public int giftComboNumber;
    /** Extra values of the gift ("gift_template_type", ...). */
    public Map<String, String> additional = new HashMap<>();
}
