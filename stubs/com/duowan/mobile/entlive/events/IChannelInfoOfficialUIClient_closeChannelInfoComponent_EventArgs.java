// Stand-in for the live SDK's event: the official channel's info panel is to close.
package com.duowan.mobile.entlive.events;

public class IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs {
}
