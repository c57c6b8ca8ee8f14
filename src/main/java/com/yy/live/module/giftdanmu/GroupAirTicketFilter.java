package com.yy.live.module.giftdanmu;

import android.content.Context;
import android.text.Spannable;

import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filter that turns group tickets (yy://qun-[gaid=...&action=add]) in danmaku text into ticket image spans.
 */
public class GroupAirTicketFilter extends DanmuAirTicketFilter {
    private static final String PREFIX = "Y群";

    private static final String GROUP_TICKET_REG = "(((?i)yy)://qun-\\[gaid=([0-9]+)&action=add])";
    private static final Pattern GROUP_TICKET_PATTERN = Pattern.compile(GROUP_TICKET_REG);

    /**
     * Applied to one matched ticket to take its first digit run; the scheme and "qun" contain no
     * digits, so that run is the gaid value.
     */
    private static final String NUMBER_REG = "[0-9]+";
    private static final Pattern NUMBER_PATTERN = Pattern.compile(NUMBER_REG);

    public GroupAirTicketFilter(int type) {
        super(type);
    }

    /**
     * Holds the character range [start, end) of one ticket in the parsed string, plus its numeric
     * group id.
     */
    public static class GroupTicketInfo {
        public int start;
        public int end;

        public long groupAliasId;

        public GroupTicketInfo(int start, int end, long groupAliasId) {
            this.start = start;
            this.end = end;
            this.groupAliasId = groupAliasId;
        }

        @Override
        public String toString() {
            return "[" + "start = " + start + "; end = " + end + "; groupId = " + groupAliasId + "]";
        }
    }

    public static List<GroupTicketInfo> parseGroupTicket(String msg) {
        List<GroupTicketInfo> infoList = new ArrayList<>();
        Matcher m = GROUP_TICKET_PATTERN.matcher(msg);

        while (m.find()) {
            String subString = msg.substring(m.start(), m.end());
            Matcher sid_m = NUMBER_PATTERN.matcher(subString);
            try {
                if (sid_m.find()) {
                    infoList.add(new GroupTicketInfo(m.start(), m.end(), Long.parseLong(subString.substring(sid_m.start(), sid_m.end()))));
                }
            } catch (NumberFormatException e) {
                MLog.error("devuser","parse Channel sid or subSid error :%s",e);
            }
        }
        return infoList;
    }

    /**
     * Returns true if any ticket appears; the digits are not range-checked here, so this can be
     * true while parseGroupTicket returns no entry.
     */
    public static boolean isYGroupTicketMessage(CharSequence msg) {
        Matcher m = GROUP_TICKET_PATTERN.matcher(msg);
        return m.find();
    }

    /**
     * Each ticket is replaced with replaceStr, then leading and trailing whitespace is trimmed.
     * Matcher.replaceAll treats $ and backslash in replaceStr as special.
     */
    public static String replaceGroupTicketWithGivenStr(String message, String replaceStr) {
        Matcher m = GROUP_TICKET_PATTERN.matcher(message);
        message = m.replaceAll(replaceStr).trim();
        return message;
    }

    /**
     * Adds no spans. When a ticket is present it only makes sure the ticket drawable is loaded,
     * and it returns the same spannable.
     */
    @Override
    public Spannable filterSpan(Context context, Spannable sourceSpannable) {
        if (!isYGroupTicketMessage(sourceSpannable)) {
            return sourceSpannable;
        }
        if (ticketDrawable == null) {
            ticketDrawable = getTicketDrawable(context);
        }

        return sourceSpannable;
    }

    @Override
    public void parseSpannable(Context context, Spannable sourceSpannable, int screenWidth) {
        parseSpannable(context, sourceSpannable, screenWidth,null);
    }

    /**
     * The extra object is ignored and the width is passed on to setSpannable. The drawable is
     * created before any span is built, because every span shares it.
     */
    @Override
    public void parseSpannable(Context context, Spannable spannable, int i, Object o) {
        if (!isYGroupTicketMessage(spannable)) {
            return;
        }

        if (ticketDrawable == null) {
            ticketDrawable = getTicketDrawable(context);
        }
        setSpannable(spannable, i);
    }

    private void setSpannable(Spannable sourceSpannable) {
        setSpannable(sourceSpannable, Integer.MAX_VALUE);
    }
    private void setSpannable(Spannable sourceSpannable, int i) {
        // Offsets come from a plain-text copy, so they line up with the spannable's characters.
        // Each span covers [start, end) and carries the group id as its text.
        List<GroupTicketInfo> info = parseGroupTicket(sourceSpannable.toString());
        for(GroupTicketInfo item: info) {
            CustomImageSpan airTicketSpan = new CustomImageSpan(ticketDrawable, String.valueOf(item.groupAliasId));
            setSpannable(FP.toList(airTicketSpan), sourceSpannable, item.start, item.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
