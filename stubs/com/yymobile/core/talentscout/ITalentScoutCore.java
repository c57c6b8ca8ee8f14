// Stand-in for the host's core interface ITalentScoutCore (the talent-scout activity; a core the host registers).
package com.yymobile.core.talentscout;

public interface ITalentScoutCore {
    void requestTalentScoutState();
}
