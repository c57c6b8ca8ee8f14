// Stand-in for the host's API type (the plug-in implements it): the room's screen orientation.
package com.yy.mobile.liveapi;

import android.app.Activity;

public abstract class ScreenRotationApi {
    public abstract void setScreenPortrait(Activity activity);

    public abstract void setScreenLandscape(Activity activity);
}
