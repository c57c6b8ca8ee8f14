// Stand-in for the host's plug-in centre statistics: the properties every event of it carries.
package com.yymobile.core.plugincenter;

import com.yy.hiidostatis.defs.obj.Property;
import com.yymobile.core.ICoreManagerBase;

public class PluginHiidoStatistic {
    public static Property getBaseProperty() {
        Property property = new Property();
        property.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
        return property;
    }
}
