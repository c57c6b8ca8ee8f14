// Stand-in for the host's core interface ITerminalChannelReportCore (a core the host registers).
package com.yymobile.core.pcu;

public interface ITerminalChannelReportCore {
}
