// Stand-in for the host's event: the app came back to the foreground.
package com.yy.mobile.plugin.main.events;

public class IForeBackgroundClient_onBack2foreground_EventArgs {
    public IForeBackgroundClient_onBack2foreground_EventArgs() {
    }
}
