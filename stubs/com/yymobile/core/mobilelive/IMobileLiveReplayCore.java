// Stand-in for the host's core interface IMobileLiveReplayCore (a core the host registers).
package com.yymobile.core.mobilelive;

public interface IMobileLiveReplayCore {
}
