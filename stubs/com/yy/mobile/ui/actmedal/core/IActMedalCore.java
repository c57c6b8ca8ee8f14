// Stand-in for the host's core interface IActMedalCore (a core the host registers).
package com.yy.mobile.ui.actmedal.core;

import android.content.Context;

public interface IActMedalCore {
    /** The user's activity medal, or null when none is known. */
    ActMedalInfo getActMedalInfoByUid(long uid);

    /** The width, in pixels, that activity and medal-wall medals are drawn at in chat text. */
    int getMedalWidth(Context context);

    /** The height, in pixels, that activity and medal-wall medals are drawn at in chat text. */
    int getMedalHeight(Context context);
}
