// Stand-in for the host's core interface ICavalierCore (a core the host registers).
package com.yymobile.core.cavalier;

public interface ICavalierCore {
    void reportDeviceId();

    /** The user's knight medal, or null when unknown. */
    CavalierInfo getCavalierInfoByUid(long uid);
}
