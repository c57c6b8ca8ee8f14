// Stand-in for the host's action: a React Native page asks to show a user's card.
package com.yymobile.core.rn;

import com.yy.mobile.model.Action;

public class ShowUserCardAction implements Action {
    private final long mUid;

    public ShowUserCardAction(long uid) {
        mUid = uid;
    }

    public long getUid() {
        return mUid;
    }
}
