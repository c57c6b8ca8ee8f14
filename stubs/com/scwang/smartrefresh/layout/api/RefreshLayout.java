// Stand-in for SmartRefreshLayout's refresh layout API (not on Maven Central).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh after the delay (ms). */
    RefreshLayout finishRefresh(int delayed);
}
