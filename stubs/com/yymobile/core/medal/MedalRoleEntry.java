// Stand-in for the host's medal centre: the sender's channel role badge.
package com.yymobile.core.medal;

public class MedalRoleEntry extends MedalBaseEntry {
    private final long mUid;

    public MedalRoleEntry(String note, long uid) {
        super(note);
        mUid = uid;
    }

    public long getUid() {
        return mUid;
    }

    @Override
    public int getParserType() {
        return 4;
    }
}
