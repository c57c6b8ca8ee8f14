/*
 * View-side callback that PublicChatBaseModel pushes to: a full list of chat messages to show,
 * plus single gift and merged-message updates.
 */
package com.yy.mobile.ui.publicchat.model;

import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;

import java.util.Collection;

/**
 * 配合PublicChatBaseModel的View层接口，集成需要的方法
 */

public interface IPublicChatFlushDataListener {

    void setChatData(Collection<? extends ChannelMessage> messages);

    void updateGiftDrawable(GiftChannelMessage message);

    void updateMergeMessage(MergeChannelMessage msg);
}
