// Stand-in for the host's event: the gift panel is to hide.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onHideGiftComponent_EventArgs {
    public IGiftUIListener_onHideGiftComponent_EventArgs() {
    }
}
