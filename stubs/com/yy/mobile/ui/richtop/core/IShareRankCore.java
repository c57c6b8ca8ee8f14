// Stand-in for the host's core interface IShareRankCore (the share-rank server; a core the host registers).
package com.yy.mobile.ui.richtop.core;

import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro.ShareRankRsp;

import java.util.List;

import io.reactivex.Observable;

public interface IShareRankCore {
    /** The anchor of the channel the user is in. */
    long getCurrentChannelUid();

    /** The anchor's share rank of the last answer, or null before one. */
    List<ShareRankRsp.ShareRank> getCacheList(long uid);

    /** Asks for the anchor's share rank; the observable gives the server's answer. */
    Observable<ShareRankRsp> makeRankListReqAsync(long uid);
}
