// Stand-in for the host's task SDK: the user's medal-wall medals.
package com.yymobile.core.cavalier;

public class UserMedalInfo {
    public Integer maxPriorityMedalId;
}
