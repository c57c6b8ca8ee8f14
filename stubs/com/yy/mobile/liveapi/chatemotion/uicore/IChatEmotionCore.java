// Stand-in for the host's core interface IChatEmotionCore (a core the host registers).
package com.yy.mobile.liveapi.chatemotion.uicore;

public interface IChatEmotionCore {
    /** True while the chat input is open. */
    boolean getChatInputState();

    /** Asks for the channel's recent chat lines (ReceiveChannelHistoryMsgEventArgs answers). */
    void requestHistoryMsg(long topSid, long subSid);
}
