/*
 * View-layer callback for public-chat layout: it measures and sets chat list parameters by
 * orientation or full-screen state and top offset, reports layout width, and receives chat data,
 * gift and merged-message updates.
 */
package com.yy.mobile.ui.publicchat.model;

import android.widget.RelativeLayout;

import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;

import java.util.List;

public interface IPublicChatViewListener {
    /**
     * 测量和适配UIManager中需要的控制参数
     */
    void onMeasureUILocation(boolean isFull);

    /**
     * 根据分辨率等环境参数初始化
     */
    void onSetChatListLayoutParams(boolean isPortrait);

    void onSetSmallChatListLayoutParams(boolean isFull, int topOffset);

    int onGetLayoutWidth(boolean isPortrait);

    void onSetChatData(List<ChannelMessage> messages);

    void onUpdateGiftDrawable(GiftChannelMessage message);

    void onUpdateMergeMessage(MergeChannelMessage msg);

    void onUpdateLayoutParams(RelativeLayout.LayoutParams layoutParams);
}
