// Stand-in for the live SDK's event: a plug-in game changes the Orientation (0 no change, 1 active, 2 inactive).
package com.duowan.mobile.entlive.events;

public class IPluginsClient_onChangeOrientation_EventArgs {
    private final int mChange;

    public IPluginsClient_onChangeOrientation_EventArgs(int change) {
        mChange = change;
    }

    public int getChange() {
        return mChange;
    }
}
