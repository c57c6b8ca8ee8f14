// Stand-in for the live SDK's event: the pre-set request timed out.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_onPreRedPacketReqError_EventArgs {
}
