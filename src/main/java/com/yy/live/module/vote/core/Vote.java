/*
 * Plain data holder for a vote; the views read the VoteInfo fields directly.
 */
package com.yy.live.module.vote.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The vote's data.
 */
public class Vote {
    /** VoteInfo.mode of a plain vote (a list of options). */
    public static final int MODE_LIST = 0;
    /** VoteInfo.mode of a PK vote between two teams. */
    public static final int MODE_VS = 1;

    /**
     * The state of a vote. Each option is a map with "option_id", "option_info" (its text),
     * "option_voted_tickets" and "option_user_tickets" (the tickets the user may still give it).
     */
    public static class VoteInfo {
        /**
         * title and options start non-null, so a partly filled VoteInfo can be read without null
         * checks on them.
         */
        public String title = "";
        /** Seconds left. */
        public int timeLeft;
        /** 1 once the vote has ended. */
        public int status;
        /**
         * Defaults to MODE_LIST, so a VoteInfo whose mode is never set is shown as a list vote.
         */
        public int mode = MODE_LIST;
        /** The user's remaining tickets. */
        public int mVoteTickets;
        /** Tickets the user may give one option. */
        public int mOptionTickets;
        public int mTotalVotesTeam1;
        public int mTotalVotesTeam2;
        public List<HashMap<String, Object>> options = new ArrayList<>();
    }
}
