// Stand-in for the host's event: a task web page asks to close its dialog.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_onCloseTaskWebDialog_EventArgs {
    public IWebViewClient_onCloseTaskWebDialog_EventArgs() {
    }
}
