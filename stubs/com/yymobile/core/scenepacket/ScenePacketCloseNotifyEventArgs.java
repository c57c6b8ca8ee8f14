// Stand-in for the host's event: the packet server closed a scene packet (type 0: all).
package com.yymobile.core.scenepacket;

public class ScenePacketCloseNotifyEventArgs {
    private final int mType;

    public ScenePacketCloseNotifyEventArgs(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
