// Stand-in for the live SDK's event: the state of the anchor's hot-hit ("热击") round.
package com.duowan.mobile.entlive.events;

import java.util.HashMap;

public class IGiftClient_onGetStatusOfHitIcon_EventArgs {
    public final int mResult;
    public final boolean mBroadcast;
    public final int mType;
    /** The hits sent so far in the round, and the hits it takes. */
    public final int mNum;
    public final int mTotalNum;
    public final boolean mShowHot;
    public final HashMap<String, String> mExt;

    public IGiftClient_onGetStatusOfHitIcon_EventArgs(int result, boolean broadcast, int type, int num, int totalNum,
                                                      boolean showHot, HashMap<String, String> ext) {
        mResult = result;
        mBroadcast = broadcast;
        mType = type;
        mNum = num;
        mTotalNum = totalNum;
        mShowHot = showHot;
        mExt = ext;
    }
}
