// Stand-in for the host's rich-text library: emoticon codes in chat text.
package com.yy.mobile.richtext;

import java.util.regex.Pattern;

public class EmoticonFilter {
    private static final Pattern EMOTICON = Pattern.compile("/\\{\\w{2}");

    /** The length of the text as shown: an emoticon code counts as one. */
    public static int parseSpannableLength(String text) {
        return EMOTICON.matcher(text).replaceAll("*").length();
    }
}
