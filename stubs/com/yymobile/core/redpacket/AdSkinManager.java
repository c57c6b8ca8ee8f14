// Stand-in for the host's red-packet SDK: the ad skin loaded last (its folder and config).
package com.yymobile.core.redpacket;

public class AdSkinManager {
    public static String sRootDir;
    public static AdSkinConfig sAdSkinConfig;
}
