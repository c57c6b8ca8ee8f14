// Stand-in for the host's rich-text library: the kinds of codes a text can hold.
package com.yy.mobile.richtext;

public class RichTextManager {
    public enum Feature {
        EMOTICON,
        CHANNELAIRTICKET,
        NOBLEEMOTION,
        NOBLEGIFEMOTION
    }
}
