// Stand-in for the host's event: the noble server's answer with the noble type of each uid asked for.
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class IEntIdentityClient_onQueryNobleInfoByUids_EventArgs {
    private final Map<Long, Integer> mNobleTypes;

    public IEntIdentityClient_onQueryNobleInfoByUids_EventArgs(Map<Long, Integer> nobleTypes) {
        mNobleTypes = nobleTypes;
    }

    public Map<Long, Integer> getNobleTypes() {
        return mNobleTypes;
    }
}
