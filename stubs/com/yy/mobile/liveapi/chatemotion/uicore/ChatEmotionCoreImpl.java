// Stand-in for the host's chat-emotion core: it follows the chat input opening and closing, which
// the host's chat input announces on the bus; requests to its server are accepted and logged.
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
    public void requestHistoryMsg(long topSid, long subSid) {
        MLog.info("ChatEmotionCore", "requestHistoryMsg topSid=%d subSid=%d", topSid, subSid);
    }
}
