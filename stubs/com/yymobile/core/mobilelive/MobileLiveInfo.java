// Stand-in for the host's record of the current phone broadcast.
package com.yymobile.core.mobilelive;

public class MobileLiveInfo {
    public String title;
    public long heartCount;
}
