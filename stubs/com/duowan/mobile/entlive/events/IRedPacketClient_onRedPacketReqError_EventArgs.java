// Stand-in for the live SDK's event: a send request timed out.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_onRedPacketReqError_EventArgs {
}
