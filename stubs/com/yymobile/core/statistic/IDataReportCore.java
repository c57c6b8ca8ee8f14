// Stand-in for the host's core interface IDataReportCore (statistics; a core the host registers).
package com.yymobile.core.statistic;

public interface IDataReportCore {
    void reportOnClickBackKeyExitedChannel();

    void reportMenuBeadShow();

    void reportMenuBeadOnClick();

    void reportOnSecondLiveSubscribe();
}
