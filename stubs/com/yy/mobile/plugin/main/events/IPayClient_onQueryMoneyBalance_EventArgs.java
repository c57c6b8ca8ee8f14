// Stand-in for the host's event: the payment server's answer about the user's red diamonds.
package com.yy.mobile.plugin.main.events;

public class IPayClient_onQueryMoneyBalance_EventArgs {
    private final int mResult;
    private final long mBalance;

    public IPayClient_onQueryMoneyBalance_EventArgs(int result, long balance) {
        mResult = result;
        mBalance = balance;
    }

    public int getResult() {
        return mResult;
    }

    public long getBalance() {
        return mBalance;
    }
}
