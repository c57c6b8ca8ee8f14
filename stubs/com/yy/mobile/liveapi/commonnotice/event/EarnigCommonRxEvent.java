// Stand-in for the host's event type: a common revenue notice of the live component, its notices
// (EarningRxEvent) by the mode they are for.
package com.yy.mobile.liveapi.commonnotice.event;

import java.util.HashMap;

public class EarnigCommonRxEvent {
    private final HashMap<Integer, Object> mEventHashMap = new HashMap<>();

    public EarnigCommonRxEvent() {
    }

    public HashMap<Integer, Object> getEventHashMap() {
        return mEventHashMap;
    }
}
