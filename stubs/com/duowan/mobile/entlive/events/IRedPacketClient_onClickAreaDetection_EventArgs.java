// Stand-in for the live SDK's event: a touch on a red-packet page.
package com.duowan.mobile.entlive.events;

import android.view.MotionEvent;

public class IRedPacketClient_onClickAreaDetection_EventArgs {
    public final MotionEvent mEvent;

    public IRedPacketClient_onClickAreaDetection_EventArgs(MotionEvent event) {
        mEvent = event;
    }
}
