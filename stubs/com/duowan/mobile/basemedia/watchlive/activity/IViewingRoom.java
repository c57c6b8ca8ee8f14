// Stand-in for the host's template framework: one viewing room (a channel being watched).
package com.duowan.mobile.basemedia.watchlive.activity;

import com.duowan.mobile.basemedia.watchlive.template.Scene;

public interface IViewingRoom<P> {
    /** Reads the room's parameters, shows its scene and joins its channel. */
    void onCreate();

    /** Leaves the room. */
    void onDestroy();

    P getParam();

    Scene getCurrentScene();
}
