// Stand-in for the host's event: the web page of a common tip asks to close itself.
package com.duowan.mobile.entlive.events;

public class ICommonTipClient_onJsCallCloseWeb_EventArgs {
    public ICommonTipClient_onJsCallCloseWeb_EventArgs() {
    }
}
