/*
 * Implements IVoteCore by turning each vote into one PSendVoteReq.
 */
package com.yy.live.module.vote.core;

import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.ent.EntService;

/**
 * Sends votes to the vote server through the entertainment service, for the current channel.
 */
public class VoteCoreImpl extends AbstractBaseCore implements IVoteCore {
    @Override
    public void sendVote(int optionId, int count) {
        // The channel is read at send time, so the vote goes to whichever channel the user is in
        // when it is sent.
        ChannelInfo channel = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        EntService.send(new VoteProtocol.PSendVoteReq(channel.topSid, channel.subSid, optionId, count));
    }
}
