// Stand-in for the host's event: a common notice (1 public chat, 2 marquee, 6 animation) with its data.
package com.yymobile.core.comfunctionnotice;

import org.json.JSONObject;

public class CommonFuncNoticeEventArgs {
    private final String mName;
    private final int mType;
    private final JSONObject mData;

    public CommonFuncNoticeEventArgs(String name, int type, JSONObject data) {
        mName = name;
        mType = type;
        mData = data;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public JSONObject getData() {
        return mData;
    }
}
