// Stand-in for the host's event: the turntable server's broadcast of a user's win.
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs {
    private final String mNick;
    private final int mGiftType;
    private final int mGiftNum;

    public IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs(String nick, int giftType, int giftNum) {
        mNick = nick;
        mGiftType = giftType;
        mGiftNum = giftNum;
    }

    public String getNick() {
        return mNick;
    }

    public int getGiftType() {
        return mGiftType;
    }

    public int getGiftNum() {
        return mGiftNum;
    }
}
