// Stand-in for the host's confession-wall record: who confessed to whom with which gift, in which
// channel, its style and the seconds left on the wall.
package com.yymobile.core.comfessionwall;

public class ConfessionWallBean {
    public int mStyle;
    public int mLeftSec;
    public String mFromName;
    public String mToName;
    public String mFromUrl;
    public String mToUrl;
    public int mGiftId;
    public int mGiftNum;
    public int mGroupNum;
    public long mTopCid;
    public long mSubCid;
}
