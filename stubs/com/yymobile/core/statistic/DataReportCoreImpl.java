// Stand-in for the host's statistics core: reports are logged.
package com.yymobile.core.statistic;

import com.yy.mobile.util.log.MLog;

public class DataReportCoreImpl implements IDataReportCore {
    @Override
    public void reportOnClickBackKeyExitedChannel() {
        MLog.info("DataReportCore", "reportOnClickBackKeyExitedChannel");
    }

    @Override
    public void reportMenuBeadShow() {
        MLog.info("DataReportCore", "reportMenuBeadShow");
    }

    @Override
    public void reportMenuBeadOnClick() {
        MLog.info("DataReportCore", "reportMenuBeadOnClick");
    }

    @Override
    public void reportOnSecondLiveSubscribe() {
        MLog.info("DataReportCore", "reportOnSecondLiveSubscribe");
    }
}
