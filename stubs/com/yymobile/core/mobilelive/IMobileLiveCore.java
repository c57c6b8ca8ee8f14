// Stand-in for the host's core interface IMobileLiveCore (a core the host registers).
package com.yymobile.core.mobilelive;

public interface IMobileLiveCore {
}
