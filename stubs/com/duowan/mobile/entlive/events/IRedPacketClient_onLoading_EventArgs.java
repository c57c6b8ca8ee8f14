// Stand-in for the live SDK's event: a password grab is on its way.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_onLoading_EventArgs {
}
