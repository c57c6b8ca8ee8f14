// Stand-in for the host's rich-text library: emoticon codes in chat text; each code shows as an
// image (the host's emoticon art is not here: an Android drawable).
package com.yy.mobile.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonFilter extends BaseRichTextFilter {
    private static final Pattern EMOTICON = Pattern.compile("/\\{\\w{2}");

    /** The length of the text as shown: an emoticon code counts as one. */
    public static int parseSpannableLength(String text) {
        return EMOTICON.matcher(text).replaceAll("*").length();
    }

    @Override
    public void parseSpannable(Context context, Spannable spannable, int maxWidth) {
        Matcher matcher = EMOTICON.matcher(spannable);
        int size = Math.round(20 * context.getResources().getDisplayMetrics().density);
        while (matcher.find()) {
            Drawable drawable = context.getResources().getDrawable(android.R.drawable.star_on);
            drawable.setBounds(0, 0, size, size);
            setSpannable(Collections.singletonList(new ImageSpan(drawable)), spannable, matcher.start(),
                    matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
