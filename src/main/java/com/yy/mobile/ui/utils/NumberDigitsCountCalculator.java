/*
 * Counts the decimal digits of a long, ignoring its sign and treating 0 as one digit.
 */
package com.yy.mobile.ui.utils;

/**
 * 计算数字的位数
 */
public class NumberDigitsCountCalculator {

    public int calculate(long number) {
        if (number == 0) {
            return 1;
        }
        number = number > 0 ? number : -number;
        int count = 0;
        while (number > 0) {
            count++;
            // For example, -1234 becomes 1234, then divides to 123, 12, 1 and 0, giving a count of
            // 4.
            number = number / 10;
        }
        return count;
    }
}
