// Stand-in for the host's event: the gift panel is shown.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftUIShow_EventArgs {
    public IGiftUIListener_onGiftUIShow_EventArgs() {
    }
}
