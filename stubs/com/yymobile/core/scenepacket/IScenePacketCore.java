// Stand-in for the host's core interface IScenePacketCore (a core the host registers).
package com.yymobile.core.scenepacket;

public interface IScenePacketCore {
    /** The scene packet to show: -1 not known yet, 0 none. */
    int getWillShownSceneType();

    void queryScenePacketInfo();

    String getRechargeBannerUrl(int sceneType);

    void recordFirstRechargePacketAccessShownCount1DayOnce();

    String getpacketBanner();

    void setpacketBanner(String packetBanner);
}
