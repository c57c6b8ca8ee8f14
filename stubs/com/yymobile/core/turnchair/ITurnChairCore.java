// Stand-in for the host's core interface ITurnChairCore (a core the host registers).
package com.yymobile.core.turnchair;

public interface ITurnChairCore {
}
