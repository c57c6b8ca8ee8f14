/*
 * Remembers the last number it was given and reports whether a new number has a different digit
 * count.
 */
package com.yy.mobile.ui.utils;

/**
 * 判断数字位数是否发生变化（如999到1000）
 */
public class NumberDigitsChangeHandler {

    private NumberDigitsCountCalculator mCalculator = new NumberDigitsCountCalculator();

    private long mNumber;

    private boolean mHasInit;

    public boolean hasChange(long number) {
        // The first call only records the number and reports true.
        if (!mHasInit) {
            mNumber = number;
            mHasInit = true;
            return true;
        }
        int lastDigitCount = mCalculator.calculate(mNumber);
        int currentDigitCount = mCalculator.calculate(number);
        // The number is stored before returning, so 999 then 1000 gives true, and a following 1001
        // gives false.
        mNumber = number;
        return lastDigitCount != currentDigitCount;
    }
}
