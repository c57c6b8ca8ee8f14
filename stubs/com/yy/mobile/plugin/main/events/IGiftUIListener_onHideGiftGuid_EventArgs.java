// Stand-in for the host's event: the gift guidance is to hide.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onHideGiftGuid_EventArgs {
    public IGiftUIListener_onHideGiftGuid_EventArgs() {
    }
}
