// Stand-in for the host's core interface IMediaVideoPcuCore (a core the host registers).
package com.yymobile.core.pcu;

public interface IMediaVideoPcuCore {
}
