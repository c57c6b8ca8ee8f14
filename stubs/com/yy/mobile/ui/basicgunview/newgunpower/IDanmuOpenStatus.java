// Stand-in for the host's danmaku SDK: asked with the free lines (line -> free) for the bullets to
// send on them.
package com.yy.mobile.ui.basicgunview.newgunpower;

import java.util.HashMap;

public interface IDanmuOpenStatus {
    void getGunPower(HashMap<Integer, Boolean> lines);
}
