// Stand-in for the host's red-packet SDK: an ad red packet the anchor may send (disabled once sent).
package com.yymobile.core.redpacket;

import java.io.Serializable;

public class AdConfigInfo implements Serializable {
    public long id;
    public String name;
    public boolean enable = true;

    @Override
    public String toString() {
        return "AdConfigInfo{" + id + " " + name + " enable=" + enable + "}";
    }
}
