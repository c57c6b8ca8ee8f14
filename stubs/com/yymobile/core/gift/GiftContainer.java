// Stand-in for the host's gift core's container: the user's free gifts, and the paid gifts sent in
// the channel waiting for the stream lights: big ones in order (the user's own apart), small ones
// by sender and gift with their combos added up, until a stream light takes and ends them.
package com.yymobile.core.gift;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class GiftContainer {
    private static final String TAG = "GiftContainer";
    private final List<GiftConfigParser.FreeGiftConfigItem> mFreeGift = new ArrayList<>();
    private final LinkedList<GiftItem> mBigGifts = new LinkedList<>();
    private final LinkedList<GiftItem> mMyBigGifts = new LinkedList<>();
    private final LimitPutLinkHashMap<String, GiftItem> mSmallGifts = new LimitPutLinkHashMap<>(100L);
    private final LinkedHashMap<String, GiftItem> mSmallSelfGifts = new LinkedHashMap<>();
    private OnSmallGiftChangeListener mListener;
    private boolean mNeedPutGift;
    private boolean mSmallGiftsNeedRecord;

    /** A gift waiting for, or shown by, a stream light. */
    public static class GiftItem {
        /** Sender and gift type: the key of a small gift. */
        public String key;
        public long fromId;
        public String fromName;
        public int giftType;
        /** The gifts sent so far (a small gift's combos add up). */
        public int num;
        public boolean isSelf;
        public boolean isRunning;
    }

    /** Told when a gift is put in a queue or a small gift's count grows. */
    public interface OnSmallGiftChangeListener {
        void onSmallGiftChange(GiftItem item);
    }

    public List<GiftConfigParser.FreeGiftConfigItem> getFreeGift() {
        return mFreeGift;
    }

    public LinkedHashMap<String, GiftItem> getSmallGiftHashMap() {
        return mSmallGifts;
    }

    public LinkedHashMap<String, GiftItem> getSmallGiftSelfHashMap() {
        return mSmallSelfGifts;
    }

    public LinkedList<GiftItem> getBigGifts() {
        return mBigGifts;
    }

    public LinkedList<GiftItem> getMyBigGifts() {
        return mMyBigGifts;
    }

    public void setOnSmallGiftChangeListener(OnSmallGiftChangeListener listener) {
        mListener = listener;
    }

    public void destoryGiftFlashListener() {
        mListener = null;
    }

    /** Whether small gifts are kept for the stream lights too, not only big ones. */
    public void setSmallGiftsNeedRecord(boolean needRecord) {
        mSmallGiftsNeedRecord = needRecord;
    }

    /** Whether gifts are kept for the stream lights; the queues are emptied either way. */
    public void setIsNeedPutGift(boolean needPut) {
        mNeedPutGift = needPut;
        mBigGifts.clear();
        mMyBigGifts.clear();
        mSmallGifts.clear();
        mSmallSelfGifts.clear();
    }

    /** Whether gifts are kept for the stream lights; what waits stays. */
    public void setIsNeedPutGiftNoClear(boolean needPut) {
        mNeedPutGift = needPut;
    }

    /** A stream light took (running) or let go of the small gift of the key. */
    public void runingStateChange(String key, boolean isSelf, boolean running) {
        GiftItem item = (isSelf ? mSmallSelfGifts : mSmallGifts).get(key);
        if (item != null) {
            item.isRunning = running;
        }
    }

    /** The stream light of the small gift of the key ended: the gift is done. */
    public void endStreamLight(String key, boolean isSelf) {
        (isSelf ? mSmallSelfGifts : mSmallGifts).remove(key);
    }

    /** The gift server's broadcast of paid gifts sent in the channel. */
    void putGift(long fromId, String fromName, int type, int num) {
        if (!mNeedPutGift) {
            return;
        }
        GiftConfigItemBase config = GiftConfigParser.getInstance().getGiftConfigItemByType(type);
        boolean big = config instanceof GiftConfigParser.PaidGiftConfigItem && ((GiftConfigParser.PaidGiftConfigItem) config).isBig;
        boolean self = LoginUtil.isLogined() && LoginUtil.getUid() == fromId;
        String key = fromId + "_" + type;
        GiftItem item = big ? null : (self ? mSmallSelfGifts : mSmallGifts).get(key);
        if (item == null) {
            if (!big && !mSmallGiftsNeedRecord) {
                return;
            }
            item = new GiftItem();
            item.key = key;
            item.fromId = fromId;
            item.fromName = fromName;
            item.giftType = type;
            item.isSelf = self;
            if (big) {
                (self ? mMyBigGifts : mBigGifts).add(item);
            } else {
                (self ? mSmallSelfGifts : mSmallGifts).put(key, item);
            }
        }
        item.num += num;
        MLog.info(TAG, "put %s x%d big=%b", key, item.num, big);
        if (mListener != null) {
            mListener.onSmallGiftChange(item);
        }
    }
}
