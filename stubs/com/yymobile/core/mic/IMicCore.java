// Stand-in for the host's core interface IMicCore (a core the host registers).
package com.yymobile.core.mic;

public interface IMicCore {
}
