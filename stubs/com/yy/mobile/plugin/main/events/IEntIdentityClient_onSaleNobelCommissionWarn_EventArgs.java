// Stand-in for the host's event: the noble server's notice of a new noble-sale commission warning.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.noble.EntIdentity;

public class IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs {
    private final EntIdentity.SaleNobelCommissionWarn mWarn;

    public IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs(EntIdentity.SaleNobelCommissionWarn warn) {
        mWarn = warn;
    }

    public EntIdentity.SaleNobelCommissionWarn getWarn() {
        return mWarn;
    }
}
