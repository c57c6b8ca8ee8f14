// Stand-in for the host's menu context: the component (a fragment) that holds the room's menu.
package com.yy.mobile.ui.profile.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class MenuContext {
    private final Fragment mHost;

    public MenuContext(Fragment host) {
        mHost = host;
    }

    public FragmentActivity getActivity() {
        return mHost.getActivity();
    }

    public FragmentManager getChildFragmentManager() {
        return mHost.getChildFragmentManager();
    }

    public boolean checkActivityValid() {
        FragmentActivity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
