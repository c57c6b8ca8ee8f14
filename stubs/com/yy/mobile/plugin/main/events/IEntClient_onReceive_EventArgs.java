// Stand-in for the host's event: a message of the entertainment protocol arrived.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.ent.protos.IEntProtocol;

public class IEntClient_onReceive_EventArgs {
    private final IEntProtocol mProtocol;

    public IEntClient_onReceive_EventArgs(IEntProtocol protocol) {
        mProtocol = protocol;
    }

    public IEntProtocol getProtocol() {
        return mProtocol;
    }
}
