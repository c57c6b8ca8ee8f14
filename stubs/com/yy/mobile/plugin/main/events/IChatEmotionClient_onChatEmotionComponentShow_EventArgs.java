// Stand-in for the host's event: the chat input opened.
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onChatEmotionComponentShow_EventArgs {
}
