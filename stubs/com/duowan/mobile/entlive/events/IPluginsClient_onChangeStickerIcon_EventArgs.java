// Stand-in for the live SDK's event: a plug-in game changes the StickerIcon (0 no change, 1 active, 2 inactive).
package com.duowan.mobile.entlive.events;

public class IPluginsClient_onChangeStickerIcon_EventArgs {
    private final int mChange;

    public IPluginsClient_onChangeStickerIcon_EventArgs(int change) {
        mChange = change;
    }

    public int getChange() {
        return mChange;
    }
}
