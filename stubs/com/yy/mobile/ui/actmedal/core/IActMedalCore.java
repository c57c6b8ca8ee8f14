// Stand-in for the host's core interface IActMedalCore (a core the host registers).
package com.yy.mobile.ui.actmedal.core;

public interface IActMedalCore {
    /** The user's activity medal, or null when none is known. */
    ActMedalInfo getActMedalInfoByUid(long uid);
}
