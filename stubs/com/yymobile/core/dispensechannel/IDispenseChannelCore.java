// Stand-in for the host's core interface IDispenseChannelCore (the channel dispatch server; a core the host registers).
package com.yymobile.core.dispensechannel;

import java.util.Map;

public interface IDispenseChannelCore {
    /** Asks the channel's type; the answer is IDispenseChannelClient_onRequestChannelType_EventArgs on the plug-in's bus. */
    void requestChannelType(String topCid, String subCid, Map<String, String> extendInfo);
}
