// Stand-in for the host's event: the gift UI asks its popups to hide at once.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onHideImmediately_EventArgs {
    public IGiftUIListener_onHideImmediately_EventArgs() {
    }
}
