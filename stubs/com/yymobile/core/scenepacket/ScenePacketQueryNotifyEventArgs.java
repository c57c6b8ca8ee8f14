// Stand-in for the host's event: the packet server's answer about the scene packet to show.
package com.yymobile.core.scenepacket;

public class ScenePacketQueryNotifyEventArgs {
    private final int mType;

    public ScenePacketQueryNotifyEventArgs(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
