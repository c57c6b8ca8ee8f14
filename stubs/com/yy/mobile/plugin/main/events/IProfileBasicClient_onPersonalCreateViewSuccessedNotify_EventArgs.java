// Stand-in for the host's event: the host made a user's profile page; the plug-in may add its tabs
// to the page's fragment manager, in the container of the given id.
package com.yy.mobile.plugin.main.events;

import android.support.v4.app.FragmentManager;

public class IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs {
    private final long mUid;
    private final FragmentManager mFragmentManager;
    private final int mContainerId;

    public IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs(long uid, FragmentManager fragmentManager, int containerId) {
        mUid = uid;
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
    }

    public long getUid() {
        return mUid;
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public int getContainerId() {
        return mContainerId;
    }
}
