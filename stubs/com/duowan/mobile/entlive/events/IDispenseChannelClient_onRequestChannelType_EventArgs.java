// Stand-in for the host's event on the plug-in's bus: the dispatch server's answer with a channel's type.
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class IDispenseChannelClient_onRequestChannelType_EventArgs {
    public final String mTopCid;
    public final String mSubCid;
    public final String mReTopCid;
    public final String mReSubCid;
    public final int mType;
    public final long mUid;
    public final Map<String, String> mExtendInfo;

    public IDispenseChannelClient_onRequestChannelType_EventArgs(String topCid, String subCid, String reTopCid,
                                                                 String reSubCid, int type, long uid, Map<String, String> extendInfo) {
        mTopCid = topCid;
        mSubCid = subCid;
        mReTopCid = reTopCid;
        mReSubCid = reSubCid;
        mType = type;
        mUid = uid;
        mExtendInfo = extendInfo;
    }
}
