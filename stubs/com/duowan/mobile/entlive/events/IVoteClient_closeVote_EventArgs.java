// Stand-in for the live SDK's event: the vote server closed the vote.
package com.duowan.mobile.entlive.events;

public class IVoteClient_closeVote_EventArgs {
}
