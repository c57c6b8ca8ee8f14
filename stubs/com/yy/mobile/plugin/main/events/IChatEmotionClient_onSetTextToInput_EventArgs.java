// Stand-in for the host's event: text to put in the chat input.
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onSetTextToInput_EventArgs {
    private final String mMsg;

    public IChatEmotionClient_onSetTextToInput_EventArgs(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
