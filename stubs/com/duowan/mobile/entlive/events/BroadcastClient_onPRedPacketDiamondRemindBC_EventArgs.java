// Stand-in for the host's event: the server reminds the user of a diamond red packet.
package com.duowan.mobile.entlive.events;

public class BroadcastClient_onPRedPacketDiamondRemindBC_EventArgs {
    private final String mRemindText;

    public BroadcastClient_onPRedPacketDiamondRemindBC_EventArgs(String remindText) {
        mRemindText = remindText;
    }

    public String getRemindText() {
        return mRemindText;
    }
}
