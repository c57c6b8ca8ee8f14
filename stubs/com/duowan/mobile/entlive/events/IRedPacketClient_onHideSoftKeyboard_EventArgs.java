// Stand-in for the live SDK's event: the red-packet input should hide the keyboard.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_onHideSoftKeyboard_EventArgs {
}
