/*
 * Forwards noble identity requests with no state of its own. The uid query goes to the
 * IEntIdentityCore core, and the two icon lookups turn a noble level, plus an icon type for one of
 * them, into a resource id through static UI helpers.
 */
package com.yy.mobile.yyapi;

import com.yy.mobile.liveapi.noble.EntIdentityApi;
import com.yy.mobile.ui.startask.TaskCommon;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.noble.IEntIdentityCore;

import java.util.List;

public class EntIdentityApiImpl extends EntIdentityApi {

    @Override
    public void queryNobleInfoByUids(final long gid, final List<Uint32> uids, int bizType) {
        // Nothing is returned here; the query is only handed to the core.
        ICoreManagerBase.getCore(IEntIdentityCore.class).queryNobleInfoByUids(gid, uids, bizType);
    }

    @Override
    public int getIconResId(int nobleLevel, int iconType) {
        return EntIdentityIconSet.getIconResId(nobleLevel, iconType);
    }

    @Override
    public int getNoble2IconResId(int nobleLevel) {
        // Uses a separate helper from getIconResId, so the two icon kinds are looked up in
        // different places.
        return TaskCommon.vulgarResIds(nobleLevel);
    }

}
