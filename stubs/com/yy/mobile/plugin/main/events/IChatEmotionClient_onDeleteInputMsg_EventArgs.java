// Stand-in for the host's event: delete the character before the input's cursor.
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onDeleteInputMsg_EventArgs {
}
