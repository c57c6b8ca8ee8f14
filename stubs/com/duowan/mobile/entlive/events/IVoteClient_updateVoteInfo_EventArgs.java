// Stand-in for the live SDK's event: the vote server's state of the vote.
package com.duowan.mobile.entlive.events;

import com.yy.live.module.vote.core.Vote;

public class IVoteClient_updateVoteInfo_EventArgs {
    private final Vote.VoteInfo mVif;

    public IVoteClient_updateVoteInfo_EventArgs(Vote.VoteInfo vif) {
        mVif = vif;
    }

    public Vote.VoteInfo getVif() {
        return mVif;
    }
}
