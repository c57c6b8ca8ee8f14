/*
 * Abstract holder of gift state for a stream-light display: two lists of big gifts, two keyed maps
 * of small gifts and a listener for small-gift changes. The collections are protected, so
 * subclasses can fill them. Each getter returns the field itself, so callers read and can change
 * the same live collection. Subclasses supply the running-state change, end and teardown
 * behaviour.
 */
package com.yy.mobile.ui.streamlight.model;

import com.yymobile.core.gift.GiftContainer;
import com.yymobile.core.gift.LimitPutLinkHashMap;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public abstract class StreamLightModel {
    protected LinkedList<GiftContainer.GiftItem> bigGifts = new LinkedList<>();
    protected LinkedList<GiftContainer.GiftItem> myBigGifts = new LinkedList<>();
    /**
     * getSmallGiftHashMap returns this as a LinkedHashMap, so LimitPutLinkHashMap must extend
     * LinkedHashMap.
     */
    protected LimitPutLinkHashMap<String,GiftContainer.GiftItem> smallGiftHashMap = new LimitPutLinkHashMap<>(100L);
    protected LinkedHashMap<String,GiftContainer.GiftItem> smallGiftSelfHashMap = new LinkedHashMap<String,GiftContainer.GiftItem>();

    protected GiftContainer.OnSmallGiftChangeListener onSmallGiftChangeListener;

    /**
     * 设置礼物变化监听
     */
    public void setOnSmallGiftChangeListener(GiftContainer.OnSmallGiftChangeListener onSmallGiftChangeListener){
        this.onSmallGiftChangeListener = onSmallGiftChangeListener;
    }
    public LinkedHashMap<String,GiftContainer.GiftItem> getSmallGiftSelfHashMap(){
        return smallGiftSelfHashMap;
    }
    public LinkedHashMap<String,GiftContainer.GiftItem> getSmallGiftHashMap(){
        return smallGiftHashMap;
    }
    public LinkedList<GiftContainer.GiftItem> getMyBigGifts() {
        return myBigGifts;
    }

    public LinkedList<GiftContainer.GiftItem> getBigGifts(){
        return bigGifts;
    }
    public abstract void runingStateChange(String uid,boolean isSendStatic,boolean forceChange);

    public abstract void endStreamLight(String uid,boolean forceEnd);

    /**
     * Only drops the listener reference; the gift collections keep their contents.
     */
    public void destoryGiftFlashListener() {
        onSmallGiftChangeListener = null;
    }


    public abstract void destory();

}
