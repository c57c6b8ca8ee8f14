// Stand-in for the host's danmaku SDK: the bullet a tap or press hit, its id and text.
package com.yy.mobile.ui.basicgunview.danmuopengl.gunpower;

public class DanMuItemStub {
    public final long gunId;
    public final String content;

    public DanMuItemStub(long gunId, String content) {
        this.gunId = gunId;
        this.content = content;
    }
}
