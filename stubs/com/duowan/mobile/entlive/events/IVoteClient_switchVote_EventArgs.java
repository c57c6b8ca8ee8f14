// Stand-in for the live SDK's event: the vote server switched the vote.
package com.duowan.mobile.entlive.events;

public class IVoteClient_switchVote_EventArgs {
    public final int mState;

    public IVoteClient_switchVote_EventArgs(int state) {
        mState = state;
    }
}
