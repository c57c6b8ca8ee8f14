// Stand-in for the host's event: the packet server opened a scene packet, with its tip (HTML) and
// its icon.
package com.yymobile.core.scenepacket;

public class ScenePacketOpenNotifyEventArgs {
    private final int mType;
    private final String mTips;
    private final String mIconUrl;

    public ScenePacketOpenNotifyEventArgs(int type, String tips, String iconUrl) {
        mType = type;
        mTips = tips;
        mIconUrl = iconUrl;
    }

    public int getType() {
        return mType;
    }

    public String getTips() {
        return mTips;
    }

    public String getIconUrl() {
        return mIconUrl;
    }
}
