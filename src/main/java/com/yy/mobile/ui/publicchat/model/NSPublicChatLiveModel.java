/*
 * Public-chat model for a normal live room that uses NSPublicChatParser and filters messages
 * before parsing. It drops entry messages unless the logged-in user is mobile streaming outside
 * mic-link mode, and drops every gift message except combo gifts, whose text it rewrites before
 * the base nickname decoration. While the model exists, it subscribes a gift type through
 * LiveDanMuUtil and removes that subscription when leaving the channel.
 */
package com.yy.mobile.ui.publicchat.model;

import android.support.annotation.NonNull;

import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.ui.publicchat.EnterChannelMessage;
import com.yy.mobile.ui.publicchat.model.parser.NSPublicChatParser;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatBaseParser;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveType;

import org.jetbrains.annotations.NotNull;

/**
 * 新格式频道model - 正常房间
 */
public class NSPublicChatLiveModel extends PublicChatLiveModel {
    public NSPublicChatLiveModel(int history, int type) {
        super(history, type);
        // Registered here and removed in onLeaveChannelSuccess. Staying in the room without
        // leaving keeps the subscription.
        LiveDanMuUtil.subscribleUnNeedRunningWater(LiveDanMuUtil.unSubscribeRunningWaterGiftType);
    }

    private final String giftComboTextFormat = "%s 送了{%d}%dx%d组";

    public static final String TAG = "NSPublicChatLiveModel";


    @Override
    @NonNull
    protected PublicChatBaseParser onCreateParser() {
        // The superclass constructor calls this, so it runs before this class's field
        // initialisers. It must not read fields such as giftComboTextFormat.
        return new NSPublicChatParser();
    }

    @Override
    public boolean onInterceptBeforeParse(@NotNull ChannelMessage message) {
        if (message instanceof EnterChannelMessage) {
            if (!allowShowEnterMessage()) {
                // Returning true here skips super, so rejected messages never reach
                // onProcessBeforeParse or the nickname decoration.
                return true;
            }
        } else if (message instanceof GiftChannelMessage) {
            if (((GiftChannelMessage) message).type != GiftChannelMessage.GiftType.ComboGift) {
                return true;
            }
        }
        return super.onInterceptBeforeParse(message);
    }

    @Override
    protected void onProcessBeforeParse(@NonNull ChannelMessage message) {
        if (message instanceof GiftChannelMessage) {
            if (((GiftChannelMessage) message).type == GiftChannelMessage.GiftType.ComboGift) {
                // With an empty sender, giftTypeId 20, giftNumber 1 and combo 5, the text becomes
                // " 送了{20}1x5组", keeping the format's leading space.
                message.text = String.format(giftComboTextFormat, "", ((GiftChannelMessage) message).giftTypeId, ((GiftChannelMessage) message).giftNumber,
                        ((GiftChannelMessage) message).giftComboNumber);
            }
        }
        super.onProcessBeforeParse(message);
    }


    /**
     * 允许显示入场消息：当前登录用户正在手机开播且不是连麦类型
     */
    private boolean allowShowEnterMessage() {
        return ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()
                && ICoreManagerBase.getCore(IMobileLiveCore.class).getMobileLiveType() != MobileLiveType.MOBILE_LIVE_TYPE_LIAN_MAI;
    }

    @Override
    public void onLeaveChannelSuccess() {
        super.onLeaveChannelSuccess();
        LiveDanMuUtil.removeSubscribleUnNeedRunningWater(LiveDanMuUtil.unSubscribeRunningWaterGiftType);
    }
}
