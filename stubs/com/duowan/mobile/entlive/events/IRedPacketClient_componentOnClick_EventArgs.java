// Stand-in for the live SDK's event: a red-packet component was clicked.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_componentOnClick_EventArgs {
}
