// Stand-in for the host's core interface INNobleCore (a core the host registers).
package com.yymobile.core.noble;

public interface INNobleCore {
}
