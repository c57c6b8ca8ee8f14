// Stand-in for the host's core interface ICavalierCore (a core the host registers).
package com.yymobile.core.cavalier;

public interface ICavalierCore {
    void reportDeviceId();
}
