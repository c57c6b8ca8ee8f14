// Stand-in for the host's event: the gift panel was built and shown.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftUICreated_EventArgs {
    public IGiftUIListener_onGiftUICreated_EventArgs() {
    }
}
