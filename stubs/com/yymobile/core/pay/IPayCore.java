// Stand-in for the host's core interface IPayCore (a core the host registers).
package com.yymobile.core.pay;

public interface IPayCore {
    /** Asks the payment server for the red diamonds; the answer is IPayClient_onQueryMoneyBalance. */
    void queryMoneyBalance();
}
