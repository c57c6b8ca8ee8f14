/*
 * Checks that a range from startIdx to endIdx is non-empty and ends no later than contentLength.
 */
package com.yy.mobile.ui.utils;

public class CheckIndexUtils{
    public static boolean isSafeRange(int startIdx,int endIdx,int contentLength){
        return startIdx < endIdx
                && endIdx <= contentLength;
    }
}
