// Stand-in for the host's event: text to add at the end of the chat input.
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onAppendTextToInput_EventArgs {
    private final String mMsg;

    public IChatEmotionClient_onAppendTextToInput_EventArgs(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
