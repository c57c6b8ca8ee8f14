/*
 * Finds channel tickets in danmaku text and draws each one as the ticket image, either into a copy
 * of the text or into the given spannable. parseChannelTicket is the only parser; both entry
 * points call it, and setTicketSpans then covers each match's character range with a
 * CustomImageSpan carrying that ticket's sid. The ticket drawable is made on first use and kept in
 * the base class field.
 */
package com.yy.live.module.giftdanmu;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Channel tickets (yy://pd-[sid=...&subid=...]) in danmaku text: each shows as the plane image;
 * a tap on the bullet offers to go to the first ticket's channel.
 */
public class ChannelAirFilter extends DanmuAirTicketFilter {
    private static final Pattern CHANNEL_TICKET_PATTERN =
            Pattern.compile("((?i)yy)://pd-\\[sid=([0-9]+)&subid=([0-9]+)]");

    public static class ChannelTicketInfo {
        /**
         * start and end are the match's character offsets in the parsed text, with end exclusive,
         * as Matcher gives them.
         */
        public final int start;
        public final int end;
        public final long sid;
        public final long subSid;

        public ChannelTicketInfo(int start, int end, long sid, long subSid) {
            this.start = start;
            this.end = end;
            this.sid = sid;
            this.subSid = subSid;
        }
    }

    public ChannelAirFilter(int ticketRes) {
        super(ticketRes);
    }

    /** The tickets in the text, in order; empty when there is none. */
    public static List<ChannelTicketInfo> parseChannelTicket(String msg) {
        List<ChannelTicketInfo> tickets = new ArrayList<>();
        if (msg == null) {
            return tickets;
        }
        Matcher m = CHANNEL_TICKET_PATTERN.matcher(msg);
        while (m.find()) {
            try {
                // A digit run too long for a long throws NumberFormatException. That ticket is
                // logged and skipped, and the rest still parse.
                tickets.add(new ChannelTicketInfo(m.start(), m.end(), Long.parseLong(m.group(2)), Long.parseLong(m.group(3))));
            } catch (NumberFormatException e) {
                MLog.error("ChannelAirFilter", "bad channel ticket %s", m.group());
            }
        }
        return tickets;
    }

    private void setTicketSpans(Context context, Spannable spannable, List<ChannelTicketInfo> tickets) {
        // Made once per filter and shared by all of its spans.
        if (ticketDrawable == null) {
            ticketDrawable = getTicketDrawable(context);
        }
        for (ChannelTicketInfo ticket : tickets) {
            // Each span covers its ticket's character range. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge outside the image.
            setSpannable(FP.toList(new CustomImageSpan(ticketDrawable, String.valueOf(ticket.sid))), spannable,
                    ticket.start, ticket.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public Spannable filterSpan(Context context, Spannable sourceSpannable) {
        List<ChannelTicketInfo> tickets = parseChannelTicket(sourceSpannable.toString());
        if (tickets.isEmpty()) {
            // With no tickets the input itself is returned, not a copy.
            return sourceSpannable;
        }
        // Tickets are drawn into a copy, and the source spannable is left unchanged; the offsets
        // still fit because the copy has the same text.
        Spannable result = new SpannableStringBuilder(sourceSpannable);
        setTicketSpans(context, result, tickets);
        return result;
    }

    @Override
    public void parseSpannable(Context context, Spannable spannable, int maxWidth) {
        // Unlike filterSpan, this marks the given spannable in place, and maxWidth is not used.
        List<ChannelTicketInfo> tickets = parseChannelTicket(spannable.toString());
        if (!tickets.isEmpty()) {
            setTicketSpans(context, spannable, tickets);
        }
    }
}
