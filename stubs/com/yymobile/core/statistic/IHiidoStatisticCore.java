// Stand-in for the host's core interface IHiidoStatisticCore (statistics; a core the host registers).
package com.yymobile.core.statistic;

import com.yy.hiidostatis.defs.obj.Property;

import java.util.Map;

public interface IHiidoStatisticCore {
    void sendEventStatistic(long uid, String eventId, String label);

    void sendEventStatistic(long uid, String eventId, String label, Property property);

    void sendEventStatistic_Channel(long uid, String eventId, String label);

    void sendEventStatistic(long uid, String eventId, String label, Map<String, String> properties);

    /** An event with the channel's properties. */
    void sendEventStatistic_Channel_5_2(long uid, String eventId, String label);
}
