// Stand-in for the live SDK's event: the red-packet set popup is going away.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_freeSetFragment_EventArgs {
}
