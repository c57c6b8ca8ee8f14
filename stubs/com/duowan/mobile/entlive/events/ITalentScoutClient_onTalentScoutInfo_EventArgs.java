// Stand-in for the live SDK's event: the talent-scout server's state of the activity.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.talentscout.TalentScoutInfo;

public class ITalentScoutClient_onTalentScoutInfo_EventArgs {
    public final TalentScoutInfo mInfo;

    public ITalentScoutClient_onTalentScoutInfo_EventArgs(TalentScoutInfo info) {
        mInfo = info;
    }
}
