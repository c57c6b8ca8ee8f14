package com.yy.live.module.vote.core;

import com.yymobile.core.IBaseCore;

/**
 * The vote server's calls.
 */
public interface IVoteCore extends IBaseCore {
    /** Gives count tickets to the option. */
    void sendVote(int optionId, int count);
}
