/*
 * Stream light model backed by the gift core. Every call fetches the gift container from the core
 * manager and forwards queue reads, running state changes and listener registration to it.
 */
package com.yy.mobile.ui.streamlight.model;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftContainer;
import com.yymobile.core.gift.IGiftCore;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class GiftSreamLightModel extends StreamLightModel {

    /**
     * Small gift entries keyed by string; LinkedHashMap keeps their insertion order.
     */
    @Override
    public LinkedHashMap<String, GiftContainer.GiftItem> getSmallGiftHashMap() {
        return ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer()
                .getSmallGiftHashMap();
    }

    /**
     * Same as the map above but holds the current user's own small gifts.
     */
    @Override
    public LinkedHashMap<String, GiftContainer.GiftItem> getSmallGiftSelfHashMap() {
        return ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer()
                .getSmallGiftSelfHashMap();
    }

    @Override
    public LinkedList<GiftContainer.GiftItem> getBigGifts() {
        return ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer()
                .getBigGifts();
    }

    @Override
    public LinkedList<GiftContainer.GiftItem> getMyBigGifts() {
        return ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer()
                .getMyBigGifts();
    }

    /**
     * Deliberately empty, so this model keeps no resources of its own to release here.
     */
    @Override
    public void destory() {
    }

    @Override
    public void destoryGiftFlashListener() {
        // Runs the base class cleanup first, then removes the container's flash listener.
        super.destoryGiftFlashListener();
        ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer().destoryGiftFlashListener();
    }

    @Override
    public void runingStateChange(String key, boolean isSelf, boolean actionFinish) {
        // The key and self flag pick the entry whose running state changes, and actionFinish marks
        // whether its animation has finished.
        ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer()
                .runingStateChange(key, isSelf, actionFinish);
    }

    @Override
    public void endStreamLight(String key, boolean isSelf) {
        ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer()
                .endStreamLight(key, isSelf);
    }

    @Override
    public void setOnSmallGiftChangeListener(GiftContainer.OnSmallGiftChangeListener onChangeListener) {
        // The base class records the listener first. A null listener is not forwarded, so the
        // container keeps whatever listener it had.
        super.setOnSmallGiftChangeListener(onChangeListener);
        if(onChangeListener!=null) {
            ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer()
                    .setOnSmallGiftChangeListener(onChangeListener);
        }
    }

    public void setIsNeedPutGift(boolean actionFinish) {
        // Passes the flag to the container; the method below differs only in which container
        // method it calls.
        ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer()
                .setIsNeedPutGift(actionFinish);
    }

    public void setIsNeedPutGiftNoClear(boolean actionFinish) {
        ICoreManagerBase.getCore(IGiftCore.class).getGiftContainer()
                .setIsNeedPutGiftNoClear(actionFinish);
    }
}
