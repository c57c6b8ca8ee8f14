// Stand-in for the host's chat core: the channel's chat server and the chat list are not here;
// messages are accepted and logged.
package com.yy.mobile.liveapi.chatemotion.uicore;

import com.yy.mobile.util.log.MLog;

public class ChatEmotionCoreImpl implements IChatEmotionCore {
    @Override
    public void sendMessage(ChatMsgInfo info) {
        MLog.info("ChatEmotionCore", "sendMessage %s (%d)", info.msgToSend, info.msgLength);
    }

    @Override
    public void sendOwnMessage(String message) {
        MLog.info("ChatEmotionCore", "sendOwnMessage %s", message);
    }
}
