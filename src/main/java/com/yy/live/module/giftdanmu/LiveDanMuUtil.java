/*
 * Process-wide singleton that extends DanMuUtil for live danmaku, plus a static list of gift ids.
 * getInstance uses double-checked locking on a volatile field to create the single instance lazily
 * across threads. Adds to the gift list skip duplicates, lookups and removals rely on Uint32
 * equality, and the list itself is not synchronized.
 */
package com.yy.live.module.giftdanmu;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.ArrayList;
import java.util.List;

public class LiveDanMuUtil extends DanMuUtil {

    public static final Uint32 unSubscribeRunningWaterGiftType = new Uint32(1);
    private static volatile LiveDanMuUtil mInstance = null;

    private LiveDanMuUtil() {
    }

    public static LiveDanMuUtil getInstance() {

        if (mInstance == null) {
            synchronized (LiveDanMuUtil.class) {
                if (mInstance == null) {
                    mInstance = new LiveDanMuUtil();
                }
            }
        }

        return mInstance;
    }

    public static DanMuPosition getDanMuPosition() {
        return DanMuPosition.BOTTOM;
    }

    private static List<Uint32> subscribeList = new ArrayList<Uint32>();

    /**
     * Adds the id only when it is absent, so repeated calls leave a single entry.
     */
    public static void subscribleUnNeedRunningWater(Uint32 giftId) {
        if (!subscribeList.contains(giftId)) {
            subscribeList.add(giftId);
        }
    }

    public static void removeSubscribleUnNeedRunningWater(Uint32 giftId) {
        subscribeList.remove(giftId);
    }

    public static boolean isInUnNeedSubcribeList(Uint32 giftId) {
        if (subscribeList.contains(giftId)) {
            return true;
        }
        return false;
    }


}
