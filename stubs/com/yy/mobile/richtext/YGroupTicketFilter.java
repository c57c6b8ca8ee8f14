// Stand-in for the host's rich text: a group ticket in text is a "group://" link.
package com.yy.mobile.richtext;

public class YGroupTicketFilter {
    public static boolean isYGroupTicketMessage(String text) {
        return text != null && text.contains("group://");
    }
}
