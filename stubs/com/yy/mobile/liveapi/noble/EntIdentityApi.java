// Stand-in for the host's API type (the plug-in implements it): noble identities and their icons.
package com.yy.mobile.liveapi.noble;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;

public abstract class EntIdentityApi {
    public abstract void queryNobleInfoByUids(long gid, List<Uint32> uids, int bizType);

    public abstract int getIconResId(int nobleLevel, int iconType);

    public abstract int getNoble2IconResId(int nobleLevel);
}
