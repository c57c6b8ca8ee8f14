// Stand-in for the host's cavalier (knight) SDK: a user's knight medal.
package com.yymobile.core.cavalier;

public class CavalierInfo {
    public int medalLevel;
    public long dueTime;
}
