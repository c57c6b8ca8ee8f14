// Stand-in for the live SDK's event: a red-packet page went away.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_receiveMsgRedPacketList_EventArgs {
}
