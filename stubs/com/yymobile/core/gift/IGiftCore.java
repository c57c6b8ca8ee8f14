// Stand-in for the host's core interface IGiftCore (a core the host registers).
package com.yymobile.core.gift;

public interface IGiftCore {
}
