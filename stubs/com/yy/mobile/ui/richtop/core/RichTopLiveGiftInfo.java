// Stand-in for the host's record of a gift sent in the channel (from the rich-top server).
package com.yy.mobile.ui.richtop.core;

public class RichTopLiveGiftInfo {
    public long uid;
    public String nick;
    public String giftName;
    public int giftNum;

    @Override
    public String toString() {
        return "RichTopLiveGiftInfo{uid=" + uid + ", nick=" + nick + ", gift=" + giftName + " x" + giftNum + "}";
    }
}
