// Stand-in for the host's profile of a user (an anchor's channel and live state).
package com.yymobile.core.profile;

public class EntUserInfo {
    public long uid;
    /** 1: a signed anchor. */
    public int userType;
    /** 1: live now, in topId/subId. */
    public int isLiving;
    public long topId;
    public long subId;
    public long roomIdLong;
    public String signChLong;
}
