// Stand-in for the host's chat-emotion core: it follows the chat input opening and closing, which
// the host's chat input announces on the bus; the channel's chat server is not here, so messages
// are accepted and logged.
package com.yy.mobile.liveapi.chatemotion.uicore;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.util.log.MLog;

public class ChatEmotionCoreImpl implements IChatEmotionCore {
    private volatile boolean mChatInputOpen;

    public ChatEmotionCoreImpl() {
        RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class)
                .subscribe(args -> mChatInputOpen = args.getChatInputSwitch());
    }

    @Override
    public boolean getChatInputState() {
        return mChatInputOpen;
    }

    @Override
    public void sendMessage(ChatMsgInfo info) {
        MLog.info("ChatEmotionCore", "sendMessage %s (%d)", info.msgToSend, info.msgLength);
    }

    @Override
    public void sendOwnMessage(String message) {
        MLog.info("ChatEmotionCore", "sendOwnMessage %s", message);
    }

    @Override
    public void requestHistoryMsg(long topSid, long subSid) {
        MLog.info("ChatEmotionCore", "requestHistoryMsg topSid=%d subSid=%d", topSid, subSid);
    }
}
