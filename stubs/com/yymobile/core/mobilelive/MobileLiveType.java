// Stand-in for the host's kinds of phone broadcasting.
package com.yymobile.core.mobilelive;

public enum MobileLiveType {
    MOBILE_LIVE_TYPE_NORMAL,
    /** Broadcasting together with another anchor (co-host). */
    MOBILE_LIVE_TYPE_LIAN_MAI
}
