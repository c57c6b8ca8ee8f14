// Stand-in for the host's core interface ISubscribeCore (following users; a core the host registers).
package com.yymobile.core.subscribe;

public interface ISubscribeCore {
    void subscribe(long uid);

    void unSubscribe(long uid);
}
