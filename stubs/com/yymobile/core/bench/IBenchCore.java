// Stand-in for the host's core interface IBenchCore (a core the host registers).
package com.yymobile.core.bench;

public interface IBenchCore {
}
