// Stand-in for the live SDK's event: one tick of the swivel-chair game's one-second heartbeat.
package com.duowan.mobile.entlive.events;

public class ITurnChairClient_onSwivelChairHeartBeat_EventArgs {
}
