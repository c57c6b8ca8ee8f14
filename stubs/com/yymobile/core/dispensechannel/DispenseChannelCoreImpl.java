// Stand-in for the host's dispatch core: the dispatch server is not here; requests are logged.
package com.yymobile.core.dispensechannel;

import com.yy.mobile.util.log.MLog;

import java.util.Map;

public class DispenseChannelCoreImpl implements IDispenseChannelCore {
    @Override
    public void requestChannelType(String topCid, String subCid, Map<String, String> extendInfo) {
        MLog.info("DispenseChannelCore", "requestChannelType %s/%s %s", topCid, subCid, extendInfo);
    }
}
