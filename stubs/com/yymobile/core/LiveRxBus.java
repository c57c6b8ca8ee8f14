// Stand-in for the live core's bus (the plug-in bus "Live").
package com.yymobile.core;

import com.yy.mobile.RxBus;

public class LiveRxBus extends RxBus {
    private static final LiveRxBus INSTANCE = new LiveRxBus();

    public static LiveRxBus getInstance() {
        return INSTANCE;
    }
}
