// Stand-in for the host's core interface IRewardCore (the reward server; a core the host registers).
package com.yymobile.core.redpacket.homereward;

import com.yymobile.core.redpacket.homereward.protos.RewardProtocol;

import java.util.Map;

import io.reactivex.Single;

public interface IRewardCore {
    /** Claims the top-mic packet; the server's answer comes through the Single. */
    Single<RewardProtocol.LiveGetPacketResp> getLivePacket(long anchorUid, long packetId, Map<String, String> extend);
}
