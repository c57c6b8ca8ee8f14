// Stand-in for the host's core interface IBusinessCore (the anchor's goods; a core the host registers).
package com.yymobile.core.business;

import java.util.HashMap;

public interface IBusinessCore {
    int getGoodsCacheInfosCount();

    HashMap<String, BusinessGoodsInfo> getGoodsCacheInfos();

    void requestShelvesList(long uid, int type);

    void sendSubscribeGoodsInfo(long uid, long topSid, long subSid, int mallType, String itemId, int operate);

    BusinessGoodsInfo queryLiveRoomGoodsByCache(int mallType, String itemId);

    void updateTimer(int mallType, String itemId, long leftTime);
}
