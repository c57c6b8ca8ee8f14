// Stand-in for the host's API type: a gift that another plug-in received, as the protocol message it is.
package com.yy.mobile.liveapi.gift;

import com.yymobile.core.ent.protos.IEntProtocol;

public interface ExternalGift {
    IEntProtocol toEntProtocol();
}
