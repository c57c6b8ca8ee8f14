// Stand-in for the live SDK's event: a PK started.
package com.duowan.mobile.entlive.events;

public class IPKClient_onPKStart_EventArgs {
    public IPKClient_onPKStart_EventArgs() {
    }
}
