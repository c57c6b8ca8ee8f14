// Stand-in for the host's chat-emotion core: it follows the chat input opening and closing, which
// the host's chat input announces on the bus, and keeps the input's text and state; adding to or
// deleting from the input goes to the input as bus events. The channel's chat server is not here:
// messages and the hot-words query are accepted and logged. No template offers its emoticon
// entrance, tip or check-box listener, and no hot words are added by others.
package com.yy.mobile.liveapi.chatemotion.uicore;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onAppendTextToInput_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onDeleteInputMsg_EventArgs;
import com.yy.mobile.ui.widget.labelView.Label;
import com.yy.mobile.util.log.MLog;

import java.util.Collections;
import java.util.List;

public class ChatEmotionCoreImpl implements IChatEmotionCore {
    private volatile boolean mChatInputOpen;
    private volatile String mTextFromInput;
    private volatile String mCurrentInput = "";
    private volatile int mMsgSendState;
    private volatile int mImeHeight;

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

    @Override
    public NormalEmoIconCheckedCallBack getNormalEmoIconCheckedCallBack() {
        return null;
    }

    @Override
    public NobleIconEntraceCallBack getNobleIconEntraceCallBack() {
        return null;
    }

    @Override
    public NobleIconTipCallBack getNobleIconTipCallBack() {
        return null;
    }

    @Override
    public void getQuickSpeech() {
        MLog.info("ChatEmotionCore", "getQuickSpeech");
    }

    @Override
    public List<Label> getExternalChatFastSpeech() {
        return Collections.emptyList();
    }

    @Override
    public boolean chooseChatFastSpeech(Label label) {
        return false;
    }

    @Override
    public String getTextFromInput() {
        return mTextFromInput;
    }

    @Override
    public void setTextToInput(String text) {
        mTextFromInput = text;
    }

    @Override
    public int getMsgSendState() {
        return mMsgSendState;
    }

    @Override
    public void setMsgSendState(int state) {
        mMsgSendState = state;
    }

    @Override
    public void setInputMsgCache(String text) {
        mCurrentInput = text;
    }

    @Override
    public String getCurrentInputMsg() {
        return mCurrentInput;
    }

    @Override
    public void appendTextToInput(String text) {
        RxBus.getDefault().post(new IChatEmotionClient_onAppendTextToInput_EventArgs(text));
    }

    @Override
    public void deleteInputMsg() {
        RxBus.getDefault().post(new IChatEmotionClient_onDeleteInputMsg_EventArgs());
    }

    @Override
    public void setIMEHeight(int height) {
        mImeHeight = height;
    }

    @Override
    public boolean shouldShowMoralQualityToastTime() {
        return true;
    }
}
