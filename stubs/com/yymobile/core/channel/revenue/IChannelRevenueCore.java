// Stand-in for the host's core interface IChannelRevenueCore (revenue activities; a core the host registers).
package com.yymobile.core.channel.revenue;

import android.graphics.Point;

public interface IChannelRevenueCore {
    /** Where the activity's web view is on the screen (its left edge, half way down), or null. */
    Point getWebViewCenterLeftPosition(String actName);
}
