// Stand-in for the host's event: the server's anchor roster of the official channel.
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.ui.channelofficialInfo.AnchorInfo;

import java.util.List;

public class IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs {
    private final List<AnchorInfo> mAnchorList;

    public IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs(List<AnchorInfo> anchorList) {
        mAnchorList = anchorList;
    }

    public List<AnchorInfo> getAnchorList() {
        return mAnchorList;
    }
}
