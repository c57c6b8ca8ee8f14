// Stand-in for the live SDK's event: the business server's list of the anchor's goods.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.business.BusinessGoodsInfo;

import java.util.List;

public class IBusinessClient_onReceiveShelvesList_EventArgs {
    public final List<BusinessGoodsInfo> mList;
    public final long mTotal;

    public IBusinessClient_onReceiveShelvesList_EventArgs(List<BusinessGoodsInfo> list, long total) {
        mList = list;
        mTotal = total;
    }
}
