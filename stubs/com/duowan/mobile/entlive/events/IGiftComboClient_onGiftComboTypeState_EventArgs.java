// Stand-in for the live SDK's event: a combo button of the type was shown or hidden.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftComboType;

public class IGiftComboClient_onGiftComboTypeState_EventArgs {
    public final boolean mShow;
    public final GiftComboType mGiftComboType;

    public IGiftComboClient_onGiftComboTypeState_EventArgs(boolean show, GiftComboType giftComboType) {
        mShow = show;
        mGiftComboType = giftComboType;
    }
}
