// Stand-in for the host's event: a new confession goes up on the wall.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.comfessionwall.ConfessionWallBean;

public class IConfessionWallClient_onConfessionWallBroadcast_EventArgs {
    private final ConfessionWallBean mBean;

    public IConfessionWallClient_onConfessionWallBroadcast_EventArgs(ConfessionWallBean bean) {
        mBean = bean;
    }

    public ConfessionWallBean getBean() {
        return mBean;
    }
}
