// Stand-in for the host's event: the noble-seat server's answer with the nobles on the channel's seats.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.nobleSeat.core.NobleSeatProtocol;

import java.util.List;

public class INobleSeatClient_onNobleSeatInfoRsp_EventArgs {
    private final List<NobleSeatProtocol.MobileNobleInfo> mInfoList;

    public INobleSeatClient_onNobleSeatInfoRsp_EventArgs(List<NobleSeatProtocol.MobileNobleInfo> infoList) {
        mInfoList = infoList;
    }

    public List<NobleSeatProtocol.MobileNobleInfo> getInfoList() {
        return mInfoList;
    }
}
