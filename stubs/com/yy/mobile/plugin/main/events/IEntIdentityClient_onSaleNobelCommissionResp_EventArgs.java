// Stand-in for the host's event: the noble server's answer with the user's noble-sale commission
// warnings.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.noble.EntIdentity;

import java.util.ArrayList;

public class IEntIdentityClient_onSaleNobelCommissionResp_EventArgs {
    private final ArrayList<EntIdentity.SaleNobelCommissionWarn> mList;

    public IEntIdentityClient_onSaleNobelCommissionResp_EventArgs(ArrayList<EntIdentity.SaleNobelCommissionWarn> list) {
        mList = list;
    }

    public ArrayList<EntIdentity.SaleNobelCommissionWarn> getList() {
        return mList;
    }
}
