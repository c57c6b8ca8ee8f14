// Stand-in for the host's core interface IChannelLinkCore (a core the host registers).
package com.yymobile.core.basechannel;

public interface IChannelLinkCore {
}
