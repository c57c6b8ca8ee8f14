// Stand-in for the host's rich text: a channel ticket in text is a "channel://" link.
package com.yy.mobile.richtext;

public class ChannelTicketFilter {
    public static boolean isChannelTicketMessage(String text) {
        return text != null && text.contains("channel://");
    }
}
