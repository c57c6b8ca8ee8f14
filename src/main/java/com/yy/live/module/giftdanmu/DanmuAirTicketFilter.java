/*
 * Keeps the ticket image resource for its subclasses and builds the drawable they draw tickets
 * with; subclasses keep that drawable in ticketDrawable.
 */
package com.yy.live.module.giftdanmu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;

import com.yy.mobile.richtext.BaseRichTextFilter;

/**
 * The base of the danmaku's ticket filters: a ticket in the text shows as the filter's ticket
 * image (a 20dp drawable).
 */
public abstract class DanmuAirTicketFilter extends BaseRichTextFilter {
    private final int mTicketRes;
    protected Drawable ticketDrawable;

    public DanmuAirTicketFilter(int ticketRes) {
        mTicketRes = ticketRes;
    }

    protected Drawable getTicketDrawable(Context context) {
        // mutate gives this filter its own drawable state, so the bounds set here do not change
        // other users of the same resource.
        Drawable drawable = context.getResources().getDrawable(mTicketRes).mutate();
        // A 20dp square in pixels; at density 3.0 it is 60 by 60.
        int size = Math.round(20 * context.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** The text with its tickets as images (a new spannable when there are any). */
    public abstract Spannable filterSpan(Context context, Spannable sourceSpannable);
}
