/*
 * Gift queues for a replay, filled from the plugin bus's paid-gift broadcasts. The constructor
 * subscribes at once, and every broadcast goes through put(). put() appends each big gift as a new
 * item. A small gift is merged into the item of the same sender and type, and its count grows by
 * the broadcast's number. The stream-light side then marks items running, ends them by key, and
 * calls destory() to stop the subscription and empty both queues.
 */
package com.yy.mobile.ui.streamlight.model;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftContainer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The replay's gift queues, kept here rather than in the gift core: the paid gifts of the
 * replayed channel's broadcasts, big ones in order, small ones by sender and gift with their
 * combos added up. The listener hears of each gift put.
 */
public class RecordStreamLightModle extends StreamLightModel {
    /**
     * Kept so destory() can dispose the bus subscription; until then every broadcast is added.
     */
    private final Disposable mBroadcasts;

    public RecordStreamLightModle() {
        mBroadcasts = PluginBus.INSTANCE.get().register(IGiftClient_onPaidGiftSendBroadcast_EventArgs.class)
                .subscribe(new Consumer<IGiftClient_onPaidGiftSendBroadcast_EventArgs>() {
                    @Override
                    public void accept(IGiftClient_onPaidGiftSendBroadcast_EventArgs gift) {
                        put(gift);
                    }
                });
    }

    private void put(IGiftClient_onPaidGiftSendBroadcast_EventArgs gift) {
        GiftConfigItemBase config = GiftConfigParser.getInstance().getGiftConfigItemByType(gift.getType());
        // A gift is big only when its config is a paid-gift config marked isBig; a missing config
        // counts as small.
        boolean big = config instanceof GiftConfigParser.PaidGiftConfigItem && ((GiftConfigParser.PaidGiftConfigItem) config).isBig;
        // The key joins sender id and gift type, for example sender 123 and type 20 give "123_20",
        // so each sender's gifts of one type share a queue entry.
        String key = gift.getFromId() + "_" + gift.getType();
        // Big gifts are never merged: each broadcast gets its own item in order.
        GiftContainer.GiftItem item = big ? null : smallGiftHashMap.get(key);
        if (item == null) {
            item = new GiftContainer.GiftItem();
            item.key = key;
            item.fromId = gift.getFromId();
            item.fromName = gift.getFromName();
            item.giftType = gift.getType();
            if (big) {
                bigGifts.add(item);
            } else {
                smallGiftHashMap.put(key, item);
            }
        }
        // For example, broadcasts of 5 and then 3 for the same small key land on one item, whose
        // count grows by 8 in all.
        item.num += gift.getNum();
        // The listener hears of every put, big or small, and gets the item it changed.
        if (onSmallGiftChangeListener != null) {
            onSmallGiftChangeListener.onSmallGiftChange(item);
        }
    }

    /** The replay has no own gifts apart: the small gift of the key is taken or let go. */
    @Override
    public void runingStateChange(String uid, boolean isSendStatic, boolean forceChange) {
        // The uid parameter is used as the queue key; isSendStatic is ignored.
        GiftContainer.GiftItem item = smallGiftHashMap.get(uid);
        if (item != null) {
            item.isRunning = forceChange;
        }
    }

    @Override
    public void endStreamLight(String uid, boolean forceEnd) {
        // Only the small queue is touched here; big gifts stay in bigGifts, and forceEnd is
        // ignored.
        smallGiftHashMap.remove(uid);
    }

    @Override
    public void destory() {
        // The subscription is disposed before the queues are cleared, so the broadcast handler
        // stops adding items to the emptied maps.
        mBroadcasts.dispose();
        bigGifts.clear();
        smallGiftHashMap.clear();
    }
}
