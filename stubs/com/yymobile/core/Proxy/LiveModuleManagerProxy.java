// Stand-in for the host's proxy of the live component's modules: the notice modes booked for an event.
package com.yymobile.core.Proxy;

import com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class LiveModuleManagerProxy {
    private static final LiveModuleManagerProxy INSTANCE = new LiveModuleManagerProxy();

    private EarnigCommonRxEvent mEvent;
    private final List<Integer> mBookModes = new ArrayList<>();

    public static LiveModuleManagerProxy getInstance() {
        return INSTANCE;
    }

    public synchronized void bookMode(EarnigCommonRxEvent event, List<Integer> bookModes) {
        mEvent = event;
        mBookModes.clear();
        mBookModes.addAll(bookModes);
    }

    public synchronized void clearBookMode() {
        mEvent = null;
        mBookModes.clear();
    }

    public synchronized boolean isBookMode(int mode) {
        return mBookModes.contains(mode);
    }

    public synchronized EarnigCommonRxEvent getEarnigCommonEvent() {
        return mEvent;
    }

    /** Whether the business's server config leaves the module out; no business has one here. */
    public boolean isSkipModule(String bussinessId, String module) {
        return false;
    }

    /** The host's live module of the business is let go (logged; the host keeps no module here). */
    public void unregisterLiveModule(String bussinessId) {
        MLog.info("LiveModuleManagerProxy", "unregisterLiveModule %s", bussinessId);
    }
}
