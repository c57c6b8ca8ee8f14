// Stand-in for the host's event: the user closed the login page.
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLoginCancel_EventArgs {
    public IAuthClient_onLoginCancel_EventArgs() {
    }
}
