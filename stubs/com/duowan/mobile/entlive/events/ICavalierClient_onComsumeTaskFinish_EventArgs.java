// Stand-in for the live SDK's event: the server says the user finished a consume task level.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.cavalier.ComsumeTaskFinishInfo;

public class ICavalierClient_onComsumeTaskFinish_EventArgs {
    public final ComsumeTaskFinishInfo mInfo;

    public ICavalierClient_onComsumeTaskFinish_EventArgs(ComsumeTaskFinishInfo info) {
        mInfo = info;
    }
}
