// Stand-in for the host's description of the talent-scout activity's state.
package com.yymobile.core.talentscout;

public class TalentScoutInfo {
    /** 1 while the activity runs. */
    public int status;
    public int leftSec;
    public long totalGiftNum;
    public long scoutUid;
    public long talentUid;
}
