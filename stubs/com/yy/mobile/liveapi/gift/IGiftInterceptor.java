// Stand-in for the host's API type: what another plug-in sets on the gift core (IGiftInterceptor).
package com.yy.mobile.liveapi.gift;

public interface IGiftInterceptor {
}
