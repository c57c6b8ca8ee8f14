// Stand-in for the host's medal SDK: the medals of a user for a chat message; the user's medals
// come from the host's servers, which are not here, so there are none.
package com.yymobile.core.medal;

import java.util.ArrayList;
import java.util.List;

public class MedalCenter {
    private static final MedalCenter INSTANCE = new MedalCenter();

    /** True while an activity medal of the message being drawn waits for its image. */
    private volatile boolean mActMedal;

    public static MedalCenter getInstance() {
        return INSTANCE;
    }

    public List<String> subscribeChatMedal(String uid, List<MedalConfig.MedalType> types) {
        return new ArrayList<>();
    }

    public void setActMedal(boolean waiting) {
        mActMedal = waiting;
    }
}
