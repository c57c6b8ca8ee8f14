// Stand-in for the live SDK's event: the server says the user finished a common task (its page in extInfo "url").
package com.duowan.mobile.entlive.events;

import com.yymobile.core.cavalier.NTCommonInfo;

public class ICavalierClient_onNComboTaskFinishRsp_EventArgs {
    public final NTCommonInfo mInfo;

    public ICavalierClient_onNComboTaskFinishRsp_EventArgs(NTCommonInfo info) {
        mInfo = info;
    }
}
