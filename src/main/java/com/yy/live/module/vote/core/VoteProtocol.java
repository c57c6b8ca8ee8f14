/*
 * Holds the request types that the vote core sends through EntService.
 */
package com.yy.live.module.vote.core;

import com.yymobile.core.ent.protos.IEntProtocol;

/**
 * The vote's messages to the entertainment service.
 */
public class VoteProtocol {
    /** Gives tickets to an option of the vote in a channel. */
    public static class PSendVoteReq implements IEntProtocol {
        /**
         * All fields are final and set once in the constructor; VoteCoreImpl fills topSid and
         * subSid from the current channel.
         */
        public final long topSid;
        public final long subSid;
        public final int optionId;
        public final int count;

        public PSendVoteReq(long topSid, long subSid, int optionId, int count) {
            this.topSid = topSid;
            this.subSid = subSid;
            this.optionId = optionId;
            this.count = count;
        }
    }
}
