// Stand-in for the host's noble identity core: queries to its server are accepted and logged.
package com.yymobile.core.noble;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;

public class EntIdentityCoreImpl implements IEntIdentityCore {
    @Override
    public void queryNobleInfoByUids(long gid, List<Uint32> uids, int bizType) {
        MLog.info("EntIdentityCore", "queryNobleInfoByUids gid=%d uids=%s bizType=%d", gid, uids, bizType);
    }

    @Override
    public void queryNobelSaleCommisionDetail(long uid) {
        MLog.info("EntIdentityCore", "queryNobelSaleCommisionDetail uid=%d", uid);
    }
}
