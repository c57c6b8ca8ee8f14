// Stand-in for the host's core interface IChatEmotionCore (a core the host registers).
package com.yy.mobile.liveapi.chatemotion.uicore;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;

import com.yy.mobile.ui.widget.labelView.Label;

import java.util.List;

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

    /** A template's listener for the normal-emoticon check box. */
    interface NormalEmoIconCheckedCallBack {
        CompoundButton.OnCheckedChangeListener getNormalEmoIconCheckedChangedListener();
    }

    /** The noble emoticon entrance view that a template offers. */
    interface NobleIconEntraceCallBack {
        View getNobleIconEntraceCallBack();
    }

    /** The noble emoticon tip that a template offers. */
    interface NobleIconTipCallBack {
        Fragment getNobleIconTipFragment();
    }

    NormalEmoIconCheckedCallBack getNormalEmoIconCheckedCallBack();

    NobleIconEntraceCallBack getNobleIconEntraceCallBack();

    NobleIconTipCallBack getNobleIconTipCallBack();

    /** Asks the chat server for the hot words (IChatEmotionClient_onGetSpeechList_EventArgs answers). */
    void getQuickSpeech();

    /** The hot words that others add before the server's. */
    List<Label> getExternalChatFastSpeech();

    /** True when the core handled the tap on a hot word itself. */
    boolean chooseChatFastSpeech(Label label);

    /** The text left in the chat input when it closed, and its state (-1: not sent). */
    String getTextFromInput();

    void setTextToInput(String text);

    int getMsgSendState();

    void setMsgSendState(int state);

    /** What the chat input holds now. */
    void setInputMsgCache(String text);

    String getCurrentInputMsg();

    /** Adds text at the end of the chat input, or deletes the character before its cursor (bus events). */
    void appendTextToInput(String text);

    void deleteInputMsg();

    void setIMEHeight(int height);

    /** Whether a moral-quality notice may be shown now. */
    boolean shouldShowMoralQualityToastTime();
}
