// Stand-in for the host's event: a child of the chat input takes over (true) or gives back (false) the chat.
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onChatInputSwitch_EventArgs {
    private final boolean mOn;

    public IChatEmotionClient_onChatInputSwitch_EventArgs(boolean on) {
        mOn = on;
    }

    public boolean isOn() {
        return mOn;
    }
}
