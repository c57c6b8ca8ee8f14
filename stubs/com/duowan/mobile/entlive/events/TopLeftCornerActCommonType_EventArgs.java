// Stand-in for the live SDK's event: a common element of the top-left corner was shown or hidden.
package com.duowan.mobile.entlive.events;

public class TopLeftCornerActCommonType_EventArgs {
    public enum MessageType {
        AnchorLableType
    }

    private final MessageType mType;
    private final boolean mShow;

    public TopLeftCornerActCommonType_EventArgs(MessageType type, boolean show) {
        mType = type;
        mShow = show;
    }
}
