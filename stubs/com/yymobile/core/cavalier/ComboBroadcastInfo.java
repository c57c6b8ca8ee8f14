// Stand-in for the host's record of a combo task broadcast: who flew how many of what, at what level.
package com.yymobile.core.cavalier;

public class ComboBroadcastInfo {
    public long uid;
    public String name;
    public String flyFlag;
    public int flyNum;
    public int level;
}
