// Stand-in for the host's event: the gift button was tapped.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftButtonClick_EventArgs {
    public IGiftUIListener_onGiftButtonClick_EventArgs() {
    }
}
