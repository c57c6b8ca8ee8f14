// Stand-in for the host's payment core: the payment server is not here; a query is logged and
// nothing is paid for until its answer (IPayClient_onQueryMoneyBalance_EventArgs) comes.
package com.yymobile.core.pay;

import com.yy.mobile.util.log.MLog;

public class PayCoreImpl implements IPayCore {
    @Override
    public void queryMoneyBalance() {
        MLog.info("PayCore", "queryMoneyBalance");
    }
}
