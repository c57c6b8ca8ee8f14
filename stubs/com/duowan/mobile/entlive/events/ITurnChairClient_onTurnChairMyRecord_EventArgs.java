// Stand-in for the live SDK's event: the turn-chair server's page of the user's own records.
package com.duowan.mobile.entlive.events;

import java.util.ArrayList;
import java.util.Map;

public class ITurnChairClient_onTurnChairMyRecord_EventArgs {
    public final int mResult;
    public final ArrayList<Map<String, String>> mRecords;

    public ITurnChairClient_onTurnChairMyRecord_EventArgs(int result, ArrayList<Map<String, String>> records) {
        mResult = result;
        mRecords = records;
    }
}
