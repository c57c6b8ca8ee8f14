// Stand-in for the host's event: a web page (through the host's JS bridge) asked to show a
// message in the public chat.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_showPublicChatMessage_EventArgs {
    private final String mMessage;

    public IWebViewClient_showPublicChatMessage_EventArgs(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
