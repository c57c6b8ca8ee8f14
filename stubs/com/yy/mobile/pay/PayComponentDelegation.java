// Stand-in for the host's payment: the payment service is not here, so an account stays unpaid;
// the top-up prompt shows the amount asked for, and a top-up from it is logged.
package com.yy.mobile.pay;

import android.app.AlertDialog;
import android.content.Context;

import com.yy.mobile.util.log.MLog;

public class PayComponentDelegation {
    private static final PayComponentDelegation INSTANCE = new PayComponentDelegation();

    public static PayComponentDelegation getInstances() {
        return INSTANCE;
    }

    /** The top-up prompt for an amount the balance lacks. */
    public void showPayDialog(Context context, final int amount, boolean landscape) {
        MLog.info("PayComponent", "showPayDialog amount=%d", amount);
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("余额不足，需要 " + amount + "，去充值？")
                .setPositiveButton("去充值", (dialog, which) -> MLog.info("PayComponent", "top up %d", amount))
                .setNegativeButton("取消", null)
                .show();
    }
}
