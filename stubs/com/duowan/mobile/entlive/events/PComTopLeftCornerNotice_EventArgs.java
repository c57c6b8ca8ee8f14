// Stand-in for the live SDK's event: the server's top-left corner activity notice (an activity's
// page starts or ends, with its data and priority).
package com.duowan.mobile.entlive.events;

public class PComTopLeftCornerNotice_EventArgs {
    private final String mActName;
    private final String mUrl;
    private final boolean mHasActivity;
    private final String mJsonStr;
    private final long mPriority;

    public PComTopLeftCornerNotice_EventArgs(String actName, String url, boolean hasActivity, String jsonStr, long priority) {
        mActName = actName;
        mUrl = url;
        mHasActivity = hasActivity;
        mJsonStr = jsonStr;
        mPriority = priority;
    }

    public String getActName() {
        return mActName;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean hasActivity() {
        return mHasActivity;
    }

    public String getJsonStr() {
        return mJsonStr;
    }

    public long getPriority() {
        return mPriority;
    }
}
