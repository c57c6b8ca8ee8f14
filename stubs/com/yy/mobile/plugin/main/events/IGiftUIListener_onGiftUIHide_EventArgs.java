// Stand-in for the host's event: the gift panel is hidden.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftUIHide_EventArgs {
    public IGiftUIListener_onGiftUIHide_EventArgs() {
    }
}
