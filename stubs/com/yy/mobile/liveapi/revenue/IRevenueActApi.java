// Stand-in for the host's API type (the plug-in implements it): the revenue activities open in the room.
package com.yy.mobile.liveapi.revenue;

public abstract class IRevenueActApi {
    public abstract void putActName(String actName, boolean isPkAct);

    public abstract boolean removeActName(String actName);

    public abstract void clear();
}
