// Stand-in for the live SDK's event: a grab request timed out.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_onGrabRedPacketReqError_EventArgs {
}
