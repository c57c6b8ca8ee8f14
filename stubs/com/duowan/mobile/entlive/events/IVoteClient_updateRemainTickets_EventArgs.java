// Stand-in for the live SDK's event: the vote server's count of the user's remaining tickets.
package com.duowan.mobile.entlive.events;

public class IVoteClient_updateRemainTickets_EventArgs {
    public final int mRemainTickets;

    public IVoteClient_updateRemainTickets_EventArgs(int remainTickets) {
        mRemainTickets = remainTickets;
    }
}
