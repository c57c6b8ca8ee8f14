// Stand-in for the host's event: the server says a diamond exchange succeeded.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onExchangeSuccessToast_EventArgs {
    public ICavalierClient_onExchangeSuccessToast_EventArgs() {
    }
}
