// Stand-in for the host's profile of a user.
package com.yymobile.core.profile;

public class EntUserInfo {
    public long uid;
    /** 1: a signed anchor. */
    public int userType;
}
