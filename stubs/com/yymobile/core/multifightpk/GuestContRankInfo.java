// Stand-in for the host's entry of the multi-fight PK guests' contribution rank.
package com.yymobile.core.multifightpk;

public class GuestContRankInfo {
    private final String mName;
    private final String mLogo;
    private final long mScore;
    private final int mMystictype;
    private final int mNobleType;
    private final int mNobleType2;

    public GuestContRankInfo(String name, String logo, long score, int mystictype, int nobleType, int nobleType2) {
        mName = name;
        mLogo = logo;
        mScore = score;
        mMystictype = mystictype;
        mNobleType = nobleType;
        mNobleType2 = nobleType2;
    }

    public String getName() {
        return mName;
    }

    public String getLogo() {
        return mLogo;
    }

    public long getScore() {
        return mScore;
    }

    /** 1: a mystery person (no name or portrait shown). */
    public int getMystictype() {
        return mMystictype;
    }

    public int getNobleType() {
        return mNobleType;
    }

    public int getNobleType2() {
        return mNobleType2;
    }
}
