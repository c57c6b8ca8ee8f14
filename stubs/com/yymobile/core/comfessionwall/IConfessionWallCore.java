// Stand-in for the host's core interface IConfessionWallCore (a core the host registers).
package com.yymobile.core.comfessionwall;

public interface IConfessionWallCore {
    void queryConfessionWall(long topSid, long subSid);
}
