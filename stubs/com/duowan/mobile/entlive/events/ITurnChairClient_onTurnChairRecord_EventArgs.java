// Stand-in for the live SDK's event: the turn-chair server's public records of the last rounds.
package com.duowan.mobile.entlive.events;

import java.util.ArrayList;
import java.util.Map;

public class ITurnChairClient_onTurnChairRecord_EventArgs {
    public final int mResult;
    public final ArrayList<Map<String, String>> mRecords;

    public ITurnChairClient_onTurnChairRecord_EventArgs(int result, ArrayList<Map<String, String>> records) {
        mResult = result;
        mRecords = records;
    }
}
