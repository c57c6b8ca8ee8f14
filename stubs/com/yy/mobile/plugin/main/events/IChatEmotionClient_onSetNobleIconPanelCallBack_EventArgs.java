// Stand-in for the host's event: the noble emoticon panel changed.
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onSetNobleIconPanelCallBack_EventArgs {
}
