// Stand-in for the host's event: the gift panel is to show its bag.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_showGiftBag_EventArgs {
    public IGiftUIListener_showGiftBag_EventArgs() {
    }
}
