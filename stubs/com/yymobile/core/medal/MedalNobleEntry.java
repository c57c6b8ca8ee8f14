// Stand-in for the host's medal centre: the sender's noble medal.
package com.yymobile.core.medal;

public class MedalNobleEntry extends MedalBaseEntry {
    private final int mNobleLevel;
    private final int mVulgarLevel;

    public MedalNobleEntry(String note, int nobleLevel, int vulgarLevel) {
        super(note);
        mNobleLevel = nobleLevel;
        mVulgarLevel = vulgarLevel;
    }

    public int getNobleLevel() {
        return mNobleLevel;
    }

    public int getVulgarLevel() {
        return mVulgarLevel;
    }

    @Override
    public int getParserType() {
        return 1;
    }
}
