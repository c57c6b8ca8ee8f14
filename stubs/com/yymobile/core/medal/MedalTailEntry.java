// Stand-in for the host's medal centre: a tail medal of the sender: medal wall (5), activity
// medal (6) or tail light (7).
package com.yymobile.core.medal;

import com.yy.mobile.ui.actmedal.core.ActMedalInfo;

public class MedalTailEntry extends MedalBaseEntry {
    private final int mParserType;
    private final int mUserMedalWallMaxPriorityId;
    private final ActMedalInfo mActMedalInfo;

    public MedalTailEntry(String note, int parserType, int userMedalWallMaxPriorityId, ActMedalInfo actMedalInfo) {
        super(note);
        mParserType = parserType;
        mUserMedalWallMaxPriorityId = userMedalWallMaxPriorityId;
        mActMedalInfo = actMedalInfo;
    }

    /** The id of the sender's first medal of the medal wall. */
    public int getUserMedalWallMaxPriorityId() {
        return mUserMedalWallMaxPriorityId;
    }

    public ActMedalInfo getActMedalInfo() {
        return mActMedalInfo;
    }

    @Override
    public int getParserType() {
        return mParserType;
    }

    @Override
    public boolean isTail() {
        return true;
    }
}
