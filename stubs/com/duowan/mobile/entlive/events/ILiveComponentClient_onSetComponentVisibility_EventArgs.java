// Stand-in for the live SDK's event: show (0), hide (1) or remove (2) a module, by its simple name,
// in the live component of an activity.
package com.duowan.mobile.entlive.events;

public class ILiveComponentClient_onSetComponentVisibility_EventArgs {
    private final int mContext;
    private final String mComponentName;
    private final int mComponentVisibility;

    public ILiveComponentClient_onSetComponentVisibility_EventArgs(int context, String componentName, int componentVisibility) {
        mContext = context;
        mComponentName = componentName;
        mComponentVisibility = componentVisibility;
    }

    public int getContext() {
        return mContext;
    }

    public String getComponentName() {
        return mComponentName;
    }

    public int getComponentVisibility() {
        return mComponentVisibility;
    }
}
