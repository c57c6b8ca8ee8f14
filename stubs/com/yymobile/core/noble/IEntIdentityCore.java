// Stand-in for the host's core interface IEntIdentityCore (noble identities; a core the host registers).
package com.yymobile.core.noble;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;

public interface IEntIdentityCore {
    void queryNobleInfoByUids(long gid, List<Uint32> uids, int bizType);

    /** Asks for the user's noble-sale commission warnings: IEntIdentityClient_onSaleNobelCommissionResp. */
    void queryNobelSaleCommisionDetail(long uid);
}
