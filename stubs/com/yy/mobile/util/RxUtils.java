// Stand-in for the host's Rx helpers: an error consumer that logs.
package com.yy.mobile.util;

import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;

public class RxUtils {
    public static Consumer<Throwable> errorConsumer(String tag) {
        return errorConsumer(tag, "error");
    }

    public static Consumer<Throwable> errorConsumer(String tag, String message) {
        return t -> MLog.error(tag, message + ": " + t);
    }
}
