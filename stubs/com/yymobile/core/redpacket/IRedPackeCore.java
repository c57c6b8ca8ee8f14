// Stand-in for the host's core interface IRedPackeCore (a core the host registers).
package com.yymobile.core.redpacket;

public interface IRedPackeCore {
}
