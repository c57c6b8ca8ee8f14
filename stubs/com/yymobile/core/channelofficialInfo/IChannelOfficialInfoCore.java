// Stand-in for the host's core interface IChannelOfficialInfoCore (a core the host registers).
package com.yymobile.core.channelofficialInfo;

public interface IChannelOfficialInfoCore {
    /** The official info of the channel, or null. */
    OfficialInfo getOfficialProgramInfo(long sid);
}
