// Stand-in for the host's API (implemented by the host or another plug-in): the room's basic functions.
package com.yy.mobile.ylink.bridge.coreapi;

public interface BasicFunctionApi {
    void setIsInLiveComponentDataHolder(boolean inLiveComponent);
}
