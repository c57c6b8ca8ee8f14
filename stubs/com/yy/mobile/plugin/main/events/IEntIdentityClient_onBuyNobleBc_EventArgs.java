// Stand-in for the host's event: the noble server's broadcast that someone bought a noble title
// (keys of NobleProtocol.BuyNobleBc).
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

public class IEntIdentityClient_onBuyNobleBc_EventArgs {
    private final Map<Uint32, String> mNobleInfo;

    public IEntIdentityClient_onBuyNobleBc_EventArgs(Map<Uint32, String> nobleInfo) {
        mNobleInfo = nobleInfo;
    }

    public Map<Uint32, String> getNobleInfo() {
        return mNobleInfo;
    }
}
