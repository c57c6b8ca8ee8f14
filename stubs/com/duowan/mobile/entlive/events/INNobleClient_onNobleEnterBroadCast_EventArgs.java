// Stand-in for the live SDK's event: the server announces a noble entering the room (extendInfo "real": the dress-up animation).
package com.duowan.mobile.entlive.events;

import java.util.HashMap;

public class INNobleClient_onNobleEnterBroadCast_EventArgs {
    public final long mUid;
    public final String mNick;
    public final int mType;
    public final HashMap<String, String> mExtendInfo;

    public INNobleClient_onNobleEnterBroadCast_EventArgs(long uid, String nick, int type, HashMap<String, String> extendInfo) {
        mUid = uid;
        mNick = nick;
        mType = type;
        mExtendInfo = extendInfo;
    }
}
