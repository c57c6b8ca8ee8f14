// Stand-in for the host's live statistics helper: the channel's base properties of a statistics
// event.
package com.yy.mobile.liveapi.live.statistic;

import com.yy.hiidostatis.defs.obj.Property;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

public class LiveStatistic {
    public static Property createliveChannelBaseProperty() {
        Property property = new Property();
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        if (info != null) {
            property.putString("key1", String.valueOf(info.topSid));
            property.putString("key2", String.valueOf(info.subSid));
        }
        property.putString("key3", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()));
        return property;
    }
}
