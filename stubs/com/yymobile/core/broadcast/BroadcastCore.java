// Stand-in for the host's core interface BroadcastCore (a core the host registers).
package com.yymobile.core.broadcast;

public interface BroadcastCore {
}
