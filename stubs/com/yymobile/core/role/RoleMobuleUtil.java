// Stand-in for the host's channel-role badges: the roles come from the channel server, which is
// not here, so no user has a badge.
package com.yymobile.core.role;

import android.graphics.drawable.Drawable;

public class RoleMobuleUtil {
    public static Drawable getModuleDrawable(long uid) {
        return null;
    }
}
