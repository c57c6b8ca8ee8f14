// Stand-in for the host's description of a user in the channel's audience.
package com.yymobile.core.channel.audience;

public class AudienceInfo {
    public long uid;
    public boolean isSubscribe;
}
