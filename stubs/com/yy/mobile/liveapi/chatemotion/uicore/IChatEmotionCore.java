// Stand-in for the host's core interface IChatEmotionCore (a core the host registers).
package com.yy.mobile.liveapi.chatemotion.uicore;

public interface IChatEmotionCore {
    /** True while the chat input is open. */
    boolean getChatInputState();

    /** A chat message to send and its length as shown. */
    class ChatMsgInfo {
        public String msgToSend;
        public int msgLength;
    }

    /** Sends the message to the channel's chat. */
    void sendMessage(ChatMsgInfo info);

    /** Shows the message in the user's own chat at once. */
    void sendOwnMessage(String message);

    /** Asks for the channel's recent chat lines (ReceiveChannelHistoryMsgEventArgs answers). */
    void requestHistoryMsg(long topSid, long subSid);
}
