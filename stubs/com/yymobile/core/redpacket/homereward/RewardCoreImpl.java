// Stand-in for the host's reward core: the reward server is not here; a claim is accepted and
// logged, and no answer comes.
package com.yymobile.core.redpacket.homereward;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.redpacket.homereward.protos.RewardProtocol;

import java.util.Map;

import io.reactivex.Single;

public class RewardCoreImpl implements IRewardCore {
    @Override
    public Single<RewardProtocol.LiveGetPacketResp> getLivePacket(long anchorUid, long packetId, Map<String, String> extend) {
        MLog.info("RewardCore", "getLivePacket anchor=%d packet=%d", anchorUid, packetId);
        return Single.never();
    }
}
