// Stand-in for the host's record of a treasure broadcast (a gift that leaves a treasure to grab),
// the object of the room's UI queue message.
package com.yy.mobile.ui.turntable.info;

public class TurnTableLottoryInfo {
    public String treasureId;
    public String giftId;
    public String fromName;
    public String noble;
    public String comboCnt;
    public String numPerCombo;

    @Override
    public String toString() {
        return "TurnTableLottoryInfo{treasureId=" + treasureId + ", giftId=" + giftId + ", fromName=" + fromName
                + ", noble=" + noble + ", comboCnt=" + comboCnt + ", numPerCombo=" + numPerCombo + "}";
    }
}
