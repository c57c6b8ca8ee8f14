// Stand-in for the host's core interface IChannelOfficialInfoCore (a core the host registers).
package com.yymobile.core.channelofficialInfo;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;

public interface IChannelOfficialInfoCore {
    /** The official info of the channel, or null. */
    OfficialInfo getOfficialProgramInfo(long sid);

    /** Asks for the channel's anchor roster; the answer is IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs. */
    void reqAnchorList(long topSid, long subSid);

    /** Asks for the programme previews; the answer is IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs. */
    void requestProgramPreList();

    /** Asks which programmes the user reserved; the answer is IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs. */
    void isReserveProgramPreState(List<Integer> eventIds);

    /** Reserves (act 0) or cancels (act 1); the answer is IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs. */
    void reserveProgramPreResult(int eventId, Uint32 act);

    /** The row of the preview list that is expanded. */
    int getPreviewExpandPos();

    void setPreviewExpandPos(int position);
}
