// Stand-in for the host's event: the gifts of this week's star contest.
package com.yy.mobile.plugin.main.events;

import java.util.List;

public class IGiftUIListener_onUpdateWeekGift_EventArgs {
    private final List<Integer> mGiftTypes;

    public IGiftUIListener_onUpdateWeekGift_EventArgs(List<Integer> giftTypes) {
        mGiftTypes = giftTypes;
    }

    public List<Integer> getGiftTypes() {
        return mGiftTypes;
    }
}
