// Stand-in for the host's core interface ITrueLoveCore (a core the host registers).
package com.yymobile.core.truelove;

public interface ITrueLoveCore {
    void queryAllTloveAnchor(long uid);
}
