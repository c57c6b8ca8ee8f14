// Stand-in for the live SDK's event: the gift icon's state changed.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.gift.IGiftServiceApi;

public class IGiftUIListener_onChangeGiftIconState_EventArgs {
    private final IGiftServiceApi.GiftIconState mState;

    public IGiftUIListener_onChangeGiftIconState_EventArgs(IGiftServiceApi.GiftIconState state) {
        mState = state;
    }

    public IGiftServiceApi.GiftIconState getState() {
        return mState;
    }
}
