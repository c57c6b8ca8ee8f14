// Stand-in for the host's statistics of the pick PK: a report is logged.
package com.yymobile.core.statistic;

import com.yy.mobile.util.log.MLog;

public class NewPkActivitiesStatistic {
    public static void pkResultPortraitClick() {
        MLog.info("NewPkActivitiesStatistic", "pkResultPortraitClick");
    }
}
