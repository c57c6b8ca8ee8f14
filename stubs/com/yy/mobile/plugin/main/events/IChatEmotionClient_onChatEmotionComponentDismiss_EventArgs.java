// Stand-in for the host's event: the chat input closed.
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs {
    public IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs() {
    }
}
