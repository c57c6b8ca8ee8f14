// Stand-in for the host's core interface IMediaStatisticCore (a core the host registers).
package com.yymobile.core.media;

public interface IMediaStatisticCore {
}
