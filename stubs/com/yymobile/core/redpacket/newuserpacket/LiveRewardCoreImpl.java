// Stand-in for the host's live reward core: its server is not here; calls are logged.
package com.yymobile.core.redpacket.newuserpacket;

import com.yy.mobile.util.log.MLog;

public class LiveRewardCoreImpl implements ILiveRewardCore {
    @Override
    public void onEntertaimentTemplateInit() {
        MLog.info("LiveRewardCore", "onEntertaimentTemplateInit");
    }

    @Override
    public void cancelRegistBusEvent() {
        MLog.info("LiveRewardCore", "cancelRegistBusEvent");
    }

    @Override
    public void startRegistBusEvent() {
        MLog.info("LiveRewardCore", "startRegistBusEvent");
    }
}
