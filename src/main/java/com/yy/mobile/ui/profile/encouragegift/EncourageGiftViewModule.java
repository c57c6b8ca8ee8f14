/*
 * Chooses the gift once, in the constructor, from the free gift configs in parser order: the first
 * one that is available and has a positive count. The gift and the sent flag are exposed as
 * LiveData for the view. onClickSendGift sends the whole count to the current top-mic uid and sets
 * the flag, which then blocks further sends.
 */
package com.yy.mobile.ui.profile.encouragegift;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.IGiftCore;

import java.util.HashMap;
import java.util.Map;

/**
 * The encourage gift (one tap sends it to the anchor): the viewer's first free gift that can be sent
 * now, with its count; a tap sends all of them to the anchor on the top mic, once.
 */
public class EncourageGiftViewModule extends ViewModel {
    private static final String TAG = "EncourageGiftViewModule";

    /** The gift's icon, how many the viewer has, and its gift type. */
    public static class GiftConfigInfo {
        public final String image;
        public final int count;
        public final int type;

        GiftConfigInfo(String image, int count, int type) {
            this.image = image;
            this.count = count;
            this.type = type;
        }

        @Override
        public String toString() {
            return "GiftConfigInfo{" + type + " x" + count + " " + image + "}";
        }
    }

    private final MutableLiveData<Boolean> mIsGiftSent = new MutableLiveData<>();
    private final MutableLiveData<GiftConfigInfo> mGiftConfigInfo = new MutableLiveData<>();

    public EncourageGiftViewModule() {
        // LiveData.setValue must run on the main thread, so the view model has to be created
        // there; the flag starts false so the first click can send.
        mIsGiftSent.setValue(false);
        for (GiftConfigItemBase item : GiftConfigParser.getInstance().getGiftConfigsByType(GiftConfigType.Free)) {
            // The cast assumes every config of the Free type is a FreeGiftConfigItem.
            GiftConfigParser.FreeGiftConfigItem free = (GiftConfigParser.FreeGiftConfigItem) item;
            if (free.isAvaliable && free.num > 0) {
                // When no config qualifies, the gift value stays null and every click is ignored.
                mGiftConfigInfo.setValue(new GiftConfigInfo(free.iconPath, free.num, free.type));
                break;
            }
        }
    }

    public LiveData<Boolean> getIsGiftSent() {
        return mIsGiftSent;
    }

    public LiveData<GiftConfigInfo> getGiftConfigInfo() {
        return mGiftConfigInfo;
    }

    public void onClickSendGift() {
        GiftConfigInfo gift = mGiftConfigInfo.getValue();
        // Boolean.TRUE.equals treats a null sent value as not sent.
        if (gift == null || Boolean.TRUE.equals(mIsGiftSent.getValue())) {
            MLog.info(TAG, "onClickSendGift: nothing to send, gift=%s", gift);
            return;
        }
        // The receiver is read at click time, not when the gift was chosen.
        long anchor = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        Map<String, String> detail = new HashMap<>();
        detail.put("encourage", "1");
        ICoreManagerBase.getCore(IGiftCore.class).sendFreeGift(gift.count, anchor, gift.type, detail);
        // Set as soon as the request is made; no answer is awaited here.
        mIsGiftSent.setValue(true);
    }
}
