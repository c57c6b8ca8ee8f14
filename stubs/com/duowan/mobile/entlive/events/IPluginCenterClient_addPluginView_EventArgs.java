// Stand-in for the live SDK's event: add a plug-in's view to the room.
package com.duowan.mobile.entlive.events;

import android.view.View;
import com.yymobile.liveapi.plugincenter.PluginViewParams;

public class IPluginCenterClient_addPluginView_EventArgs {
    private final String mTag;
    private final int mPriority;
    private final View mView;
    private final PluginViewParams mParams;

    public IPluginCenterClient_addPluginView_EventArgs(String tag, int priority, View view, PluginViewParams params) {
        mTag = tag;
        mPriority = priority;
        mView = view;
        mParams = params;
    }

    public String getTag() {
        return mTag;
    }

    public int getPriority() {
        return mPriority;
    }

    public View getView() {
        return mView;
    }

    public PluginViewParams getParams() {
        return mParams;
    }
}
