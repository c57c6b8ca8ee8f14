// Stand-in for the host's medal centre: the sender's noble medal.
package com.yymobile.core.medal;

public class MedalNobleEntry extends MedalBaseEntry {
    private final int mNobleLevel;
    private final int mVulgarLevel;
    private int mActNobleType;

    public MedalNobleEntry(String note, int nobleLevel, int vulgarLevel) {
        super(note);
        mNobleLevel = nobleLevel;
        mVulgarLevel = vulgarLevel;
    }

    /** A noble of an activity (a noble type without a level), 0 for none. */
    public MedalNobleEntry(String note, int nobleLevel, int vulgarLevel, int actNobleType) {
        this(note, nobleLevel, vulgarLevel);
        mActNobleType = actNobleType;
    }

    public int getActNobleType() {
        return mActNobleType;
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
