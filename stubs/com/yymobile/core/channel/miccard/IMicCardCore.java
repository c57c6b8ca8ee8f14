// Stand-in for the host's core interface IMicCardCore (a core the host registers).
package com.yymobile.core.channel.miccard;

public interface IMicCardCore {
    String getMicCardUrl();
}
