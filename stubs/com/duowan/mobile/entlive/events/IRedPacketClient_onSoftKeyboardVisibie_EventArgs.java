// Stand-in for the live SDK's event: the red-packet input keyboard opened or closed.
package com.duowan.mobile.entlive.events;

public class IRedPacketClient_onSoftKeyboardVisibie_EventArgs {
    public final boolean mIsVisible;

    public IRedPacketClient_onSoftKeyboardVisibie_EventArgs(boolean isVisible) {
        mIsVisible = isVisible;
    }
}
