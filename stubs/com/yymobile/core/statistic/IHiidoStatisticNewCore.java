// Stand-in for the host's core interface IHiidoStatisticNewCore (statistics; a core the host registers).
package com.yymobile.core.statistic;

import java.util.Map;

public interface IHiidoStatisticNewCore {
    void sendEventStatistic(String eventId, String label, Map<String, String> properties);
}
