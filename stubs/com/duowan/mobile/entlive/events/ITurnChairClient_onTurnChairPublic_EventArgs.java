// Stand-in for the live SDK's event: the turn-chair server's public messages (marquee, "msg").
package com.duowan.mobile.entlive.events;

import java.util.ArrayList;
import java.util.Map;

public class ITurnChairClient_onTurnChairPublic_EventArgs {
    public final int mResult;
    public final ArrayList<Map<String, String>> mPublics;

    public ITurnChairClient_onTurnChairPublic_EventArgs(int result, ArrayList<Map<String, String>> publics) {
        mResult = result;
        mPublics = publics;
    }
}
