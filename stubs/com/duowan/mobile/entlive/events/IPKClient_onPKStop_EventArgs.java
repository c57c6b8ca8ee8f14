// Stand-in for the live SDK's event: a PK stopped.
package com.duowan.mobile.entlive.events;

public class IPKClient_onPKStop_EventArgs {
    public IPKClient_onPKStop_EventArgs() {
    }
}
