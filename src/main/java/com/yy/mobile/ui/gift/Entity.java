/*
 * Pairs one paid-gift broadcast with its big-gift config info; isFromCommon marks a gift from the
 * common set and stays false when the two-argument constructor is used.
 */
package com.yy.mobile.ui.gift;

import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftProtocol;

public class Entity {
    GiftProtocol.PPaidGiftBroadcastSingle gift;
    GiftConfigParser.BigGiftInfo bigGiftInfo;
    boolean isFromCommon = false;//通用礼物

    public Entity(GiftProtocol.PPaidGiftBroadcastSingle gift,GiftConfigParser.BigGiftInfo bigGiftInfo){
        this.gift = gift;
        this.bigGiftInfo=bigGiftInfo;
    }

    public Entity(GiftProtocol.PPaidGiftBroadcastSingle gift,GiftConfigParser.BigGiftInfo bigGiftInfo,boolean isFromCommon){
        this.gift = gift;
        this.bigGiftInfo=bigGiftInfo;
        this.isFromCommon=isFromCommon;
    }
}
