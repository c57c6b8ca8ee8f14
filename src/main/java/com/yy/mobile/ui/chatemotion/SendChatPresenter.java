/*
 * onPreSendMessage checks in order: blank, then login, then police restriction. The first that
 * fails shows a toast or the login dialog and returns false. When all pass it calls sendMessage
 * and returns true. sendMessage sends to the channel, echoes the text into the user's own chat,
 * sets the send state, and empties the input only when asked to.
 */
package com.yy.mobile.ui.chatemotion;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;

/**
 * Checks and sends the chat input's messages through the chat core. type is where the message
 * came from ("0" typed or emoticons, "1" a hot word).
 */
public class SendChatPresenter {
    private static final String TAG = "SendChatPresenter";
    /** The send state of the text last sent (the input keeps no unsent text then). */
    public static final int MSG_SENT = 1;

    private final Context mContext;

    public SendChatPresenter(Context context) {
        mContext = context;
    }

    /**
     * Sends the message unless it is blank, the user is a guest (the login dialog opens) or the
     * channel is under a police restriction; true when it was sent.
     */
    public boolean onPreSendMessage(String msg, EditText input, boolean[] clearInput, String type) {
        // Only the blank check uses the trimmed copy; " hi " is still sent as " hi ".
        if (msg == null || msg.trim().isEmpty()) {
            toast(mContext.getString(R.string.str_chat_empty));
            return false;
        }
        if (!LoginUtil.isLogined()) {
            // The login dialog needs an Activity. With any other context nothing shows, and false
            // is still returned.
            if (mContext instanceof Activity) {
                LoginUtil.showLoginDialog((Activity) mContext);
            }
            return false;
        }
        IChannelLinkCore channel = ICoreManagerBase.getChannelLinkCore();
        // If there is no channel core, the channel counts as not restricted.
        if (channel != null && channel.isChannelPOLICE()) {
            toast(mContext.getString(R.string.str_forbid_send_with_userInfo_channelPolice));
            return false;
        }
        sendMessage(msg, input, clearInput, type);
        return true;
    }

    /**
     * Sends the message to the channel and shows it in the user's own chat; clearInput[0] empties
     * the input afterwards.
     */
    public void sendMessage(String msg, EditText input, boolean[] clearInput, String type) {
        // type is used only in this log line.
        MLog.info(TAG, "sendMessage type=%s", type);
        IChatEmotionCore core = ICoreManagerBase.getCore(IChatEmotionCore.class);
        IChatEmotionCore.ChatMsgInfo info = new IChatEmotionCore.ChatMsgInfo();
        info.msgToSend = msg;
        info.msgLength = EmoticonFilter.parseSpannableLength(msg);
        // The message goes to the channel first, then the own-chat echo, then the state is set to
        // MSG_SENT.
        core.sendMessage(info);
        core.sendOwnMessage(msg);
        core.setMsgSendState(MSG_SENT);
        // A null input or array, or an empty array, leaves the text as it is.
        if (input != null && clearInput != null && clearInput.length > 0 && clearInput[0]) {
            input.setText("");
        }
    }

    private void toast(String text) {
        if (mContext != null) {
            Toast.makeText(mContext, text, 0).show();
        }
    }
}
