// Stand-in for the host's statistics core: the statistics server is not here; events are logged.
package com.yymobile.core.statistic;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.util.log.MLog;

import java.util.Map;

public class HiidoStatisticCoreImpl implements IHiidoStatisticCore, IHiidoStatisticNewCore {
    @Override
    public void sendEventStatistic(String eventId, String label, Map<String, String> properties) {
        MLog.info("HiidoStatistic", "event %s/%s %s", eventId, label, properties);
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label) {
        MLog.info("HiidoStatistic", "event %s/%s uid=%d", eventId, label, uid);
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label, Property property) {
        MLog.info("HiidoStatistic", "event %s/%s uid=%d %s", eventId, label, uid, property);
    }

    @Override
    public void sendEventStatistic_Channel(long uid, String eventId, String label) {
        MLog.info("HiidoStatistic", "channel event %s/%s uid=%d", eventId, label, uid);
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label, Map<String, String> properties) {
        MLog.info("HiidoStatistic", "event %s/%s uid=%d %s", eventId, label, uid, properties);
    }

    @Override
    public void sendEventStatistic_Channel_5_2(long uid, String eventId, String label) {
        MLog.info("HiidoStatistic", "channel event %s/%s uid=%d", eventId, label, uid);
    }
}
