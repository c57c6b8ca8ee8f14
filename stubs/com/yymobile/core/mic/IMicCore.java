// Stand-in for the host's core interface IMicCore (the mic queue; a core the host registers).
package com.yymobile.core.mic;

public interface IMicCore {
}
