// Stand-in for the host's core interface ISlipChannelCore (a core the host registers).
package com.yymobile.core.slipchannel;

public interface ISlipChannelCore {
}
