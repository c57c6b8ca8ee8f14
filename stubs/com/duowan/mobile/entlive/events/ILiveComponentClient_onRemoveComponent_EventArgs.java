// Stand-in for the live SDK's event: RemoveComponent (a module by its simple name) in the live component of an activity.
package com.duowan.mobile.entlive.events;

public class ILiveComponentClient_onRemoveComponent_EventArgs {
    private final int mContext;
    private final String mComponentName;

    public ILiveComponentClient_onRemoveComponent_EventArgs(int context, String componentName) {
        mContext = context;
        mComponentName = componentName;
    }

    public int getContext() {
        return mContext;
    }

    public String getComponentName() {
        return mComponentName;
    }
}
