/*
 * Formats server amounts kept in thousandths as plain decimal text.
 */
package com.yy.mobile.ui.utils;

import java.math.BigDecimal;

/**
 * Money amounts: the servers count red diamonds in thousandths.
 */
public class MoneyUtil {
    /** The amount in whole units, e.g. 20500 gives "20.5". */
    public static String rediamondToYb(long thousandths) {
        // Scale 3 divides by 1000; stripTrailingZeros followed by toPlainString turns 20000 into
        // "20" rather than "2E+1".
        return BigDecimal.valueOf(thousandths, 3).stripTrailingZeros().toPlainString();
    }
}
