// Stand-in for the host's talent-scout core: the state comes from the server, which is not here;
// the request is logged.
package com.yymobile.core.talentscout;

import com.yy.mobile.util.log.MLog;

public class TalentScoutCoreImpl implements ITalentScoutCore {
    @Override
    public void requestTalentScoutState() {
        MLog.info("TalentScoutCore", "requestTalentScoutState");
    }
}
