// Stand-in for the host's event: the app went to the background.
package com.yy.mobile.plugin.main.events;

public class IForeBackgroundClient_onFore2background_EventArgs {
    public IForeBackgroundClient_onFore2background_EventArgs() {
    }
}
