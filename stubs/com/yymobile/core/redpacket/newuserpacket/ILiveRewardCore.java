// Stand-in for the host's core interface ILiveRewardCore (a core the host registers).
package com.yymobile.core.redpacket.newuserpacket;

public interface ILiveRewardCore {
    void onEntertaimentTemplateInit();

    /** Stops listening to the bus while the outcome page shows. */
    void cancelRegistBusEvent();

    void startRegistBusEvent();
}
