// Stand-in for the live SDK's event: the password of a red packet for the input.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_setRedPacketWords_EventArgs {
    public final String mWords;

    public IRedPacketClient_setRedPacketWords_EventArgs(String words) {
        mWords = words;
    }
}
