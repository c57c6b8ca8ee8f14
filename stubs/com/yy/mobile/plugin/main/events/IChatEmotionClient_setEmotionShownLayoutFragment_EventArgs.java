// Stand-in for the host's event: the fragment a template shows in the emoticon panel.
package com.yy.mobile.plugin.main.events;

import android.support.v4.app.Fragment;

public class IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs {
    private final Fragment mFragment;

    public IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs(Fragment fragment) {
        mFragment = fragment;
    }

    public Fragment getEmotionIconShowFragment() {
        return mFragment;
    }
}
