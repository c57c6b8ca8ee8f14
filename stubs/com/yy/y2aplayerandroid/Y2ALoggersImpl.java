// Stand-in for the media SDK's logger hook-up (the media SDK is not here): logs that it was set up.
package com.yy.y2aplayerandroid;

import com.yy.mobile.util.log.MLog;

public class Y2ALoggersImpl {
    public static void init() {
        MLog.info("Y2ALoggersImpl", "init");
    }
}
