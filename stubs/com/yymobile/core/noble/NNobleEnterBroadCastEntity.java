// Stand-in for the host's record of an entry broadcast (a noble or a consume-task medal holder).
package com.yymobile.core.noble;

import java.util.Map;

public class NNobleEnterBroadCastEntity {
    public long uid;
    public String nick;
    public int level;
    public int nobleType;
    public Map<String, String> extendInfo;
    public boolean isRead;
}
