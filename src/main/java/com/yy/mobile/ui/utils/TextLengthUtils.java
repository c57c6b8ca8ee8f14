/*
 * Truncates a string to a character budget with a three-dot tail.
 */
package com.yy.mobile.ui.utils;

/**
 * Shortens texts for narrow places.
 */
public class TextLengthUtils {
    /**
     * The text as is when it has at most maxLen characters; otherwise its first maxLen - 1
     * characters and "...", e.g. "abcdef" with 4 gives "abc...". Null gives "".
     */
    public static String handleMaxText(String text, int maxLen) {
        if (text == null) {
            return "";
        }
        // A cut result runs to maxLen + 2 characters, and a maxLen below 1 makes substring throw
        // whenever the text is longer than maxLen.
        return text.length() > maxLen ? text.substring(0, maxLen - 1) + "..." : text;
    }
}
