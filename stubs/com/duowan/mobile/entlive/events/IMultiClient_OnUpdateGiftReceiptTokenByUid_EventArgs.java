// Stand-in for the live SDK's event: the token for gifts to a user on the mics.
package com.duowan.mobile.entlive.events;

public class IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs {
    private final long mUid;
    private final String mToken;

    public IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs(long uid, String token) {
        mUid = uid;
        mToken = token;
    }

    public long getUid() {
        return mUid;
    }

    public String getToken() {
        return mToken;
    }
}
