// Stand-in for the host's event: the server's programme preview list (code -1: failed).
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.ui.channelofficialInfo.ProgramPreItemInfo;

import java.util.ArrayList;

public class IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs {
    private final int mCode;
    private final ArrayList<ProgramPreItemInfo> mData;

    public IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs(int code, ArrayList<ProgramPreItemInfo> data) {
        mCode = code;
        mData = data;
    }

    public int getCode() {
        return mCode;
    }

    public ArrayList<ProgramPreItemInfo> getData() {
        return mData;
    }
}
