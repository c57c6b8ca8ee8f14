// Stand-in for the host's event: close the task web dialog.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_onCloseTaskWebDialog_EventArgs {
}
