// Stand-in for the host's danmaku SDK: told when a bullet is tapped.
package com.yy.mobile.ui.basicgunview.newgunpower;

import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;

public interface IDanmuClickListener {
    void setOnClickListener(DanMuItemStub item);
}
