// Stand-in for the host's rich text: the filter that turns channel "air tickets" in chat text into
// links.
package com.yy.mobile.richtext;

public class NewChannelAirTicketFilter {
    /** Told when a ticket link in chat text is tapped. */
    public interface AirSpanClickListener {
    }
}
