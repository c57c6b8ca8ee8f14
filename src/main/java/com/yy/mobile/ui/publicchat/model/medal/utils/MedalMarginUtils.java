/*
 * Both methods look only at the one character beside the medal's tag and return GAP_DP or 0. A
 * position outside the text gives 0 instead of throwing.
 */
package com.yy.mobile.ui.publicchat.model.medal.utils;

/**
 * The gaps, in dp, beside a medal image in chat text: 2 dp towards a character next to it, none
 * at the text's ends or beside a space.
 */
public class MedalMarginUtils {
    private static final int GAP_DP = 2;

    /** The gap before the medal whose tag starts at start. */
    public static int getMedalMarginLeft(String text, int start) {
        // For "ab{m}" with start 2, the character before is 'b', so the gap is 2; start 0 gives 0.
        return start > 0 && start <= text.length() && !Character.isWhitespace(text.charAt(start - 1)) ? GAP_DP : 0;
    }

    /** The gap after the medal whose tag ends at end. */
    public static int getMedalMarginRight(String text, int end) {
        return end >= 0 && end < text.length() && !Character.isWhitespace(text.charAt(end)) ? GAP_DP : 0;
    }
}
