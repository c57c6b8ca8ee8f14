// Stand-in for the host's API: the user's profile page (the host's page, not here).
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface ProgramInfoApi {
    void showProfileActivity(Context context, long uid, int userType, boolean fromLive);
}
