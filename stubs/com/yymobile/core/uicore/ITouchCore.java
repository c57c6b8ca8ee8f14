// Stand-in for the host's core interface ITouchCore (the room's touch modes; a core the host registers).
package com.yymobile.core.uicore;

public interface ITouchCore {
    /** True while the room's screen is cleared of its chrome. */
    boolean getClearScreenSate();
}
