// Stand-in for the host's event: the big-winner server's seat portraits, by seat number "1".."9".
package com.yy.mobile.ui.turntable.bigwinner.event;

import java.util.Map;

public class BigWinner_OnUpdateSeatInfo_EventArgs {
    private final Map<String, String> mSeatInfos;

    public BigWinner_OnUpdateSeatInfo_EventArgs(Map<String, String> seatInfos) {
        mSeatInfos = seatInfos;
    }

    public Map<String, String> getSeatInfos() {
        return mSeatInfos;
    }
}
