// Stand-in for the host's revenue core: the activities' web views are the host's; none is shown
// here, so no activity has a position.
package com.yymobile.core.channel.revenue;

import android.graphics.Point;

public class ChannelRevenueCoreImpl implements IChannelRevenueCore {
    @Override
    public Point getWebViewCenterLeftPosition(String actName) {
        return null;
    }
}
