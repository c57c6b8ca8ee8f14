// Stand-in for the host's rich-text library: the base of a filter that puts spans (images, links)
// over the codes it finds in a text.
package com.yy.mobile.richtext;

import android.content.Context;
import android.text.Spannable;

import java.util.List;

public abstract class BaseRichTextFilter {
    public abstract void parseSpannable(Context context, Spannable spannable, int maxWidth);

    public void parseSpannable(Context context, Spannable spannable, int maxWidth, Object tag) {
        parseSpannable(context, spannable, maxWidth);
    }

    protected void setSpannable(List<?> spans, Spannable spannable, int start, int end, int flags) {
        for (Object span : spans) {
            spannable.setSpan(span, start, end, flags);
        }
    }
}
