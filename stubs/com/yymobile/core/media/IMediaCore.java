// Stand-in for the host's core interface IMediaCore (a core the host registers).
package com.yymobile.core.media;

public interface IMediaCore {
}
