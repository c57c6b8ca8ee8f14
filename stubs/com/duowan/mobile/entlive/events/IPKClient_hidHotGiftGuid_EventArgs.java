// Stand-in for the live SDK's event: the hot-hit guidance is to hide.
package com.duowan.mobile.entlive.events;

public class IPKClient_hidHotGiftGuid_EventArgs {
    public IPKClient_hidHotGiftGuid_EventArgs() {
    }
}
