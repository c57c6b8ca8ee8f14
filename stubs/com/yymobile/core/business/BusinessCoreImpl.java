// Stand-in for the host's business core: the goods come from the business server, which is not
// here; the requests are logged, and the goods of its last shelf-list answer (on the plug-in's bus)
// are kept by mall type and item id.
package com.yymobile.core.business;

import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveShelvesList_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;

public class BusinessCoreImpl implements IBusinessCore {
    private static final String TAG = "BusinessCore";
    private final HashMap<String, BusinessGoodsInfo> mGoods = new HashMap<>();

    public BusinessCoreImpl() {
        Object bus = EventApi.getPluginBus("plugin_pluginunionlive");
        if (bus instanceof RxBus) {
            ((RxBus) bus).register(IBusinessClient_onReceiveShelvesList_EventArgs.class).subscribe(answer -> {
                mGoods.clear();
                for (BusinessGoodsInfo info : answer.mList) {
                    mGoods.put(key(info.mallType, info.itemId), info);
                }
            });
        }
    }

    private static String key(int mallType, String itemId) {
        return mallType + "_" + itemId;
    }

    @Override
    public int getGoodsCacheInfosCount() {
        return mGoods.size();
    }

    @Override
    public HashMap<String, BusinessGoodsInfo> getGoodsCacheInfos() {
        return mGoods;
    }

    @Override
    public void requestShelvesList(long uid, int type) {
        MLog.info(TAG, "requestShelvesList uid=%d type=%d", uid, type);
    }

    @Override
    public void sendSubscribeGoodsInfo(long uid, long topSid, long subSid, int mallType, String itemId, int operate) {
        MLog.info(TAG, "sendSubscribeGoodsInfo uid=%d sid=%d ssid=%d item=%s operate=%d", uid, topSid, subSid, itemId, operate);
    }

    @Override
    public BusinessGoodsInfo queryLiveRoomGoodsByCache(int mallType, String itemId) {
        return mGoods.get(key(mallType, itemId));
    }

    @Override
    public void updateTimer(int mallType, String itemId, long leftTime) {
        MLog.info(TAG, "updateTimer item=%s left=%d", itemId, leftTime);
    }
}
