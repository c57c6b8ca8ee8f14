// Stand-in for the host's keys of the plug-in properties.
package com.yymobile.core.pluginsconfig;

public enum PluginPropertyKey {
    StreamLight,
    CodeRateLayout,
    OpenNobleIcon,
    OpenAnchorCardSignLayout,
    NoblePrivilegeLayout,
    ImpressionLayout,
    NetWorkLossTips,
    RevenueMarqueSpeed,
    ShareTips,
    UserInfoCardUseReserve,
    ComboAllChannelNotifyToSubSid;

    public String getKey() {
        return name();
    }
}
