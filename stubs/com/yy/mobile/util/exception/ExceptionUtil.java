// Stand-in for the host's exception helper: release builds log what debug builds throw.
package com.yy.mobile.util.exception;

import com.yy.mobile.util.log.MLog;

public class ExceptionUtil {
    public static void throwOrWriteLog(String tag, String message) {
        MLog.error(tag, message);
    }
}
