// Stand-in for the host's event: the noble server's broadcast of a noble's shout (喊话), on the "Live" bus.
package com.duowan.mobile.entlive.events;

import android.view.View;
import android.view.ViewGroup;

public class INNobleClient_onNobleShoutingMessage_EventArgs {
    private final int mMsgType;
    private final String mNick;
    private final String mContent;
    private final int mType;
    private final boolean mIsSelf;

    public INNobleClient_onNobleShoutingMessage_EventArgs(int msgType, String nick, String content, int type, boolean isSelf) {
        mMsgType = msgType;
        mNick = nick;
        mContent = content;
        mType = type;
        mIsSelf = isSelf;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public String getNick() {
        return mNick;
    }

    public String getContent() {
        return mContent;
    }

    /** The shouting noble's type. */
    public int getType() {
        return mType;
    }

    public boolean getIsSelf() {
        return mIsSelf;
    }

    /** A view that the sender's plug-in shows instead of the default banner; none from the server. */
    public View getCustomView() {
        return null;
    }

    public ViewGroup.LayoutParams getCustomParams() {
        return null;
    }
}
