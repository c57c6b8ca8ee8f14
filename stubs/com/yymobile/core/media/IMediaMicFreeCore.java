// Stand-in for the host's core interface IMediaMicFreeCore (a core the host registers).
package com.yymobile.core.media;

public interface IMediaMicFreeCore {
}
