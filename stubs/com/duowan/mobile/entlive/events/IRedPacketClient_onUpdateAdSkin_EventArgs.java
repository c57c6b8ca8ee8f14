// Stand-in for the live SDK's event: the ad red-packet skin files were updated.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.redpacket.AdSkinConfig;

public class IRedPacketClient_onUpdateAdSkin_EventArgs {
    public final String mRootDir;
    public final AdSkinConfig mSkinConfig;

    public IRedPacketClient_onUpdateAdSkin_EventArgs(String rootDir, AdSkinConfig skinConfig) {
        mRootDir = rootDir;
        mSkinConfig = skinConfig;
    }
}
