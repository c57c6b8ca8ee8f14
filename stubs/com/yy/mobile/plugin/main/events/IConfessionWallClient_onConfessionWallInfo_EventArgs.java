// Stand-in for the host's event: the confession wall now on show (null when none is).
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.comfessionwall.ConfessionWallBean;

public class IConfessionWallClient_onConfessionWallInfo_EventArgs {
    private final ConfessionWallBean mBean;

    public IConfessionWallClient_onConfessionWallInfo_EventArgs(ConfessionWallBean bean) {
        mBean = bean;
    }

    public ConfessionWallBean getBean() {
        return mBean;
    }
}
